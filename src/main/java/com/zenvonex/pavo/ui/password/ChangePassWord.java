/*
 * Lets a signed-in user change their password. A tap on the confirm button reads both fields and
 * checks them in a fixed order. If they pass, it hides the keyboard, shows a cancelable progress
 * dialog and posts the user id with both passwords encoded to an update endpoint keyed by that id.
 * ChangePassWordResponseListener closes the dialog and reports the outcome, and
 * ChangePassWordDialogListener cancels the request held in passwordRequest when the dialog is
 * canceled. onDestroy closes the dialog and cancels any request still held.
 */
package com.zenvonex.pavo.ui.password;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.android.volley.toolbox.JsonRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.FormValidator;
import com.zenvonex.pavo.utils.encrypt.PasswordEncoder;
import com.zenvonex.pavo.view.CustomEditText;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:Change Password Fragment
 */
public class ChangePassWord extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private String oldPassword;
	private String newPassword;
	private CustomEditText oldPasswordEdit;
	private CustomEditText newPasswordEdit;
	private Button confirmButton;
	private ProgressDialog progressDialog = null;
	/**
	 * Package-visible so ChangePassWordDialogListener can cancel it; it holds only the latest
	 * submission.
	 */
	JsonRequest<JSONObject> passwordRequest = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, but the field references are looked up
		// again on every call so they point into the current rootView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_change_password, null);
		}
		oldPasswordEdit = (CustomEditText) rootView.findViewById(R.id.change_pass_oldpass);
		newPasswordEdit = (CustomEditText) rootView.findViewById(R.id.change_pass_newpass);
		confirmButton = (Button) rootView.findViewById(R.id.change_pass_confirm);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the views found there are set by now.
		bindListeners();
		initEditTexts();
	}

	private void initEditTexts() {
		oldPasswordEdit.setBackgroundResource(R.drawable.frame_edit_gray);
		oldPasswordEdit.setCustomText(getResources().getString(R.string.old_psw));
		oldPasswordEdit.setHintWithTextSize(getResources().getString(R.string.please_input), 15);
		oldPasswordEdit.setEditTextInputType(129);

		newPasswordEdit.setBackgroundResource(R.drawable.frame_edit_gray);
		newPasswordEdit.setCustomText(getResources().getString(R.string.new_psw));
		newPasswordEdit.setHintWithTextSize(getResources().getString(R.string.please_input), 15);
		newPasswordEdit.setEditTextInputType(129);
	}

	protected void bindListeners() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_pass_confirm:
			MobclickAgent.onEvent(getActivity(), "DYT_Accountinformation_tomodifythepassword_modify");
			// The field text is captured into fields that validateInputs and submitPasswordChange
			// read afterwards, so the order read, validate, submit matters.
			oldPassword = oldPasswordEdit.getText();
			newPassword = newPasswordEdit.getText();

			if (validateInputs()) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(newPasswordEdit.getWindowToken(), 0); // 强制隐藏键盘
				submitPasswordChange();
			}
			break;
		}
	}

	/**
	 * Stops at the first failure and shows one toast: empty old, empty new, new equal to old, then
	 * the new-password format rule. For example old "abc123" and new "abc123" stop at the third
	 * check and no request is sent. Returns true only when all four checks pass.
	 */
	private boolean validateInputs() {
		if (TextUtils.isEmpty(oldPassword)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.input_original_password));
		} else if (TextUtils.isEmpty(newPassword)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.input_new_password));
		} else if (oldPassword.equals(newPassword)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.new_psw_can_not_the_same_as_old));
		} else if (!FormValidator.isValidPassword(newPassword)) {
			ToastUtils.showText(getActivity().getApplicationContext(), getResources().getString(R.string.register_second_password_error));
		} else {
			return true;
		}
		return false;
	}

	private void submitPasswordChange() {
		// Closes a dialog left from an earlier submission so two progress dialogs never stack.
		dismissProgress();
		progressDialog = DialogUtils.showProgressDialogByRes(getActivity(), 0, R.string.please_wait, true,
				new ChangePassWordDialogListener(this));
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", GlobalVar.getInstance().getAccount().getUserId());
		// Both passwords are encoded before being put into the request parameters.
		params.put("oldPassword", PasswordEncoder.encode(oldPassword));
		params.put("password", PasswordEncoder.encode(newPassword));
		passwordRequest = HttpManager.doJsonObjectRequest(true,
				"https://api.app.example/api/v1/account/updatePassword/" + (GlobalVar.getInstance().getAccount().getUserId()), params,
				new ChangePassWordResponseListener(this));
	}

	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		dismissProgress();
		// Cancels a request still in flight so its reply is not delivered to a destroyed fragment.
		if (passwordRequest != null) {
			passwordRequest.cancel();
		}
		super.onDestroy();
	}
}
