/*
 * Tab for booking an extra registration slot with a doctor in a department. loadCanRegister shows
 * the loading overlay and asks whether extra registration is possible, with the reply going to
 * DocterDetailExtraResourceCallback. It runs from onCreateView for the first-shown tab, from
 * onResume when the user is logged in, and from setUserVisibleHint each time the tab becomes
 * visible. On a button press, a logged-out user is sent to the login screen. A logged-in user gets
 * loadPatientSelf, which shows a progress dialog and fetches the account's own patient record. The
 * patient and date requests are kept so onDestroyView can cancel them and close the dialog.
 */
package com.zenvonex.pavo.ui.doct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.PatientSelf;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.util.HashMap;
import java.util.Map;

public class DocterDetailExtraRegisterFragment extends BaseFragment implements View.OnClickListener {
	public static final int requestCodeOne 		= 1;
	/**
	 * onActivityResult acts only on this code, reloading the patient when the result is RESULT_OK.
	 */
	public static final int requestCodeLogin 	= 2;
	
	/**
	 * These keys differ from the other tabs' keys ("doctor_id", not "doctorId"), so only this
	 * class's newInstance and onCreate may use them.
	 */
	public static final String doctorIdArgKey = "doctor_id";
	public static final String deptIdArgKey = "dept_id";
	public static final String firstShowFlagArgKey = "firstShowFragmentFlag";
	
	String doctorId;
	String deptId;
	PatientSelf patient;
	
	private View rootView;
	LoadingLayout loadingLayout;
	
	/**
	 * At most one dialog is tracked. loadPatientSelf dismisses the old one before it opens a new
	 * one.
	 */
	private AlertDialog progressDialog;
	
	/**
	 * Kept so onDestroyView can cancel them if they are still pending.
	 */
	StringRequest diagDateRequest;
	StringRequest patientRequest;
	
	Button registerButton;
	
	private boolean firstShowFragment = false;
	
	public static final DocterDetailExtraRegisterFragment newInstance(String doctorId, String deptId, boolean firstShowFragment) {
		final DocterDetailExtraRegisterFragment f = new DocterDetailExtraRegisterFragment();
		final Bundle args = new Bundle();
		args.putString(doctorIdArgKey, doctorId);
		args.putString(deptIdArgKey, deptId);
		args.putBoolean(firstShowFlagArgKey, firstShowFragment);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		doctorId = getArguments().getString(doctorIdArgKey);
		deptId = getArguments().getString(deptIdArgKey);
		firstShowFragment = getArguments().getBoolean(firstShowFlagArgKey);
		LogUtils.logI(getClass().getName() + ".onCreate(). firstShowFragmentFlag=" + firstShowFragment);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.logI(getClass().getName() + ".onCreateView()");
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_docter_detail_extra_register, null);
			initViews(rootView);
			bindListeners();
			
			// Only the first-shown tab checks availability here.
			if (firstShowFragment) {
				loadCanRegister();
			}
		}
		
		
		return rootView;
	}
	
	@Override
	public void initViews(View rootView) {
		loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
		// The cast needs the root of fragment_docter_detail_extra_register to be a RelativeLayout;
		// any other root throws ClassCastException.
		loadingLayout.attachTo((RelativeLayout)rootView);
		loadingLayout.setLoadListener(new DocterDetailExtraRegisterRetryListener(this));
		registerButton = (Button) rootView.findViewById(R.id.btn_ok);
	}
	
	@Override
	public void bindListeners() {
		registerButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// 如果未登录
			if (!UserManager.getInstance().isLoggedIn(getActivity().getApplicationContext())) {
				//如果没有登录，则触发登录页面
				UserManager.getInstance().gotoLoginActivity(getActivity().getApplicationContext());
			} else {
				// Logged in: fetch the account's own patient record before going further.
				loadPatientSelf();
			}
			
			break;
		default:
			break;
		}
	}
	
	final void loadCanRegister() {
		// Shows the overlay before the request goes out, so the user sees loading until the
		// callback answers.
		loadingLayout.showLoading();
		// Clears the shared first-visit flag, though setUserVisibleHint here does not check it.
		firstComeIn = false;
		Map<String, String> params = new HashMap<String, String>();
		params.put("doctorId", doctorId);
		params.put("departmentId", deptId);
		HttpManager.doStringRequest(false, Method.GET, 
				"http://api.clinic.example/api/v1/extraresource/extraResource/canExtraResource", params, null,
				new DocterDetailExtraResourceCallback(this));
	}
	
	private void loadPatientSelf() {
		// Closes any dialog from an earlier press so dialogs do not stack.
		dismissProgressDialog();
		progressDialog = DialogUtils.showProgressDialogByRes(getActivity(),
				0, R.string.please_wait, true, new DocterDetailExtraRegisterDialogListener(this));
		// Cleared so a record from an earlier press does not remain while this request is pending.
		patient = null;
		// The path takes the current account's user id from GlobalVar; the returned request is
		// kept for cancellation.
		patientRequest = HttpManager.doStringRequest(true, Method.GET, 
				"http://api.clinic.example/api/v1/register/patient/getSelf/" + GlobalVar.getInstance().getAccount().getUserId(), null, null, new DocterDetailExtraRegisterPatientCallback(this));
	}
	
	final void loadDiagDates() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("doctorId", doctorId);
		params.put("departmentId", deptId);
		// Stored so onDestroyView can cancel it.
		diagDateRequest = HttpManager.doStringRequest(true, 
				Method.GET, 
				"http://api.clinic.example/api/v1/extraresource/extraResource/getDiagDate", 
				params,
				null,
				new DocterDetailExtraRegisterEasyDateCallback(this));
	}
	
	// 登录成功后，重新加载数据
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes fall through and are ignored.
		switch (requestCode) {
		case requestCodeLogin:
			if (resultCode == Activity.RESULT_OK) {
				loadPatientSelf();
			}
			break;
		}
	}
	
	final void dismissProgressDialog() {
		// Dismisses only a dialog that is actually showing; a null or already-closed dialog is
		// left alone.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		// Runs on every resume. When logged out, the button is enabled and visible, the overlay is
		// hidden and no request is sent. When logged in, availability is checked again, for
		// example after coming back from login.
		if (!UserManager.getInstance().isLoggedIn(getActivity().getApplicationContext())) {
			registerButton.setEnabled(true);
			registerButton.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			loadCanRegister();
		}
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.logI(getClass().getName() + ".setUserVisibleHint(). firstShowFragmentFlag=" + firstShowFragment + ", isVisibleToUser=" + isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);
		// Unlike the other tabs, there is no firstComeIn guard, so every time this tab becomes
		// visible it checks again.
		if (!firstShowFragment && isVisibleToUser) {
			LogUtils.logI(getClass().getName() + ".setUserVisibleHint()");
			if (loadingLayout == null) {
				loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
				loadingLayout.attachTo((RelativeLayout)rootView);
				// The reload listener is set only when the overlay is created here; otherwise the
				// retry listener from initViews stays.
				loadingLayout.setLoadListener(new DocterDetailExtraRegisterReloadListener(this));
			}
			loadCanRegister();
		}
	}
	
	@Override
	public void onDestroyView() {
		dismissProgressDialog();
		
		// Volley does not deliver a reply for a cancelled request, so no callback reaches this
		// fragment after its view is gone.
		if (patientRequest != null && !patientRequest.isCanceled()) {
			patientRequest.cancel();
		}
		
		if (diagDateRequest != null && !diagDateRequest.isCanceled()) {
			diagDateRequest.cancel();
		}
		
		super.onDestroyView();
	}
}
