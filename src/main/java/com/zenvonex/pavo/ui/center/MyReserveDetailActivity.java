package com.zenvonex.pavo.ui.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.config.ApiUrls;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.RegisterOrderInfo;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.evaluation.EvaluationActivity;
import com.zenvonex.pavo.ui.evaluation.EvaluationDetailActivity;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约详情. Opened with the order's "regRecordId". A successful cancel finishes with RESULT_OK, so the
 * caller reloads its list.
 */
public class MyReserveDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_REG_RECORD_ID = "regRecordId";
    /** The detail is loaded again on return from the evaluation screens. */
    private static final int REQUEST_EVALUATE = 1;

    private ImageButton backButton;
    private TextView hospitalView;
    private TextView deptView;
    private TextView doctorView;
    private TextView outpatientView;
    private TextView costView;
    private TextView timeView;
    private TextView retrieveTimeView;
    private TextView retrievePositionView;
    private TextView doctorPositionView;
    private TextView patientNameView;
    private TextView patientIdCardView;
    private TextView patientPhoneView;
    private TextView statusView;
    private LinearLayout evaluateLayout;
    private TextView evaluateView;
    View flowerImage;
    View flowerDoneView;
    private Button cancelButton;

    String regRecordId;
    RegisterOrderInfo orderInfo;
    /** Set from isComment: "1" opens the evaluation detail instead of a new evaluation. */
    private boolean commented = false;

    LoadingLayout loadingLayout;
    LoadingLayout.LoadingLayoutListener retryListener = new ReserveDetailRetryListener(this);

    /** The pending cancel request, so cancelling the progress dialog can drop it. */
    Request<?> request;
    AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reserve_detail);
        initViews();
        bindListeners();
        loadOrderInfo(regRecordId);
    }

    @Override
    public void initViews() {
        regRecordId = getIntent().getStringExtra(EXTRA_REG_RECORD_ID);

        backButton = (ImageButton) findViewById(R.id.ib_left);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.reserve_detail);

        hospitalView = (TextView) findViewById(R.id.tv_hospital_content);
        deptView = (TextView) findViewById(R.id.tv_dept_content);
        doctorView = (TextView) findViewById(R.id.tv_doctor_content);
        outpatientView = (TextView) findViewById(R.id.tv_outpatient_content);
        costView = (TextView) findViewById(R.id.tv_register_cost_content);
        timeView = (TextView) findViewById(R.id.tv_time_content);
        retrieveTimeView = (TextView) findViewById(R.id.tv_time_retrieve_time_content);
        retrievePositionView = (TextView) findViewById(R.id.tv_position_register_content);
        doctorPositionView = (TextView) findViewById(R.id.tv_position_doctor_content);
        patientNameView = (TextView) findViewById(R.id.tv_patient_name_content);
        patientIdCardView = (TextView) findViewById(R.id.tv_patient_idcard_content);
        patientPhoneView = (TextView) findViewById(R.id.tv_patient_phone_content);
        statusView = (TextView) findViewById(R.id.tv_reserve_status);

        evaluateLayout = (LinearLayout) findViewById(R.id.reserve_detail_evaluate_ll);
        evaluateView = (TextView) findViewById(R.id.reserve_detail_evaluate);
        flowerImage = findViewById(R.id.reserve_detail_flower);
        flowerDoneView = findViewById(R.id.reserve_detail_flowered);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        loadingLayout = new LoadingLayout(getApplicationContext());
        loadingLayout.attachTo(findViewById(R.id.ll_content));
        loadingLayout.setLoadListener(retryListener);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        evaluateView.setOnClickListener(this);
        flowerImage.setOnClickListener(this);
        flowerDoneView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.btn_cancel:
                // 取消预约，先确认
                new AlertDialog.Builder(this)
                        .setMessage(R.string.reserve_cancel_confirm)
                        .setPositiveButton(R.string.operate_confirm, new ReserveCancelListener(this))
                        .setNegativeButton(R.string.operate_cancel, new DismissDialogListener(this))
                        .show();
                break;
            case R.id.reserve_detail_evaluate:
                // Both evaluation screens get the record id and record type "2" (registration).
                Intent intent = new Intent(this, commented ? EvaluationDetailActivity.class
                        : EvaluationActivity.class);
                intent.putExtra(EvaluationActivity.EXTRA_RECORD_ID, regRecordId);
                intent.putExtra(EvaluationActivity.EXTRA_RECORD_TYPE, "2");
                startActivityForResult(intent, REQUEST_EVALUATE);
                break;
            case R.id.reserve_detail_flowered:
                ToastUtils.showText(getApplicationContext(),
                        getResources().getString(R.string.extra_resource_flower_only_one));
                break;
            case R.id.reserve_detail_flower:
                HttpManager.doStringRequest(true, Request.Method.GET, ApiUrls.giveFlower
                        + "?recordId=" + regRecordId + "&recordType=2", null, null,
                        new ReserveOperateCallback(this));
                break;
            default:
                break;
        }
    }

    /** 读取预约详情 */
    void loadOrderInfo(String regRecordId) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showLoading();
        HttpManager.doStringRequest(true, Request.Method.GET, ApiUrls.orderInfo + regRecordId,
                null, null, new ReserveDetailCallback(this));
    }

    void fillOrderInfo(RegisterOrderInfo orderInfo) {
        RegisterOrderInfo.Results data = orderInfo.getResults();
        hospitalView.setText(data.getHospName());
        deptView.setText(data.getDepartmentName());
        doctorView.setText(data.getDoctorName());
        outpatientView.setText(data.getResourceTpyeText());
        costView.setText(data.getExpenseText());
        timeView.setText(data.getDiagnosisDateText());
        retrieveTimeView.setText(data.getRetrieveTime());
        retrievePositionView.setText(data.getRetrieveAddress());
        doctorPositionView.setText(data.getDiagnosisAddress());
        patientNameView.setText(data.getPatientName());
        patientIdCardView.setText(data.getIdCard());
        patientPhoneView.setText(data.getPhone());

        evaluateLayout.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        // Status 2 waits, 3 is cancelled, 4 has visited, 5 is reserving, as in ReserveListAdapter.
        switch (data.getStatus()) {
            case 2:
                statusView.setText(R.string.wait_for_see_doctor);
                statusView.setTextColor(getResources().getColor(R.color.reserve_status_yellow));
                statusView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.dot_reserve_status_yellow, 0, 0, 0);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusView.setText(R.string.cancelled);
                statusView.setTextColor(getResources().getColor(R.color.reserve_status_gray));
                statusView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.dot_reserve_status_gray, 0, 0, 0);
                break;
            case 4:
                statusView.setText(R.string.have_been_to_hospital);
                statusView.setTextColor(getResources().getColor(R.color.reserve_status_green));
                statusView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.dot_reserve_status_green, 0, 0, 0);
                // Only a visited order can be evaluated or get a flower.
                evaluateLayout.setVisibility(View.VISIBLE);
                commented = "1".equals(data.getIsComment());
                if (commented) {
                    evaluateView.setText(R.string.extra_resource_evaluated);
                }
                if ("1".equals(data.getIsGivenFlower())) {
                    flowerImage.setVisibility(View.GONE);
                    flowerDoneView.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                statusView.setText(R.string.is_reserving);
                statusView.setTextColor(getResources().getColor(R.color.reserve_status_red));
                statusView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.reserve_status_red, 0, 0, 0);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /** 取消预约 */
    void cancelOrder(String regRecordId) {
        loadingDialog = DialogUtils.showProgressDialogByRes(this, 0, R.string.please_wait, true,
                new ReserveDialogCancelListener(this));
        Map<String, String> params = new HashMap<String, String>();
        params.put("regRecordId", regRecordId);
        request = HttpManager.doStringRequest(true, Request.Method.GET, ApiUrls.deregistration
                + GlobalVar.getInstance().getAccount().getUserId(), params, null,
                new ReserveActionCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EVALUATE) {
            loadOrderInfo(regRecordId);
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
