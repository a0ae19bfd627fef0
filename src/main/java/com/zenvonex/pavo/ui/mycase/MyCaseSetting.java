/*
 * Lets the user edit birthday, address, allergy, email and the doctor-view flag of the case whose
 * patient id arrives in the intent. onCreate reads that id, configures the labelled fields, wires
 * listeners, and then issues a GET for the stored values through UserCaseInfoCallback, which
 * receives this activity. The birthday field takes no typing: taps go through
 * MyCaseSettingClickListener, and the picker's confirm writes a zero-padded year-month-day string
 * into it. Saving posts all fields, hands the same values to SaveSettingCallback, and shows a
 * cancellable progress dialog. MyCaseActivity reads the birthday, address, mail, allergy and
 * doctorView extras on RESULT_OK. onDestroy dismisses the dialog and cancels the load request.
 */
package com.zenvonex.pavo.ui.mycase;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.UserCaseInfo;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.CustomEditText;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * This is the controller for my case settings activity.
 * It is connected with layout activity_my_case_setting.xml
 */
public class MyCaseSetting extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key of the patient id
     */
    public static final String EXTRA_PATIENT_ID = "patientId";

    /**
     * UI Widgets
     */
    private CustomEditText birthdayEdit;
    private CustomEditText addressEdit;
    private CustomEditText allergyEdit;
    private CustomEditText mailEdit;
    private CheckBox authorizeCheckBox;
    private Button addButton;
    /**
     * US locale keeps ASCII digits. With at least two integer digits, a month of 3 formats as "03"
     * and 12 stays "12".
     */
    private NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    /**
     * date picker widgets
     */
    private LinearLayout dateLayout;
    private DatePicker datePicker;

    /* Animations */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /* members */
    private String patientId;
    private UserCaseInfo.CaseInfo caseInfo;

    /* Requests */
    private StringRequest caseInfoRequest;
    /**
     * Package-visible fields let SaveSettingCallback and the dialog cancel listener, both built
     * with this activity, reach the request, the dialog and the loading layout.
     */
    JsonRequest<JSONObject> updateRequest;
    ProgressDialog progressDialog;
    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_case_setting);
        initViews();
        bindListeners();
        loadCaseInfo();
    }

    @Override
    protected void initViews() {
        // If the extra is missing, patientId is null and loadCaseInfo sends no request.
        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        loadingLayout = new LoadingLayout(getApplicationContext());
        loadingLayout.attachTo(findViewById(R.id.my_case_setting_content));
        loadingLayout.setLoadListener(new MyCaseSettingRetryListener(this));
        Resources resources = getResources();
        //日期布局
        dateLayout = (LinearLayout) findViewById(R.id.case_setting_datelayout);
        //日期选择器
        datePicker = (DatePicker) findViewById(R.id.case_setting_datePicker);
        TextView centerText = (TextView) findViewById(R.id.tv_title);
        centerText.setText(getResources().getString(R.string.case_setting));
        birthdayEdit = (CustomEditText) findViewById(R.id.my_case_setting_birthday);
        // Each field's label is given a 60dp width so the four inputs line up.
        birthdayEdit.setTextViewSize(DensityUtils.dip2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        addressEdit = (CustomEditText) findViewById(R.id.my_case_setting_address);
        addressEdit.setTextViewSize(DensityUtils.dip2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        allergyEdit = (CustomEditText) findViewById(R.id.my_case_setting_allergic);
        allergyEdit.setTextViewSize(DensityUtils.dip2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        mailEdit = (CustomEditText) findViewById(R.id.my_case_setting_mail);
        mailEdit.setTextViewSize(DensityUtils.dip2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        authorizeCheckBox = (CheckBox) findViewById(R.id.my_case_setting_authorize);
        addButton = (Button) findViewById(R.id.my_case_setting_addBtn);

        //设置标题
        birthdayEdit.setCustomText(resources.getString(R.string.case_setting_birthday));
        addressEdit.setCustomText(resources.getString(R.string.case_setting_address));
        allergyEdit.setCustomText(resources.getString(R.string.case_setting_allergy));
        mailEdit.setCustomText(resources.getString(R.string.case_setting_mail));
        //设置提示
        birthdayEdit.setHintWithTextSize(resources.getString(R.string.case_setting_choose_birthday), 15);
        addressEdit.setHintWithTextSize(resources.getString(R.string.case_setting_input_address), 15);
        allergyEdit.setHintWithTextSize(resources.getString(R.string.add_case_input_tips), 15);
        mailEdit.setHintWithTextSize(resources.getString(R.string.case_setting_input_mail), 15);
        //设置生日不能被输入
        birthdayEdit.setEditTextInputType(InputType.TYPE_NULL);

        //设置生日默认
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The picker starts at today's date, not at the loaded birthday. The birthday input was
        // set to TYPE_NULL above, so a value reaches it only through the picker.
        datePicker.init(year, month, day, null);

        //设置number format
        numberFormat.setMinimumIntegerDigits(2);
    }

    @Override
    protected void bindListeners() {
        addButton.setOnClickListener(this);
        // Birthday taps go to MyCaseSettingClickListener rather than onClick, which handles the
        // save, confirm, cancel and back buttons.
        birthdayEdit.setEditTextClickListener(new MyCaseSettingClickListener(this));
        findViewById(R.id.case_setting_btn_confirm).setOnClickListener(this);
        findViewById(R.id.case_setting_btn_cancel).setOnClickListener(this);
        findViewById(R.id.ib_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_case_setting_addBtn: {
                // The save sends whatever the four fields and the checkbox currently hold.
                submitCaseInfo(mailEdit.getText(), birthdayEdit.getText(), addressEdit.getText(), allergyEdit.getText(), authorizeCheckBox
                        .isChecked());
                break;
            }
            case R.id.case_setting_btn_confirm: {
                // Month index 2 becomes 3 and formats as "03", and day 5 formats as "05". The year
                // is appended as a plain int.
                birthdayEdit.setEditTextText(new StringBuilder()//
                        .append(datePicker.getYear()).append("-")//
                        .append(numberFormat.format(datePicker.getMonth() + 1)).append("-")// month
                        .append(numberFormat.format(datePicker.getDayOfMonth())).toString());
                hideDateLayout();
                break;
            }
            case R.id.case_setting_btn_cancel: {
                hideDateLayout();
                break;
            }
            case R.id.ib_left:
                // 返回按钮
                finish();
                break;
            default:
                break;

        }
    }

    void fillCaseInfo(UserCaseInfo.CaseInfo caseInfo) {
        // The server birthday may carry a time suffix: " 00:00:00" is removed so only the date
        // part is shown. A null or empty birthday clears the field.
        String birthday = caseInfo.getBirthday();
        if (!StringUtils.isEmpty(birthday)) {
            birthdayEdit.setEditTextText(birthday.replace(" 00:00:00", ""));
        } else {
            birthdayEdit.setEditTextText("");
        }
        addressEdit.setEditTextText(StringUtils.nullToEmpty(caseInfo.getAddress()));
        mailEdit.setEditTextText(StringUtils.nullToEmpty(caseInfo.getEmail()));
        allergyEdit.setEditTextText(StringUtils.nullToEmpty(caseInfo.getAllergy()));
        // Only the string "1" ticks the box. Any other value, including null, leaves it unticked.
        if ("1".equals(caseInfo.getDoctorview()))
            authorizeCheckBox.setChecked(true);
        else
            authorizeCheckBox.setChecked(false);
    }

    /**
     * Loading User Case Information from Internet
     */
    final void loadCaseInfo() {
        // The request is kept in caseInfoRequest so onDestroy can cancel it.
        if (!StringUtils.isEmpty(patientId))
            caseInfoRequest = HttpManager.doStringRequest(true, Request.Method.GET, "https://api.clinic.example/api/v1/mycase/getUserCaseInfo/" + patientId, null, null,
                    new UserCaseInfoCallback(this));
    }

    /**
     * Submit changes
     */
    private void submitCaseInfo(String mail, String birthDate, String address, String allergy, boolean isDoctorViewChecked) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", GlobalVar.getInstance().getAccount().getUserId());
        params.put("userName", GlobalVar.getInstance().getAccount().getUserName());
        params.put("patientId", patientId);
        params.put("email", mail);
        params.put("birthday", birthDate);
        params.put("address", address);
        params.put("allergy", allergy);
        // The checkbox is sent as "1" or "0", the same encoding fillCaseInfo reads back.
        params.put("doctorView", isDoctorViewChecked ? "1" : "0");
        // send the update and show progress dialog
        updateRequest = HttpManager.doJsonObjectRequest(true, "https://api.clinic.example/api/v1/mycase/updateCaseBaseInfo", params, new SaveSettingCallback(this,
                birthDate,
                address,
                mail,
                allergy,
                isDoctorViewChecked
        ));
        // The dialog is shown after the request is queued. Its cancel listener gets this activity
        // so cancelling can act on the running update.
        progressDialog = DialogUtils.showProgress(this, null, getResources().getString(R.string.please_wait), true,
                new MyCaseSettingDialogCancelListener(this));
    }

    /**
     * 显示日期选择
     */
    public void showDateLayout() {
        // Unlike MyCaseActivity, no mask is shown behind the date panel here.
        if (slideInAnimation == null) {
            slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0);// 从底部进入屏幕
        }
        slideInAnimation.setDuration(500);
        dateLayout.startAnimation(slideInAnimation);
        dateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭日期选择
     */
    public void hideDateLayout() {
        if (slideOutAnimation == null) {
            slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f);
        }
        slideOutAnimation.setDuration(500);
        dateLayout.startAnimation(slideOutAnimation);
        dateLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so its window is not leaked. A
        // load still in flight is cancelled so its callback does not touch this destroyed
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (caseInfoRequest != null && !caseInfoRequest.isCanceled())
            caseInfoRequest.cancel();
        super.onDestroy();
    }
}
