/*
 * Shows a reservation summary for one doctor booking and submits it. The caller passes a resource
 * type, the matching doctor resource or time slot, and the patient. initViews fills the summary
 * from these and builds extra hospital-specific inputs from the resource's hospital config. The
 * user may pick another patient (request 1), choose a medicare card type that switches which
 * number field is shown, and opt into email. doReserve validates these inputs, builds parameters
 * through ReserveManager and posts a JSON request answered by ReserveConfirmCallback. A result OK
 * for request 2 runs doReserve again.
 */
package com.zenvonex.pavo.ui.doct;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.ReserveManager;
import com.zenvonex.pavo.entity.FormInfo;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorResourceList;
import com.zenvonex.pavo.response.DoctorResourceTimeList;
import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.response.PatientSelf;
import com.zenvonex.pavo.response.Register;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.center.PatientListActivity;
import com.zenvonex.pavo.utils.FormValidator;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReserveConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys that DoctorDefaultPatientListener fills before starting this screen.
     */
    public static final String KEY_RESOURCE_TYPE = "resource_type";
    public static final String KEY_DOCTOR_RESOURCE = "key_doctor_resource";
    public static final String KEY_DOCTOR_RESOURCE_TIME_LIST = "key_doctor_resource_time_list";
    public static final String KEY_PATIENT = "key_patient";

    /**
     * Values for KEY_RESOURCE_TYPE. The value decides which resource extra is read and which
     * object builds the request parameters. Any other value leaves both resource fields null, and
     * doReserve returns without sending anything.
     */
    public static final int RESOURCE_TYPE_DOCTOR_RESOURCE = 1; // 资源类型--医生资源列表
    public static final int RESOURCE_TYPE_DOCTOR_RESOURCE_TIME = 2; // 资源类型--医生资源时间列表

    private ImageButton leftButton;

    private TextView hospitalNameText;

    private TextView deptDoctorText;

    private TextView outpatientTimeText;

    private TextView outpatientText;

    private TextView registerCostText;

    private TextView registerPatientText;

    private ImageButton patientChooseButton;

    private ImageButton mailChooseButton;

    private LinearLayout emailLayout;

    private EditText emailInput;

    private Button confirmButton;

    private RadioGroup firstReturnVisitGroup;

    private RadioGroup medicareCardTypeGroup;

    /**
     * Shown only for card type 1; its trimmed text is sent as medicareNumber in that case.
     */
    EditText medicareNumberInput;

    /**
     * Shown only for card type 2; its trimmed text is sent as medicareNumber in place of the
     * medicare input.
     */
    EditText patientNumberInput;

    /**
     * Shown for card type 0, in place of both number inputs.
     */
    TextView atOwnExpenseText;

    /**
     * Holds the hospital-specific inputs built from the hospital config, and is hidden when the
     * config yields no fields.
     */
    private LinearLayout thirdCardLoginLayout;

    /* 是否发送邮件（报告单） */
    private boolean sendEmailChecked = false;

    /**
     * One of the RESOURCE_TYPE values, or 0 when the extra is missing.
     */
    private int resourceType;
    /**
     * Only the field matching resourceType is read from the extras; the other stays null.
     */
    private DoctorResourceList.Results doctorResource;
    private DoctorResourceTimeList.Results doctorResourceTime;
    /**
     * Starts as the patient passed in and is replaced when another patient is chosen; its results
     * supply the patientId sent with the booking.
     */
    private PatientSelf patient;
    /**
     * Inputs built from the hospital config. Each input's tag is its request parameter name, and
     * its hint is the message shown when it is left empty. Stays null when there is no config.
     */
    private List<EditText> extraInputs;

    JsonRequest<JSONObject> reserveRequest;
    /**
     * Progress dialog shown while the booking request is in flight.
     */
    private AlertDialog loadingDialog;

    Register register;

    /** 禁用再次点击 */
    private boolean clickDisabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_confirm);
        // initViews must run before bindListeners, because the listeners are attached to the views
        // it looks up.
        initViews();
        bindListeners();
    }

    @Override
    public void initViews() {
        leftButton = (ImageButton) findViewById(R.id.ib_left);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.reserve_title_info);
        hospitalNameText = (TextView) findViewById(R.id.tv_hospital_content);
        deptDoctorText = (TextView) findViewById(R.id.tv_dept_doctor_content);
        outpatientTimeText = (TextView) findViewById(R.id.tv_outpatient_time_content);
        outpatientText = (TextView) findViewById(R.id.tv_outpatient_content);
        registerCostText = (TextView) findViewById(R.id.tv_register_cost_content);
        registerPatientText = (TextView) findViewById(R.id.tv_register_patient_person_content);
        patientChooseButton = (ImageButton) findViewById(R.id.tv_patient_choose);
        mailChooseButton = (ImageButton) findViewById(R.id.mail_choose);
        emailLayout = (LinearLayout) findViewById(R.id.reserve_email);
        emailInput = (EditText) findViewById(R.id.et_mail_content);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        firstReturnVisitGroup = (RadioGroup) findViewById(R.id.rg_first_return_visit);
        medicareCardTypeGroup = (RadioGroup) findViewById(R.id.rg_medicare_card_type);
        medicareNumberInput = (EditText) findViewById(R.id.et_medicare_number);
        patientNumberInput = (EditText) findViewById(R.id.et_patient_number);
        atOwnExpenseText = (TextView) findViewById(R.id.tv_at_own_expense);
        thirdCardLoginLayout = (LinearLayout) findViewById(R.id.ll_third_card_login);
        Bundle extras = getIntent().getExtras();

        // Defaults to 0 when the extra is missing, which matches neither resource type.
        resourceType = extras.getInt(KEY_RESOURCE_TYPE, 0);
        patient = (PatientSelf) extras.getSerializable(KEY_PATIENT);
        String hospConfig = null;// 接口配置
        // Without patient results nothing is filled, so every view keeps its layout default and
        // extraInputs stays null.
        if (patient != null && patient.getResults() != null) {
            // 传递doctor信息
            if (resourceType == RESOURCE_TYPE_DOCTOR_RESOURCE) {
                doctorResource = (DoctorResourceList.Results) extras
                        .getSerializable(KEY_DOCTOR_RESOURCE);
                if (doctorResource != null) {
                    hospitalNameText.setText(doctorResource.getHospName());
                    deptDoctorText.setText(doctorResource.getDoctorName());
                    outpatientTimeText.setText(doctorResource.getResourceDateView());
                    outpatientText.setText(doctorResource.getResourceTpyeText());
                    registerCostText.setText(doctorResource.getExpenseText());

                    hospConfig = doctorResource.getHospConfig();

                }
            }

            // 传递resource信息
            if (resourceType == RESOURCE_TYPE_DOCTOR_RESOURCE_TIME) {
                doctorResourceTime = (DoctorResourceTimeList.Results) extras
                        .getSerializable(KEY_DOCTOR_RESOURCE_TIME_LIST);
                if (doctorResourceTime != null) {
                    hospitalNameText.setText(doctorResourceTime.getHospName());
                    deptDoctorText.setText(doctorResourceTime.getDoctorName());
                    // The time-slot path appends the slot description after the date, separated by
                    // a space, so the exact slot is shown.
                    outpatientTimeText.setText(doctorResourceTime.getResourceDateView() + " "
                            + doctorResourceTime.getTimespanDesc());
                    outpatientText.setText(doctorResourceTime.getResourceTpyeText());
                    registerCostText.setText(doctorResourceTime.getExpenseText());

                    hospConfig = doctorResourceTime.getHospConfig();

                }
            }

            // 就诊人
            registerPatientText.setText(patient.getResults().getName());

            // The medicare field is prefilled from the patient, so for card type 1 the user can
            // usually submit without typing.
            medicareNumberInput.setText(patient.getResults().getMedicareNumber());

            // 邮箱
            emailInput.setText(patient.getResults().getEmail());

            // hospConfig stays null when the matching resource is missing; the parse result is
            // then checked for null below.
            LogUtils.info("ReserveConfirmActivity.findViews. hospConfig=" + hospConfig);
            // 构建医院配置的表单字段
            List<FormInfo> hospConfigList = ReserveManager.getInstance().parseHospConfigList(
                    hospConfig);

            // A null or empty field list hides the extra-input container, leaving extraInputs null
            // so validation and parameter building skip it.
            if (hospConfigList != null && hospConfigList.size() > 0) {
                // The built inputs are placed in thirdCardLoginLayout and also kept here, so
                // doReserve can validate them and read their values.
                extraInputs = ReserveManager.getInstance().buildFormFields(thirdCardLoginLayout,
                        hospConfigList, this.getApplicationContext());
                thirdCardLoginLayout.setVisibility(View.VISIBLE);
            } else {
                thirdCardLoginLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindListeners() {
        // All five views share this activity as their click listener, and onClick tells them apart
        // by view id.
        leftButton.setOnClickListener(this);
        registerPatientText.setOnClickListener(this);
        patientChooseButton.setOnClickListener(this);
        mailChooseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        medicareCardTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.info("ReserveConfirmActivity.findViews.onCheckedChanged. checkedId="
                        + findViewById(checkedId).getTag());

                // Each radio button's tag must hold the card type as a numeric string: 0 for own
                // expense, 1 for the medicare number and 2 for the patient number.
                int checkedType = Integer.valueOf(findViewById(checkedId).getTag().toString());
                if (checkedType == 0) {
                    atOwnExpenseText.setVisibility(View.VISIBLE);
                    // setFocusable(false) also clears focusable-in-touch-mode. That is why the
                    // type 1 branch restores both flags before the medicare input can be tapped
                    // again.
                    medicareNumberInput.setFocusable(false);
                    medicareNumberInput.setVisibility(View.GONE);
                    patientNumberInput.setVisibility(View.GONE);
                } else if (checkedType == 1) {
                    atOwnExpenseText.setVisibility(View.GONE);
                    medicareNumberInput.setFocusable(true);
                    medicareNumberInput.setFocusableInTouchMode(true);
                    medicareNumberInput.setVisibility(View.VISIBLE);
                    patientNumberInput.setVisibility(View.GONE);
                } else if (checkedType == 2) {
                    atOwnExpenseText.setVisibility(View.GONE);
                    patientNumberInput.setFocusable(true);
                    patientNumberInput.setVisibility(View.VISIBLE);
                    medicareNumberInput.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showEmailLayout() {
        emailLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmailLayout() {
        emailLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        // Every click is dropped while clickDisabled is set, including back and patient choice.
        if (!clickDisabled) {
            switch (v.getId()) {
            case R.id.ib_left:
                // 友盟
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Bookinginformation_backhome");
                finish();
                break;

            case R.id.btn_confirm:
                // 友盟
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Bookinginformation_confirmation");

                doReserve();
                break;
            // The chooser button and the patient name text do the same thing. Both open the
            // patient list with key_from 1 under request 1, which onActivityResult handles.
            case R.id.tv_patient_choose:
            case R.id.tv_register_patient_person_content:
                // 友盟
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Bookinginformation_patientinformation");
                Intent intent = new Intent(this, PatientListActivity.class);
                intent.putExtra("key_from", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.mail_choose:
                // Each tap flips sendEmailChecked, the email block's visibility and the check icon
                // together, so the three always stay in step.
                if (sendEmailChecked) {
                    hideEmailLayout();
                    sendEmailChecked = false;
                    mailChooseButton.setImageResource(R.drawable.ic_uncheck);
                } else {
                    showEmailLayout();
                    sendEmailChecked = true;
                    mailChooseButton.setImageResource(R.drawable.ic_check);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 提交请求
     */
    private void doReserve() {
        // Inputs are trimmed, so text made only of spaces counts as empty in the checks below.
        String medicareNumber = medicareNumberInput.getText().toString().trim();
        String patientNumber = patientNumberInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();

        // 判断医保额卡号是否合法
        int medicareType = Integer.valueOf(findViewById(medicareCardTypeGroup.getCheckedRadioButtonId())
                .getTag().toString());
        String medicareCardNumber = "";
        if (medicareType == 1) {
            if (TextUtils.isEmpty(medicareNumber)) {
                ToastUtils.showResource(getApplicationContext(),
                        R.string.reserve_input_medicare_number_hint);
                return;
            } else {
                medicareCardNumber = medicareNumber;
            }
        } else if (medicareType == 2) {
            if (TextUtils.isEmpty(patientNumber)) {
                ToastUtils.showResource(getApplicationContext(), R.string.reserve_input_patient_number_hint);
                return;
            } else {
                medicareCardNumber = patientNumber;
            }
        }

        /** 判断邮箱是否合法 */
        if (sendEmailChecked && !FormValidator.isValidEmail(email)) {
            ToastUtils.showResource(getApplicationContext(), R.string.reserve_input_email);
            return;
        }

        /** 判断第三方卡登录信息 */
        if (extraInputs != null && extraInputs.size() > 0) {
            for (int i = 0; i < extraInputs.size(); i++) {
                EditText inputField = extraInputs.get(i);
                if (inputField != null) {
                    if (StringUtils.isEmpty(inputField.getText().toString().trim())) {
                        ToastUtils.showText(getApplicationContext(), inputField.getHint().toString());
                        return;
                    }
                }
            }
        }

        // 提交请求
        dismissLoadingDialog();
        loadingDialog = DialogUtils.showProgressDialogByRes(this, 0, R.string.msg_reserving, true,
                new ReserveConfirmDialogDismissListener(this));

        String userId = GlobalVar.getInstance().getAccount().getUserId();
        Map<String, String> params = null;
        // The base parameters come from the resource that matches resourceType. An unknown type
        // closes the dialog that was just opened and returns without a request.
        if (resourceType == RESOURCE_TYPE_DOCTOR_RESOURCE) {
            params = ReserveManager.getInstance().buildResourceParams(doctorResource);
        } else if (resourceType == RESOURCE_TYPE_DOCTOR_RESOURCE_TIME) {
            params = ReserveManager.getInstance().buildResourceParams(doctorResourceTime);
        } else {
            dismissLoadingDialog();
            return;
        }

        // These puts come after the ReserveManager parameters, so they replace any entries under
        // the same keys.
        params.put("userId", userId);
        params.put("patientId", patient.getResults().getPatientId());
        // The first-or-return-visit value sent is the checked button's tag text.
        params.put("isFirstVisit",
                findViewById(firstReturnVisitGroup.getCheckedRadioButtonId()).getTag().toString());

        params.put("medicareCardType", String.valueOf(medicareType));
        params.put("medicareNumber", medicareCardNumber);

        // 是否发送邮件
        if (sendEmailChecked) {
            params.put("sendEmail", "1");
        } else {
            params.put("sendEmail", "0");
        }

        params.put("email", email);

        // Each extra input is sent under its tag as the key, with its trimmed text as the value.
        if (extraInputs != null && extraInputs.size() > 0) {
            for (int i = 0; i < extraInputs.size(); i++) {
                EditText inputField = extraInputs.get(i);
                if (inputField != null) {
                    params.put(String.valueOf(inputField.getTag()), inputField.getText().toString().trim());
                }
            }
        }

        // The user id appears both in the request path and in the userId parameter.
        reserveRequest = HttpManager.doJsonObjectRequest(true,
                "https://api.booking.example/api/v1/register/order/registration/" + userId, params,
                new ReserveConfirmCallback(this), 30000, 0);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so callers need no check of
     * their own.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info("ReserveConfirmActivity.doReserve(). onActivityResult(). requestCode="
                + requestCode + ", resultCode=" + resultCode);

        switch (requestCode) {
        // The list returns a Patient.Results, but this screen keeps a PatientSelf. The chosen
        // patient is therefore copied field by field into a new PatientSelf, and then its name,
        // email and medicare number are refreshed on screen. Hospital form fields and other inputs
        // keep their current values.
        case 1:
            if (resultCode == RESULT_OK) {
                Patient.Results selectedPatient = (Patient.Results) data
                        .getSerializableExtra(KEY_PATIENT);
                patient = new PatientSelf();
                PatientSelf.Results selectedPatientResult = new PatientSelf.Results();
                selectedPatientResult.setEmail(selectedPatient.getEmail());
                selectedPatientResult.setIdNumber(selectedPatient.getIdNumber());
                selectedPatientResult.setIsSelf(selectedPatient.getIsSelf());
                selectedPatientResult.setMedicareNumber(selectedPatient.getMedicareNumber());
                selectedPatientResult.setName(selectedPatient.getName());
                selectedPatientResult.setPatientId(selectedPatient.getPatientId());
                selectedPatientResult.setPhone(selectedPatient.getPhone());
                selectedPatientResult.setSex(selectedPatient.getSex());
                selectedPatientResult.setSexText(selectedPatient.getSexText());

                patient.setResults(selectedPatientResult);

                if (patient != null) {
                    registerPatientText.setText(patient.getResults().getName());

                    emailInput.setText(patient.getResults().getEmail());

                    medicareNumberInput.setText(patient.getResults().getMedicareNumber());
                }
            }
            break;

        // Request 2 resubmits the booking with the current inputs when its result is OK.
        case 2:
            if (resultCode == RESULT_OK) {
                doReserve();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {

        // The list of built inputs is cleared and dropped as the activity is destroyed, releasing
        // its references to those views.
        if (extraInputs != null && extraInputs.size() > 0) {
            extraInputs.clear();
            extraInputs = null;
        }
        super.onDestroy();
    }
}
