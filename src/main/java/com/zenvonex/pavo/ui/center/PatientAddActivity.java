package com.zenvonex.pavo.ui.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.config.ApiUrls;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.CountDownTimer2;
import com.zenvonex.pavo.utils.FormValidator;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.utils.idcard.IdCardValidator;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加就诊人. An optional "key_phone" extra carries the account phone: it is filled in, and since that
 * phone is already verified, it stays fixed and no SMS code is asked for. On success the screen
 * returns RESULT_OK with "name" and "patientId" (AddPatientCallback).
 */
public class PatientAddActivity extends BaseActivity implements View.OnClickListener,
        CountDownTimer2.CountDownListener {

    public static final String KEY_PHONE = "key_phone";

    private final int timeoutMillis = 1 * 60 * 1000;
    private final int intervalMillis = 1 * 1000;
    private CountDownTimer2 verifyCodeTimer;

    private ImageButton backButton;
    private EditText nameEdit;
    private RadioGroup sexGroup;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private Button verifyButton;
    private View captchaLayout;
    private EditText captchaEdit;
    private EditText medicareEdit;
    private EditText mailEdit;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_add);
        initViews();
        bindListeners();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.patient_add_title);

        nameEdit = (EditText) findViewById(R.id.patient_add_name);
        sexGroup = (RadioGroup) findViewById(R.id.patient_add_sex_group);
        idCardEdit = (EditText) findViewById(R.id.patient_add_idCard);
        phoneEdit = (EditText) findViewById(R.id.patient_add_phone);
        verifyButton = (Button) findViewById(R.id.patient_add_get_verify_code);
        captchaLayout = findViewById(R.id.ll_captcha);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        medicareEdit = (EditText) findViewById(R.id.patient_add_medicareNumber);
        mailEdit = (EditText) findViewById(R.id.patient_add_mail);
        submitButton = (Button) findViewById(R.id.patient_add_btn_submit);

        String phone = getIntent().getStringExtra(KEY_PHONE);
        if (!StringUtils.isEmpty(phone)) {
            // 账号手机号已验证，不需要验证码
            phoneEdit.setText(phone);
            phoneEdit.setEnabled(false);
            verifyButton.setVisibility(View.GONE);
            captchaLayout.setVisibility(View.GONE);
            findViewById(R.id.line_captcha).setVisibility(View.GONE);
        }
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.patient_add_get_verify_code:
                String phone = phoneEdit.getText().toString().trim();
                if (!FormValidator.isPhoneNumber(phone)) {
                    ToastUtils.showText(getApplicationContext(),
                            getResources().getString(R.string.input_right_phone));
                    break;
                }
                startCountdown();
                HttpManager.doStringRequest(true, Request.Method.GET,
                        ApiUrls.patientCaptcha + phone, null, null, new VerifyCodeCallback(this));
                break;
            case R.id.patient_add_btn_submit:
                submitPatient();
                break;
            default:
                break;
        }
    }

    /** 校验并提交就诊人信息 */
    private void submitPatient() {
        String name = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String captcha = captchaEdit.getText().toString().trim();
        String medicareNumber = medicareEdit.getText().toString().trim();
        String email = mailEdit.getText().toString().trim();
        String sex = "";
        if (sexGroup.getCheckedRadioButtonId() == R.id.patient_add_sex_group_male) {
            sex = "male";
        } else if (sexGroup.getCheckedRadioButtonId() == R.id.patient_add_sex_group_famale) {
            sex = "female";
        }

        if (!validateInput(name, idCard, sex, phone, captcha, email)) {
            return;
        }

        // Re-enabled by AddPatientCallback on every outcome.
        submitButton.setEnabled(false);
        String userId = GlobalVar.getInstance().getAccount().getUserId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("name", name);
        params.put("sex", sex);
        params.put("idNumber", idCard);
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("medicareNumber", medicareNumber);
        params.put("email", email);
        HttpManager.doJsonObjectRequest(true, ApiUrls.addPatient + userId, params,
                new AddPatientCallback(this, params));
    }

    /** 校验输入内容是否合法; the first failed check is toasted. */
    private boolean validateInput(String name, String idCard, String sex, String phone,
            String captcha, String email) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showText(getApplicationContext(), getResources().getString(R.string.patient_name_hint));
            return false;
        }

        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showText(getApplicationContext(), getResources().getString(R.string.patient_idcard_hint));
            return false;
        }

        String error = IdCardValidator.validate(idCard);
        if (!StringUtils.isEmpty(error)) {
            ToastUtils.showText(getApplicationContext(), error);
            return false;
        }

        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showText(getApplicationContext(), getResources().getString(R.string.patient_sex_hint));
            return false;
        }

        if (!FormValidator.isPhoneNumber(phone)) {
            ToastUtils.showText(getApplicationContext(), getResources().getString(R.string.input_right_phone));
            return false;
        }

        // The code is asked for only when the phone is not the verified account phone.
        if (captchaLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captcha)) {
            ToastUtils.showText(getApplicationContext(), getResources().getString(R.string.input_verfify_code));
            return false;
        }

        if (!TextUtils.isEmpty(email) && !FormValidator.isEmail(email)) {
            ToastUtils.showText(getApplicationContext(), getResources().getString(R.string.reserve_input_email));
            return false;
        }

        return true;
    }

    /** 启动倒计时 */
    private void startCountdown() {
        verifyButton.setEnabled(false);
        verifyButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_gray);
        verifyCodeTimer = new CountDownTimer2(timeoutMillis, intervalMillis);
        verifyCodeTimer.setCountDownListener(this);
        verifyCodeTimer.start();
    }

    /** Stops the countdown and lets the user ask for a code again. */
    void resetVerifyButton() {
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        verifyButton.setEnabled(true);
        verifyButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_blue);
        verifyButton.setText(getResources().getString(R.string.get_verfify_code));
    }

    @Override
    public void onCountDownTick(long millisUntilFinished, int secondsLeft) {
        verifyButton.setText("获取验证码 (" + secondsLeft + ")");
    }

    @Override
    public void onCountDownFinish() {
        resetVerifyButton();
    }

    @Override
    protected void onDestroy() {
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        super.onDestroy();
    }
}
