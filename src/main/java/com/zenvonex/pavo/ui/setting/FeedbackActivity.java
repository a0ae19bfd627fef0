/*
 * Feedback screen where the user types a suggestion and posts it as form fields, together with the
 * app version code and device details. Submitting first shows a cancellable progress dialog; the
 * response goes to FeedbackSubmitCallback and cancellation to FeedbackCancelListener. onDestroy
 * cancels any pending request and closes the dialog.
 */
package com.zenvonex.pavo.ui.setting;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements OnClickListener {
	TextView textView;
	private ImageButton backButton;
	private Button submitButton;
	private TextView titleView;
	EditText suggestionEditText;
	private AlertDialog progressDialog;
	JsonRequest<JSONObject> feedbackRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
		initListener();

	}

	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
		submitButton = (Button) findViewById(R.id.btn_submit);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.suggestion_feedback);
		textView = (TextView) findViewById(R.id.tv_text);
		suggestionEditText = (EditText) findViewById(R.id.et_text);
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		suggestionEditText.addTextChangedListener(textWatcher);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Empty input is rejected with the hint toast before any request; the check uses the
		// untrimmed text, while the value sent is trimmed.
		case R.id.btn_submit:
			ActivityUtils.hideKeyboard(this);
			final String str = suggestionEditText.getText().toString();
			if (StringUtils.isEmpty(str)) {
				ToastUtils.showResource(this,R.string.feedback_hint);
				return;
			}
			submitFeedback();
			break;
		case R.id.ib_left:
			ActivityUtils.hideKeyboard(this);
			finish();
			break;
		default:
			break;
		}
	}
	
	TextWatcher textWatcher = new FeedbackTextWatcher(this);
	 
	private void submitFeedback() {
		progressDialog = DialogUtils
				.showProgressDialogByRes(this, 0,
						R.string.please_wait, true,
						new FeedbackCancelListener(this));
		// For model X on API level 30 with release 11, this yields "Product Model: X,30,11".
		String deviceInfo = "Product Model: " + Build.MODEL
				+ ","+ Build.VERSION.SDK_INT + "," + android.os.Build.VERSION.RELEASE;
		Map<String, String> map = new HashMap<String, String>();
		map.put("appType", "0");
		map.put("versionCode", String.valueOf(DensityUtils.getVersionCode(getApplicationContext())));
		map.put("deviceInfo", deviceInfo);
		map.put("suggestion", suggestionEditText.getText().toString().trim());
		feedbackRequest = HttpManager.doJsonObjectRequest(false,"http://api.service.example/api/v1/doctor/common/common/feedback", map,
				new FeedbackSubmitCallback(this));
	}
	
	/**
	 * Does nothing when no dialog was shown or it is already closed.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops Volley from delivering a response to this destroyed activity.
		if (feedbackRequest != null && !feedbackRequest.isCanceled()) {
			feedbackRequest.cancel();
		}
		dismissProgressDialog();
		super.onDestroy();
	}
}
