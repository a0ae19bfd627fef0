/*
 * First registration step. The user enters a phone number, requests an SMS code, and submits the
 * phone and code for validation after accepting the agreement. Requesting a code disables the
 * button for a one-minute countdown. While the view exists, an observer on the SMS provider is
 * given the fragment's handler, and handleMessage fills the code field from messages with what
 * 2015. Server replies go to RegistFirstVerifyCallback and RegistPhoneCallback.
 */
package com.zenvonex.pavo.ui.regist;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.sms.SmsContentObserver;
import com.zenvonex.pavo.utils.CountDownTimer2;
import com.zenvonex.pavo.utils.FormValidator;
import com.zenvonex.pavo.utils.NetworkUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.viewpager.listener.PageChangeListener;
import com.umeng.analytics.MobclickAgent;

/** 注册步骤 1 */
public class RegistStepFirst extends BaseRegistFragment implements
		View.OnClickListener, CountDownTimer2.CountDownListener, PageChangeListener {
	private View rootView;

	/**
	 * 60,000 ms in total with 1,000 ms ticks, so the button counts down through about 60 seconds.
	 */
	private final int timeoutMillis = 1 * 60 * 1000;
	private final int intervalMillis = 1 * 1000;
	CountDownTimer2 verifyCodeTimer;

	private EditText phoneEdit;
	private EditText verifyCodeEdit;

	private CheckBox clauseCheckBox;

	Button getCodeButton;
	private Button checkPhoneButton;
	private TextView clauseText;

	/** 读取到短信验证码后自动填入输入框 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 2015 is handled: the code is read from the Bundle key verifyCode, and any
		// other message is ignored.
		case 2015:
			verifyCodeEdit.setText(msg.getData().getString("verifyCode"));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept across view recreation, but child views are looked up again
		// each time so the fields point into the current root.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_regist_first, null);
		}

		phoneEdit = (EditText) rootView.findViewById(R.id.regist_first_phone);
		verifyCodeEdit = (EditText) rootView
				.findViewById(R.id.regist_first_input_verify_code);
		clauseCheckBox = (CheckBox) rootView
				.findViewById(R.id.regist_first_check_clause);

		getCodeButton = (Button) rootView
				.findViewById(R.id.regist_first_get_verify_code);

		checkPhoneButton = (Button) rootView
				.findViewById(R.id.regist_first_check_phone);

		clauseText = (TextView) rootView
				.findViewById(R.id.regist_first_check_clause_text);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Registered here and unregistered in onDestroyView. Each registerSmsObserver call creates
		// a new observer and overwrites smsObserver, so the two calls must stay paired.
		registerSmsObserver(getActivity());
	}

	private void registerSmsObserver(Context context) {
		smsObserver = new SmsContentObserver(getActivity(), handler);
		Uri inboxUri = Uri.parse("content://sms");
		context.getContentResolver().registerContentObserver(inboxUri, true,
				smsObserver);
	}

	private void unregisterSmsObserver(Context context) {
		context.getContentResolver().unregisterContentObserver(smsObserver);
	}

	private SmsContentObserver smsObserver;

	@Override
	protected void bindListeners() {
		getCodeButton.setOnClickListener(this);
		checkPhoneButton.setOnClickListener(this);
		clauseText.setOnClickListener(this);
		clauseCheckBox
				.setOnCheckedChangeListener(new RegistStepFirstCheckListener(
						RegistStepFirst.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_first_get_verify_code:
			MobclickAgent.onEvent(getActivity(),
					"DYT_Verifythatthephonenumber_gettheverificationcode");

			String phoneString = phoneEdit.getText().toString().trim();
			if (!FormValidator.isPhoneNumber(phoneString)) {
				ToastUtils.showText(getActivity().getApplicationContext(),
						getResources().getString(R.string.input_right_phone));
				break;
			}

			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				ToastUtils.showText(getActivity().getApplicationContext(),
						getResources().getString(
								R.string.msg_error_network_unavailable));
				break;
			}

			// The countdown starts as soon as the request is sent, without waiting for the
			// server's reply.
			requestCaptcha(phoneString);
			startCountdown();
			break;
		case R.id.regist_first_check_phone:
			MobclickAgent.onEvent(getActivity(),
					"DYT_Mobilephonenum_bertoverify");

			String phone = phoneEdit.getText().toString().trim();
			String verifyCode = verifyCodeEdit.getText().toString().trim();
			// validateInput shows a toast for the first failing check, and the request is sent
			// only when every check passes.
			if (validateInput(phone, verifyCode)) {
				submitCaptcha(phone, verifyCode);
			}
			break;
		case R.id.regist_first_check_clause_text:
			startActivity(new Intent(getActivity(), ClauseActivity.class));
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// Stops the timer and the SMS observer before the view goes away, since ticks update
		// getCodeButton and SMS messages fill verifyCodeEdit.
		cancelCountdown();
		unregisterSmsObserver(getActivity());
		super.onDestroyView();
	}

	/** 校验输入数据 */
	private boolean validateInput(String phone, String verifyCode) {
		Resources res = getResources();
		// Checks run in order: empty phone, empty code, phone format, agreement ticked. For
		// example, a valid phone with an empty code shows only the code prompt.
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showText(getActivity().getApplicationContext(),
					res.getString(R.string.input_phone));
		} else if (TextUtils.isEmpty(verifyCode)) {
			ToastUtils.showText(getActivity().getApplicationContext(),
					res.getString(R.string.input_verfify_code));
		} else if (!FormValidator.isPhoneNumber(phone)) {
			ToastUtils.showText(getActivity().getApplicationContext(),
					res.getString(R.string.input_right_phone));
		} else if (!clauseCheckBox.isChecked()) {
			ToastUtils.showText(getActivity().getApplicationContext(),
					res.getString(R.string.terms_tips));
		} else {
			return true;
		}

		return false;
	}

	/** 创建定时器 */
	private void createTimer() {
		// A new timer is built for each countdown, with this fragment as its listener for ticks
		// and finish.
		verifyCodeTimer = new CountDownTimer2(timeoutMillis, intervalMillis);
		verifyCodeTimer.setCountDownListener(this);
	}

	/** 启动倒计时 */
	private void startCountdown() {
		// Stays disabled for the whole countdown, so a second code request cannot start until
		// onCountDownFinish re-enables the button.
		getCodeButton.setEnabled(false);
		getCodeButton
				.setBackgroundResource(R.drawable.sel_btn_round_rectangle_gray);
		createTimer();

		verifyCodeTimer.start();
	}

	/** 取消倒计时 */
	private void cancelCountdown() {
		if (verifyCodeTimer != null) {
			verifyCodeTimer.cancel();
		}
	}

	/** 请求短信验证码 */
	private void requestCaptcha(String phone) {
		// The trimmed phone number is appended to the path as it is, and the reply goes to
		// RegistFirstVerifyCallback.
		String url = "http://api.service.example/api/v1/account/register/getCaptcha/" + phone;
		HttpManager.doStringRequest(true, Request.Method.GET, url, null, null,
				new RegistFirstVerifyCallback(RegistStepFirst.this));
	}

	private void submitCaptcha(String phone, String verifyCode) {
		// The phone goes in the path and the code in the captcha query parameter;
		// RegistPhoneCallback also receives the phone.
		String url = "http://api.service.example/api/v1/account/register/validateCaptcha/" + phone + "?captcha="
				+ verifyCode;
		HttpManager.doStringRequest(true, Request.Method.GET, url, null, null,
				new RegistPhoneCallback(RegistStepFirst.this, phone));
	}

	@Override
	public void onCountDownFinish() {
		// Restores the blue style, enabled state and default label that startCountdown and the
		// ticks replaced.
		getCodeButton
				.setBackgroundResource(R.drawable.sel_btn_round_rectangle_blue);
		getCodeButton.setEnabled(true);
		getCodeButton.setText(getResources().getString(R.string.get_verfify_code));
	}

	@Override
	public void onCountDownTick(long millisUntilFinished, int secondsLeft) {
		// The label shows the remaining seconds in brackets; with 42 seconds left it ends in (42).
		getCodeButton.setText("获取验证码 (" + secondsLeft + ")");
	}

	@Override
	public void onFragmentPause() {
	}

	@Override
	public void onFragmentResume() {
	}
}
