/*
 * Runs the two-stage forgotten-password flow on one screen. In stage one, the user enters a phone
 * number and asks for a code, which starts a countdown on the button; then the user submits phone
 * and code for validation. CaptchaValidateListener then stores phone and token here and relabels
 * the fields and the check button. In stage two the same two fields hold the new password and its
 * repeat, and resetPassword sends phone, encoded password and token. An SmsContentObserver built
 * with the fragment's handler is registered on the SMS content URI, and handleMessage fills the
 * code field from message 2015.
 */
package com.zenvonex.pavo.ui.password;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.sms.SmsContentObserver;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.CountDownTimer2;
import com.zenvonex.pavo.utils.FormValidator;
import com.zenvonex.pavo.utils.NetworkUtils;
import com.zenvonex.pavo.utils.encrypt.PasswordEncoder;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:Forget Password Fragment
 */
public class ForgetPassStepFirst extends BaseFragment implements View.OnClickListener, CountDownTimer2.CountDownListener {

	TextView tipsText;
	ImageView iconView;
	EditText phoneEdit;
	EditText codeEdit;
	/**
	 * Set by CaptchaValidateListener only after a successful validation; resetPassword uses it
	 * instead of the field text, which by then holds the password.
	 */
	String phone;
	/**
	 * Reset token from the validation reply; empty if the server omitted it.
	 */
	String token;
	Button getCodeButton;
	Button checkButton;
	private View rootView;
	/**
	 * Countdown runs for 60 000 ms with a tick every 1 000 ms.
	 */
	private final int totalMillis = 60 * 1000;
	private final int intervalMillis = 1000;
	private CountDownTimer2 countDownTimer;
	private SmsContentObserver smsObserver;
	private ProgressDialog progressDialog = null;
	/**
	 * Holds the captcha validation request for cancellation; requestCaptcha does not store its
	 * request here.
	 */
	StringRequest captchaRequest = null;
	JsonRequest<JSONObject> resetRequest = null;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// verification code read from an incoming SMS
		case 2015:
			// Reads the "verifyCode" value from the message bundle and overwrites whatever the
			// user typed.
			String ver = msg.getData().getString("verifyCode");
			codeEdit.setText(ver);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_forget_pass_step1, null);
		}
		tipsText = (TextView) rootView.findViewById(R.id.forget_pass_step1_tips);
		iconView = (ImageView) rootView.findViewById(R.id.iv_icon_one);
		phoneEdit = (EditText) rootView.findViewById(R.id.forget_pass_step1_phone);
		codeEdit = (EditText) rootView.findViewById(R.id.forget_pass_step1_vcode);
		getCodeButton = (Button) rootView.findViewById(R.id.forget_pass_step1_getvcode);
		checkButton = (Button) rootView.findViewById(R.id.forget_pass_step1_checkphone);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindListeners();
		registerSmsObserver(getActivity());
	}

	protected void bindListeners() {
		getCodeButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimmed here, but the reset branch reads the fields again without trimming, so leading
		// or trailing spaces stay part of the password.
		String phoneStr = phoneEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.forget_pass_step1_getvcode:
			if (!FormValidator.isMobileNumber(phoneStr)) {
				ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.input_right_phone));
			} else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.msg_error_network_unavailable));
			} else {
				// Sending and countdown start together; ForgetPassCaptchaListener calls
				// restoreCodeButton to end the countdown early when sending fails.
				requestCaptcha(phoneStr);
				startCountdown();
			}
			break;
		case R.id.forget_pass_step1_checkphone:
			// after the captcha is validated the same fields hold the new password twice
			if (checkButton.getText().equals(getResources().getString(R.string.reset_password))) {
				String passwordStr = phoneEdit.getText().toString();
				String passwordAgainStr = codeEdit.getText().toString();
				if (validatePasswords(passwordStr, passwordAgainStr)) {
					resetPassword(passwordStr);
				}
			} else {
				String phoneCheck = phoneEdit.getText().toString().trim();
				String codeStr = codeEdit.getText().toString().trim();
				if (validatePhoneAndCode(phoneCheck, codeStr)) {
					validateCaptcha(phoneCheck, codeStr);
				}
			}
			break;
		}
	}

	/**
	 * Checks in order: empty first password, format of the first, empty repeat, then equality. The
	 * first failure shows one toast and returns false. For example "abc12345" and "abc1234" stop
	 * at the mismatch if the format rule accepts the first.
	 */
	private boolean validatePasswords(String passwordStr, String passwordAgainStr) {
		if (TextUtils.isEmpty(passwordStr)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.input_password));
		} else if (!FormValidator.isValidPassword(passwordStr)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.register_second_password_error));
		} else if (TextUtils.isEmpty(passwordAgainStr)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.input_password_again));
		} else if (!passwordStr.equals(passwordAgainStr)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.different_password));
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Empty phone, phone format, then empty code; the code's value is judged only by the server.
	 */
	private boolean validatePhoneAndCode(String phoneCheck, String codeStr) {

		if (TextUtils.isEmpty(phoneCheck)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.input_phone));
		} else if (!FormValidator.isMobileNumber(phoneCheck)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.input_right_phone));
		} else if (TextUtils.isEmpty(codeStr)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.input_verfify_code));
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		// Stops the countdown and removes the SMS observer registered in onActivityCreated,
		// keeping those two lifecycle steps paired.
		cancelCountdown();
		unregisterSmsObserver(getActivity());
		super.onDestroyView();
	}

	private void createTimer() {
		// A new timer is made on each start, so restoreCodeButton and cancelCountdown only reach
		// the most recent one.
		countDownTimer = new CountDownTimer2(totalMillis, intervalMillis);
		countDownTimer.setCountDownListener(this);
	}

	private void startCountdown() {
		getCodeButton.setEnabled(false);
		getCodeButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_gray);
		createTimer();
		countDownTimer.start();
	}

	private void cancelCountdown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onCountDownFinish() {
		getCodeButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_blue);
		getCodeButton.setEnabled(true);
		getCodeButton.setText(getResources().getString(R.string.get_verfify_code));
	}

	@Override
	public void onCountDownTick(long millisUntilFinished, int secondsRemaining) {
		// Fixed label followed by the remaining seconds in parentheses, e.g. "(42)" when 42
		// seconds remain.
		getCodeButton.setText("获取验证码 (" + secondsRemaining + ")");
	}

	private void registerSmsObserver(Context context) {
		smsObserver = new SmsContentObserver(getActivity(), handler);
		Uri uri = Uri.parse("content://sms");
		// Passing true also reports changes under descendant URIs of the SMS provider.
		context.getContentResolver().registerContentObserver(uri, true, smsObserver);
	}

	private void unregisterSmsObserver(Context context) {
		context.getContentResolver().unregisterContentObserver(smsObserver);
	}

	private void requestCaptcha(String phoneStr) {
		HttpManager.doStringRequest(true, Request.Method.GET, "https://api.app.example/api/v1/account/reset/getCaptcha/" + phoneStr,
				null, null, new ForgetPassCaptchaListener(this));
	}

	final void restoreCodeButton() {
		// Does nothing if no countdown ran or it already finished, since onCountDownFinish has
		// then reset the button.
		if (countDownTimer != null && !countDownTimer.isFinished()) {
			countDownTimer.cancel();
			getCodeButton.setEnabled(true);
			getCodeButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_blue);
			getCodeButton.setText(getResources().getString(R.string.get_verfify_code));
		}
	}

	private void validateCaptcha(final String phone, String codeStr) {
		dismissProgress();
		progressDialog = DialogUtils.showProgressDialogByRes(getActivity(), 0, R.string.please_wait, true,
				new ForgetPassProgressListener(this));
		Map<String, String> params = new HashMap<String, String>();
		// The code travels in the parameter map while the phone is part of the path.
		params.put("captcha", codeStr);
		captchaRequest = HttpManager.doStringRequest(false, Request.Method.GET,
				"https://api.app.example/api/v1/account/reset/validateCaptcha/" + phone, params, null, new CaptchaValidateListener(
				this, phone));
	}

	private void resetPassword(String password) {
		dismissProgress();
		progressDialog = DialogUtils.showProgressDialogByRes(getActivity(), 0, R.string.please_wait, true,
				new ResetPasswordProgressListener(this));
		Map<String, String> params = new HashMap<String, String>();
		// Phone and token come from the validation step, not from the fields, which now hold the
		// password.
		params.put("phone", phone);
		params.put("password", PasswordEncoder.encode(password));
		params.put("token", token);
		resetRequest = HttpManager.doJsonObjectRequest(true, "https://api.app.example/api/v1/account/updateForgetPassword/" + phone,
				params, new ResetPasswordResponseListener(this));
	}

	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			// Closes through cancel(), so any cancel listener set on the dialog also fires.
			progressDialog.cancel();
		}
	}
	
	@Override
	public void onDestroy() {
		dismissProgress();
		// Both stored requests are canceled so neither reply reaches the fragment after it is
		// destroyed.
		if (captchaRequest != null) {
			captchaRequest.cancel();
		}
		if (resetRequest != null) {
			resetRequest.cancel();
		}
		super.onDestroy();
	}
}
