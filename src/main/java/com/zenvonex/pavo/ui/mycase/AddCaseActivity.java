/*
 * Screen for creating a patient case record: onCreate inflates the layout, then initViews binds
 * the labeled input rows and initListeners wires the buttons, an order that matters because the
 * listener step reads the birthday text that view setup may have filled. When the intent carries
 * mode 1 and a PatientCase, most fields of that case are shown and locked when non-empty, while
 * empty ones get a hint and stay editable. The birthday comes from a DatePicker panel that slides
 * up from below, and its confirm button writes a yyyy-MM-dd string into the birthday row. The add
 * button gathers every row into a parameter map and posts it through HttpManager with an
 * AddCaseSaveCallback built from this activity and the entered name.
 */
package com.zenvonex.pavo.ui.mycase;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.PatientCase;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.CustomEditText;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 添加就诊档案界面
 * 
 */
public class AddCaseActivity extends BaseActivity implements View.OnClickListener
{
    // 传就诊人实体
    public static final String EXTRA_CASE_ENTITY = "caseEntity";
    // 判断就诊人列表是否为空
    public static final String EXTRA_IS_CASE_EXIST = "isCaseExsit";
    private ImageButton backButton;
    private CustomEditText nameEdit;
    private CustomEditText idCardEdit;
    private CustomEditText phoneEdit;
    private CustomEditText socialCardEdit;
    private CustomEditText mailEdit;
    /**
     * Package-private, unlike most view fields, so other classes in this package can reach it
     * directly.
     */
    CustomEditText birthdayEdit;
    private CustomEditText addressEdit;
    private CustomEditText allergyEdit;
    private RadioGroup sexGroup;
    private CheckBox authorizeCheckBox;
    private Button addButton;
    // 日期显示控件
    private LinearLayout dateLayout;
    // 日期选择控件
    private DatePicker datePicker;
    // 确认按钮
    private Button confirmButton;
    // 取消按钮
    private Button cancelButton;
    // 动画
    private Animation slideInAnimation;
    /**
     * Both animations are created lazily on the first show or hide and then reused.
     */
    private Animation slideOutAnimation;
    // 判断就诊档案是否已存在
    private int caseMode;
    // 就诊人实体
    PatientCase patientCase;
    // 格式
    private NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, since every findViewById there depends on
        // it.
        this.setContentView(R.layout.activity_add_case);
        initViews();
        // initListeners must run after initViews: it dereferences the bound buttons and checks
        // whether the birthday row was filled.
        initListeners();
    }
    
    @Override
    protected void initViews()
    {
        // Falls back to -1 when the extra is absent; only the value 1 together with a non-null
        // case triggers prefilling below.
        caseMode = getIntent().getIntExtra(EXTRA_IS_CASE_EXIST, -1);
        // May be null when the caller passes no case, in which case every row is left blank.
        patientCase = getIntent().getParcelableExtra(EXTRA_CASE_ENTITY);
        backButton = (ImageButton)findViewById(R.id.ib_left);
        // 设置标题
        TextView titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.add_case_title));
        
        Resources res = getResources();
        // 姓名
        nameEdit = (CustomEditText)findViewById(R.id.add_case_name);
        nameEdit.setCustomText(res.getString(R.string.add_case_name));
        // Each label gets a 60dp width converted to pixels by DensityUtils and a wrap-content
        // height; every row below repeats the same call.
        nameEdit.setTextViewSize(DensityUtils.dip2px(this, 60.0F),
            LayoutParams.WRAP_CONTENT);
        // 身份证
        idCardEdit = (CustomEditText)findViewById(R.id.add_case_id_card);
        idCardEdit.setCustomText(res.getString(R.string.add_case_idcard));
        idCardEdit.setTextViewSize(DensityUtils.dip2px(this, 60.0F),
            LayoutParams.WRAP_CONTENT);
        // 手机号
        phoneEdit = (CustomEditText)findViewById(R.id.add_case_phone);
        sexGroup = (RadioGroup)findViewById(R.id.add_case_sexgroup);
        phoneEdit.setCustomText(res.getString(R.string.add_case_phone));
        phoneEdit.setEditWeight(1);
        phoneEdit.setTextViewSize(DensityUtils.dip2px(this, 60.0F),
            LayoutParams.WRAP_CONTENT);
        // 不能获取焦点
        phoneEdit.setEditFocus(false);
        // The phone row defaults to the logged-in account's phone and cannot take focus, so the
        // user never types it; mode 1 may swap in the case's own number below.
        phoneEdit.setEditTextText(GlobalVar.getInstance().getAccount()
            .getPhone());
        // 社保卡号
        socialCardEdit = (CustomEditText)findViewById(R.id.add_case_ss_card);
        socialCardEdit.setCustomText(res
            .getString(R.string.register_last_medicare_number));
        socialCardEdit.setTextViewSize(DensityUtils.dip2px(this, 60.0F),
            LayoutParams.WRAP_CONTENT);
        // 邮箱
        mailEdit = (CustomEditText)findViewById(R.id.add_case_mail);
        mailEdit.setCustomText(res.getString(R.string.reserve_patient_mail));
        mailEdit.setTextViewSize(DensityUtils.dip2px(this, 60.0F),
            LayoutParams.WRAP_CONTENT);
        // 生日
        birthdayEdit = (CustomEditText)findViewById(R.id.add_case_birthday);
        birthdayEdit.setCustomText(res.getString(R.string.add_case_birthday));
        // TYPE_NULL keeps the soft keyboard from opening, so the birthday can only be set through
        // the date panel.
        birthdayEdit.setEditTextInputType(InputType.TYPE_NULL);
        birthdayEdit.setTextViewSize(DensityUtils.dip2px(this, 60.0F),
            LayoutParams.WRAP_CONTENT);
        // 地址
        addressEdit = (CustomEditText)findViewById(R.id.add_case_address);
        addressEdit.setCustomText(res.getString(R.string.add_case_address));
        addressEdit.setTextViewSize(DensityUtils.dip2px(this, 60.0F),
            LayoutParams.WRAP_CONTENT);
        // 过敏史
        allergyEdit = (CustomEditText)findViewById(R.id.add_case_allergic);
        allergyEdit.setCustomText(res
            .getString(R.string.add_case_input_allergy));
        allergyEdit.setTextViewSize(DensityUtils.dip2px(this, 60.0F),
            LayoutParams.WRAP_CONTENT);
        // 授权
        authorizeCheckBox = (CheckBox)findViewById(R.id.add_case_authorize);
        // 增加按钮
        addButton = (Button)findViewById(R.id.add_case_addBtn);
        // 时间控件
        dateLayout = (LinearLayout)findViewById(R.id.add_case_datelayout);
        datePicker = (DatePicker)findViewById(R.id.add_case_datePicker);
        confirmButton = (Button)findViewById(R.id.add_case_btn_confirm);
        cancelButton = (Button)findViewById(R.id.add_case_btn_cancel);
        // 初始化时间控件
        Calendar calendar = Calendar.getInstance();
        // 获取当前时间可以让控件显示默认时间
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The picker starts at today with no change listener; its values are read only when
        // confirm is pressed, and Calendar.MONTH is zero-based just like the picker's month.
        datePicker.init(year, month, day, null);
        // 格式为yyyy-MM-dd
        numberFormat.setMinimumIntegerDigits(2);
        // 如果为1则传就诊人实体过来
        if (caseMode == 1 && patientCase != null)
        {
            // 如果姓名不为空则显示
            if (!TextUtils.isEmpty(patientCase.patientName))
            {
                // A non-empty name is shown and locked, while an empty one gets a hint at text
                // size 15; the ID card, social number, mail, address, birthday and allergy rows
                // follow the same pattern.
                nameEdit.setEditTextText(StringUtils
                    .toDisplayText(patientCase.patientName));
                // 不能编辑
                nameEdit.setEditFocus(false);
            }
            else
            {
                nameEdit.setHintWithTextSize(
                    res.getString(R.string.patient_name_hint), 15);
            }
            // 身份证
            if (!TextUtils.isEmpty(patientCase.identicard))
            {
                idCardEdit.setEditTextText(StringUtils
                    .toDisplayText(patientCase.identicard));
                // 不能编辑
                idCardEdit.setEditFocus(false);
            }
            else
            {
                idCardEdit.setHintWithTextSize(
                    res.getString(R.string.patient_idcard_hint), 15);
            }
            // 性别
            if (!TextUtils.isEmpty(patientCase.sex + "")
                && patientCase.sex != -1)
            {
                // Sex is applied whenever it is not -1: 1 checks male and any other value checks
                // female, and the first two children of the group are made unclickable so the
                // choice stays fixed.
                sexGroup
                    .check(patientCase.sex == 1 ? R.id.add_case_male
                        : R.id.add_case_female);
                sexGroup.getChildAt(0).setClickable(false);
                sexGroup.getChildAt(1).setClickable(false);
            }
            
            // 社保卡
            if (!TextUtils.isEmpty(patientCase.socialNumber))
            {
                socialCardEdit.setEditTextText(StringUtils
                    .toDisplayText(patientCase.socialNumber));
                // 不能编辑
                socialCardEdit.setEditFocus(false);
            }
            else
            {
                socialCardEdit.setHintWithTextSize(
                    res.getString(R.string.register_last_input_medicare_number),
                    15);
            }
            // 手机号
            String phone = StringUtils.toDisplayText(patientCase.cellphone);
            // The case's own cellphone replaces the account phone only when its display text is
            // non-empty.
            phoneEdit.setEditTextText(TextUtils.isEmpty(phone) ? GlobalVar
                .getInstance().getAccount().getPhone() : phone);
            // 邮箱
            if (!TextUtils.isEmpty(patientCase.mail))
            {
                mailEdit.setEditTextText(StringUtils.toDisplayText(patientCase.mail));
                // 邮箱不能编辑
                mailEdit.setEditFocus(false);
            }
            else
            {
                mailEdit.setHintWithTextSize(
                    res.getString(R.string.register_last_input_mail), 15);
            }
            // 地址
            if (!TextUtils.isEmpty(patientCase.address))
            {
                addressEdit.setEditTextText(StringUtils.toDisplayText(patientCase.address));
                // 地址不能编辑
                addressEdit.setEditFocus(false);
            }
            else
            {
                addressEdit.setHintWithTextSize(
                    res.getString(R.string.add_case_input_address), 15);
            }
            // A filled birthday also means initListeners attaches no click listener to this row,
            // so a prefilled date cannot be changed.
            if (!TextUtils.isEmpty(patientCase.birthday))
            {
                birthdayEdit.setEditTextText(StringUtils
                    .toDisplayText(patientCase.birthday));
                // 生日不能编辑
                birthdayEdit.setEditFocus(false);
            }
            else
            {
                birthdayEdit.setHintWithTextSize(
                    res.getString(R.string.add_case_choose_time), 15);
            }
            if (!TextUtils.isEmpty(patientCase.allergy))
            {
                allergyEdit.setEditTextText(StringUtils
                    .toDisplayText(patientCase.allergy));
                // 过敏史不能编辑
                allergyEdit.setEditFocus(false);
            }
            else
            {
                allergyEdit.setHintWithTextSize(
                    res.getString(R.string.add_case_input_tips), 15);
            }
            // 授权
            if (!TextUtils.isEmpty(patientCase.doctorView + ""))
            {
                // The checkbox is ticked only when doctorView equals 1 and, unlike the text rows,
                // stays editable.
                authorizeCheckBox.setChecked(patientCase.doctorView == 1);
            }
        }
    }
    
    @Override
    protected void initListeners()
    {
        // Back, add, confirm and cancel all share this activity's onClick, which dispatches on the
        // view id.
        backButton.setOnClickListener(this);
        // 增加就诊人
        addButton.setOnClickListener(this);
        // 时间完成
        confirmButton.setOnClickListener(this);
        // 时间取消
        cancelButton.setOnClickListener(this);
        // 生日
        if (TextUtils.isEmpty(birthdayEdit.getText()))
        {
            // The birthday row gets its AddCaseInputClickListener only when it is still empty
            // after initViews; a prefilled birthday gets no click handler.
            birthdayEdit
                .setEditTextClickListener(new AddCaseInputClickListener(this));
        }
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ib_left:
                // Closes the screen without submitting anything.
                finish();
                break;
            
            case R.id.add_case_addBtn:
                // 友盟统计(新增就诊档案)
                MobclickAgent.onEvent(getApplicationContext(),
                    "DYT_Thecase_newcases_added");
                // Every value is read at click time; sex is sent as 1 for the male button and as 2
                // otherwise, which also covers the case where no button is checked and the checked
                // id is -1.
                submitCase(nameEdit.getText(), idCardEdit.getText(),
                    sexGroup.getCheckedRadioButtonId() == R.id.add_case_male ? 1
                        : 2, phoneEdit.getText(), mailEdit.getText(),
                    birthdayEdit.getText(), addressEdit.getText(),
                    allergyEdit.getText(), authorizeCheckBox.isChecked(),
                    socialCardEdit.getText());
                break;
            // 时间选择确定
            case R.id.add_case_btn_confirm:
                // Month is zero-based, hence the +1, and numberFormat pads to at least two digits
                // with Locale.US digits, so month index 0 becomes "01" and day 5 becomes "05"; the
                // year is appended raw, bypassing the formatter and its grouping separator.
                birthdayEdit.setEditTextText(new StringBuilder()
                    .append(datePicker.getYear()).append("-")
                    .append(numberFormat.format(datePicker.getMonth() + 1))
                    .append("-")
                    .append(numberFormat.format(datePicker.getDayOfMonth()))
                    .toString());
                // 隐藏
                hideDateLayout();
                // Confirm writes the date before hiding the panel, whereas cancel only hides it
                // and leaves the row unchanged.
                break;
            
            case R.id.add_case_btn_cancel:
                // 隐藏
                hideDateLayout();
                break;
        }
    }
    
    /**
     * 提交信息
     */
    private void submitCase(String name, String idcard, int sex, String phone,
        String mail, String brithday, String address, String allergy,
        boolean doctorView, String socialNumber)
    {
        // Values go out exactly as read from the form: sex as its number in string form, the
        // authorization flag as "1" or "0", and the mail row under the key "email".
        Map<String, String> params = new HashMap<String, String>();
        // User id and name come from the global account, so an account must be present when
        // submitting.
        params.put("userId", GlobalVar.getInstance().getAccount().getUserId());
        params.put("userName", GlobalVar.getInstance().getAccount()
            .getUserName());
        params.put("patientName", name);
        params.put("identicard", idcard);
        params.put("sex", sex + "");
        params.put("cellphone", phone);
        params.put("email", mail);
        params.put("birthday", brithday);
        params.put("address", address);
        params.put("allergy", allergy);
        params.put("doctorView", doctorView ? "1" : "0");
        params.put("socialNumber", socialNumber);
        
        // The response is handled by AddCaseSaveCallback, which receives this activity and the
        // entered patient name.
        HttpManager.doJsonObjectRequest(true,
            "https://api.health.example/api/v1/mycase/addCaseBaseInfo",
            params, new AddCaseSaveCallback(this, name));
    }
    
    /**
     * 显示时间
     */
    public void showDateLayout()
    {
        // Fractions are relative to the panel's own height, so moving from 1 to 0 starts it one
        // full height below its place and slides it up into position.
        if (slideInAnimation == null)
        {
            // 显示动画
            slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        }
        // Each slide lasts 500 ms.
        slideInAnimation.setDuration(500);
        dateLayout.startAnimation(slideInAnimation);
        // Visibility is set right after the animation starts, so the panel stays visible while it
        // slides in.
        dateLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * 隐藏时间
     */
    public void hideDateLayout()
    {
        if (slideOutAnimation == null)
        {
            // 隐藏动画
            slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        }
        slideOutAnimation.setDuration(500);
        dateLayout.startAnimation(slideOutAnimation);
        // INVISIBLE keeps the panel's layout space, unlike GONE; onKeyDown relies on the VISIBLE
        // check to tell whether the panel is showing.
        dateLayout.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 如果为返回键则隐藏时间控件
        if (keyCode == KeyEvent.KEYCODE_BACK
            && dateLayout.getVisibility() == View.VISIBLE)
        {
            // Back while the date panel is showing closes only the panel and consumes the key, so
            // the activity stays open.
            hideDateLayout();
            return true;
        }
        
        // Any other key, or back while the panel is hidden, gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
