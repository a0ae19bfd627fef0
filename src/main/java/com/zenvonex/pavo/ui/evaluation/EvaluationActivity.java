/*
 * Lets the user rate and comment on a record given by id and type in the launching intent, then
 * posts the score and text as JSON. The submit button is made unclickable on tap and is re-enabled
 * by EvaluationSubmitCallback, which also dismisses the loading dialog and finishes this screen on
 * success. onDestroy cancels a pending request and closes the dialog.
 */
package com.zenvonex.pavo.ui.evaluation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers must use these constants when putting extras, since the lookup matches the key
     * strings exactly.
     */
    public static final String EXTRA_RECORD_ID = "record_id ";
    public static final String EXTRA_RECORD_TYPE = "record_type";

    private ImageButton backButton;
    public TextView titleView;
    private RatingBar ratingBar;
    private EditText contentInput;
    Button submitButton;

    private Intent intent;
    private String recordId;
    private String recordType;
    private AlertDialog loadingDialog;
    /**
     * Kept so that onDestroy can cancel a request still in flight.
     */
    private JsonRequest<JSONObject> submitRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        loadExtras();
        initViews();
        // bindListeners must run after initViews, since it attaches listeners to the views found
        // there.
        bindListeners();
    }

    private void loadExtras() {
        intent = getIntent();
        if ((intent != null) && (intent.getExtras() != null)) {
            recordId = intent.getStringExtra(EXTRA_RECORD_ID);
            recordType = intent.getStringExtra(EXTRA_RECORD_TYPE);
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.evaluation_title));
        submitButton = (Button) findViewById(R.id.bt_evaluation_submit);
        contentInput = (EditText) findViewById(R.id.et_evaluation_content);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        ratingBar.setRating(0);
    }

    @Override
    protected void bindListeners() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.bt_evaluation_submit:
                // Blocks repeat taps so that one evaluation is not submitted twice while a request
                // is pending.
                submitButton.setClickable(false);
                ActivityUtils.hideSoftInput(this);
                submitEvaluation();
                break;

            default:
                break;
        }
    }

    private void submitEvaluation() {
        long longId;
        long lRecordType;
        // Both extras must be decimal integers. A missing (null) or non-numeric value makes
        // parseLong throw, and the evaluation is not sent.
        try {
            longId = Long.parseLong(recordId);
            lRecordType = Long.parseLong(recordType);
        } catch (NumberFormatException e) {
            ToastUtils.showResource(getApplicationContext(), R.string.evaluation_submit_failed);
            e.printStackTrace();
            return;
        }
        loadingDialog = DialogUtils.showProgress(this, null, null, true, null);

        // The cast truncates, so a rating of 3.5 is sent as score 3.
        int starNum = (int) ratingBar.getRating();
        String strContent = contentInput.getText().toString().trim();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("recordId", longId);
            jsonData.put("recordType", lRecordType);
            jsonData.put("score", starNum);
            jsonData.put("comment", strContent);
        } catch (JSONException e) {
            // The dialog is already showing at this point, so it is closed before returning.
            dismissLoading();
            ToastUtils.showResource(getApplicationContext(), R.string.evaluation_submit_failed);
            e.printStackTrace();
            return;
        }

        submitRequest = HttpManager.doJsonObjectRequest(true,
                "https://api.healthapp.example/api/v1/comment/comment/saveComment", jsonData,
                new EvaluationSubmitCallback(this));
    }

    /**
     * Does nothing when no dialog was created or when it is already closed.
     */
    final void dismissLoading() {
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling a Volley request stops its response from being delivered, so the callback
        // does not touch this activity after it is destroyed.
        if ((submitRequest != null) && !submitRequest.isCanceled()) {
            submitRequest.cancel();
        }
        dismissLoading();
        super.onDestroy();
    }
}
