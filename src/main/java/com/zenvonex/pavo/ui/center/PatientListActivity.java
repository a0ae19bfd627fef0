/*
 * Screen that lists the account's patients, can delete one, and opens PatientAddActivity to add
 * one. In picker mode it returns the tapped patient. onCreate builds the views, binds the buttons,
 * then requests the list by the account's user id. A successful add reloads the list from scratch.
 * Row actions and server replies are handled by separate listener and callback classes that read
 * this activity's package-level fields.
 */
package com.zenvonex.pavo.ui.center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.PatientListAdapter;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 就诊人列表
 */
public class PatientListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the mode; onCreate's initViews reads it into sourceFrom with a default
	 * of 0.
	 */
	public static final String KEY_FROM = "key_from";
	/**
	 * Request code for PatientAddActivity. An OK result with this code triggers a reload.
	 */
	public static final int REQUEST_ADD_PATIENT = 1;

	private ImageButton backButton;
	int sourceFrom;	// 1：点击就诊人后返回所选就诊人
	private TextView titleView;
	Button addButton;
	PatientListAdapter adapter;
	XPullListview pullListView;
	private ListView listView;
	int page;
	AlertDialog dialog;
	/**
	 * Holds the request returned by deletePatient.
	 */
	StringRequest deleteRequest;

	/**
	 * Created at field initialisation, so it already exists when initViews hands it to the
	 * adapter.
	 */
	PatientListAdapter.PatientItemListener itemActionListener = new PatientListActionListener(this);
	LoadingLayout loadingLayout;
	String emptyTip;// 无就诊人时的提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.info("PatientListActivity.onCreate().");
		// Must run before initViews, whose findViewById calls need the inflated layout.
		setContentView(R.layout.activity_patient_list);
		emptyTip = getString(R.string.please_add_patient);
		initViews();
		bindListeners();
		// Runs last, after initViews has created the adapter that loadPatients clears.
		loadPatients(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.patient_list_title);

		addButton = (Button) findViewById(R.id.ib_right);
		addButton.setText(R.string.patient_add);
		addButton.setVisibility(View.INVISIBLE);

		// Read before adapter.setMode below, so the adapter is built in the right mode.
		sourceFrom = getIntent().getIntExtra(KEY_FROM, 0);

		pullListView = (XPullListview) findViewById(R.id.lv_patient);
		// The list has no load-more. Only pull-down refresh is enabled.
		pullListView.setHasMoreData(false);
		pullListView.setPullRefreshEnabled(true);
		pullListView.setOnRefreshListener(new RefreshListener(this));

		listView = pullListView.getRefreshableView();
		listView.setBackgroundResource(R.color.background_gray);
		listView.setFooterDividersEnabled(false);
		adapter = new PatientListAdapter(new ArrayList<Patient.Results>(), itemActionListener);
		adapter.setMode(sourceFrom);
		listView.setAdapter(adapter);

		loadingLayout = new LoadingLayout(getApplicationContext());
		loadingLayout.attachTo(findViewById(R.id.ll_content));
		loadingLayout.setLoadListener(new ReloadListener(this));
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;
		case R.id.ib_right:
			MobclickAgent.onEvent(getApplicationContext(), "DYT_Myaccount_usedtosavepeople_adddiagnosis");
			Intent addIntent = new Intent(this, PatientAddActivity.class);
			// The account phone is passed as "key_phone" only when the list is empty or missing.
			if (adapter.patients == null || adapter.patients.size() == 0){
				addIntent.putExtra("key_phone", GlobalVar.getInstance().getAccount().getPhone());
			}
			startActivityForResult(addIntent, REQUEST_ADD_PATIENT);
			break;
		default:
			break;
		}
	}

	/** 读取列表 */
	void loadPatients(boolean isRefresh) {
		// Clears the existing list object in place and redraws, so old rows disappear while the
		// request is in flight. This also happens for a pull-down refresh. A null list is replaced
		// by a new empty one.
		if(adapter.patients == null){
			adapter.patients = new ArrayList<Patient.Results>();
		}else{
			adapter.patients.clear();
			adapter.notifyDataSetChanged();
		}
		HttpManager.ResponseCallback successListener = new PatientListCallback(this, isRefresh);

		// The list URL ends with the current account's user id.
		HttpManager.doStringRequest(true, 0, "https://api.clinic-app.example/api/v1/register/patient/list/"
				+ GlobalVar.getInstance().getAccount().getUserId(), null,
				null, successListener);
	}

	/** 删除病人 */
	void deletePatient(String patientId) {
		Map<String, String> params = new HashMap<String, String>();
		// The patient id goes in the request parameters, while the URL again ends with the user
		// id.
		params.put("patientId", patientId);

		HttpManager.ResponseCallback successListener = new DeletePatientCallback(this);
		deleteRequest = HttpManager.doStringRequest(true, 0, "https://api.clinic-app.example/api/v1/register/patient/del/"
				+ GlobalVar.getInstance().getAccount().getUserId(), params,
				null, successListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the add screen reloads. The loading layout is shown first so the
		// cleared list is not left blank while the request runs.
		if(resultCode == RESULT_OK  && requestCode == REQUEST_ADD_PATIENT){
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLayout.showLoading();
			loadPatients(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
