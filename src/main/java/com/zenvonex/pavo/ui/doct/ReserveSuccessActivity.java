/*
 * Shows the confirmed booking taken from a Register extra and returns to MainActivity through the
 * back button or the back key. A countdown timer of 5 seconds, ticking every second, is created
 * with the activity, started in onCreate and cancelled in onStop; its tick and finish behaviour
 * belong to ReserveSuccessCountDownTimer. Both exits start MainActivity and finish this screen, so
 * it does not remain in the back stack.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.Register;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.utils.LogUtils;

/**
 * 预约成功页面
 */
public class ReserveSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the serialized Register.
     */
    public static final String EXTRA_REGISTER = "register";

    private TextView backButton;

    private Register register = null;

    /**
     * The timer is built when the activity is constructed, with 5000 ms in total and a tick every
     * 1000 ms.
     */
    private CountDownTimer jumpTimer = new ReserveSuccessCountDownTimer(this, 5 * 1000, 1 * 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_success);
        initViews();
        bindListeners();
        startJumpTimer();
    }

    @Override
    public void initViews() {
        backButton = (TextView) findViewById(R.id.tv_left);

        // Without a Register or its results, every field keeps its layout text and only an error
        // is logged.
        register = (Register) getIntent().getSerializableExtra(EXTRA_REGISTER);
        if (register != null && register.getResults() != null) {
            Register.Results data = register.getResults();
            // 预约信息
            ((TextView) findViewById(R.id.tv_hospital)).setText(data.getHospName());
            ((TextView) findViewById(R.id.tv_dept)).setText(data.getDepartmentName());
            ((TextView) findViewById(R.id.tv_doctor)).setText(data.getDoctorName());
            ((TextView) findViewById(R.id.tv_outpatient)).setText(data.getResourceTpyeText());
            ((TextView) findViewById(R.id.tv_register_cost)).setText(data.getExpenseText());
            // 就诊信息
            ((TextView) findViewById(R.id.tv_time)).setText(data.getDiagnosisDateText());
            ((TextView) findViewById(R.id.tv_time_register)).setText(data.getRetrieveTime());
            ((TextView) findViewById(R.id.tv_position_get)).setText(data.getRetrieveAddress());
            ((TextView) findViewById(R.id.tv_position_doctor)).setText(data.getDiagnosisAddress());
            // 就诊人信息
            ((TextView) findViewById(R.id.tv_patient_name)).setText(data.getPatientName());
            ((TextView) findViewById(R.id.tv_patient_idcard)).setText(data.getIdCard());
            ((TextView) findViewById(R.id.tv_patient_phone)).setText(data.getPhone());
        } else {
            // The logged flag shows whether the Register itself was null, which separates a
            // missing extra from missing results.
            LogUtils.error("ReserveSuccessActivity.findViews. register!=null && register.getResults()!=null "
                    + (register == null));
        }
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_left:
            // 跳转到首页
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled like the back button. Returning true stops the default back
        // handling, so the screen does not simply close onto the previous one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 跳转到首页
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 开始跳转定时器
     */
    private void startJumpTimer() {
        jumpTimer.start();
    }

    /**
     * 结束跳转定时器
     */
    private void cancelJumpTimer() {
        if (jumpTimer != null) {
            jumpTimer.cancel();
        }
    }

    /**
     * The timer is cancelled when the screen stops, so it does not keep running after leaving. It
     * is not restarted on return, because it is started only in onCreate.
     */
    @Override
    protected void onStop() {
        cancelJumpTimer();
        super.onStop();
    }


}
