/*
 * Shows a doctor's hospital, department, specialty and description. newInstance passes a
 * DoctorList.Results and a first-show flag, and onCreate reads them back. loadDoctorInfo shows the
 * overlay and requests info for the doctor id in the path, with departmentId as a parameter; the
 * reply goes to DocterDetailSummaryCallback. fillViews reads the doctorInfo field into the text
 * views and folds a long description to three lines. The first load follows the same first-show
 * and firstComeIn scheme as the other tabs.
 */
package com.zenvonex.pavo.ui.doct;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorInfo;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.util.HashMap;
import java.util.Map;

public class DocterDetailSummaryFragment extends BaseFragment {
	public static final String doctorArgKey = "doctor";
	public static final String firstShowFlagArgKey = "firstShowFragmentFlag";
	
	private DoctorList.Results doctor;
	/**
	 * Package-private and read by fillViews, which dereferences it, so it must be set before
	 * fillViews is called.
	 */
	DoctorInfo doctorInfo;
	
	private View rootView;
	LoadingLayout loadingLayout;
	private TextView hospitalView;
	private TextView deptView;
	private TextView goodAtView;
	TextView summaryView;
	
	private boolean firstShowFragment = false;
	
	public static final DocterDetailSummaryFragment newInstance(DoctorList.Results doctor, boolean firstShowFragment) {
		final DocterDetailSummaryFragment f = new DocterDetailSummaryFragment();
		final Bundle args = new Bundle();
		args.putSerializable(doctorArgKey, doctor);
		args.putBoolean(firstShowFlagArgKey, firstShowFragment);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		doctor = (DoctorList.Results) getArguments().getSerializable(doctorArgKey);
		firstShowFragment = getArguments().getBoolean(firstShowFlagArgKey);
		LogUtils.logI(getClass().getName() + ".onCreate(). firstShowFragmentFlag=" + firstShowFragment);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.logI(getClass().getName() + ".onCreateView()");
		// Built once; later calls return the cached view with its filled text.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_docter_detail_summary, null);
			initViews(rootView);
			bindListeners();
			if (firstShowFragment) {
				loadDoctorInfo();
			}
		}
		
		
		return rootView;
	}
	
	@Override
	public void initViews(View rootView) {
		loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
		loadingLayout.attachTo(rootView);
		// Here the overlay gets the reload listener, while setUserVisibleHint installs the retry
		// listener.
		loadingLayout.setLoadListener(new DocterDetailSummaryReloadListener(this));
		
		hospitalView = (TextView) rootView.findViewById(R.id.tv_hospital);
		deptView = (TextView) rootView.findViewById(R.id.tv_dept);
		goodAtView = (TextView) rootView.findViewById(R.id.tv_goodat);
		summaryView = (TextView) rootView.findViewById(R.id.tv_summary);
	}
	
	@Override
	public void bindListeners() {
	}
	
	final void loadDoctorInfo() {
		// Clears the shared flag so setUserVisibleHint does not load a second time.
		firstComeIn = false;
		// Shows the overlay by setting its visibility, not by calling showLoading.
		loadingLayout.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("departmentId", doctor.getDepartmentId());
		HttpManager.doStringRequest(false, 
				Method.GET, 
				"http://api.clinic.example/api/v1/base/doctor/info/" + doctor.getDoctorId(), 
				params, 
				null,
				new DocterDetailSummaryCallback(this));
	}
	
	final void fillViews() {
		// Every field shown comes from this results object inside doctorInfo.
		DoctorInfo.Results res = doctorInfo.getResults();
		hospitalView.setText(res.getHospName());
		deptView.setText(res.getDepartmentName());
		goodAtView.setText(res.getSpecialtydesc());
		// TextUtils.isEmpty is true for both null and "", so in those cases the summary view is
		// left as it is.
		if (!TextUtils.isEmpty(res.getDoctorDesc())) {
			// Set before the text so the description first appears collapsed to three lines.
			summaryView.setMaxLines(3);
			summaryView.setText(res.getDoctorDesc());
			// post queues the fold task on the UI thread, so it runs after the current pass, once
			// the text has been set and laid out.
			summaryView.post(new DocterDetailSummaryFoldTask(this));
		}
	}

	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.logI(getClass().getName() + ".setUserVisibleHint(). firstShowFragmentFlag=" + firstShowFragment + ", isVisibleToUser=" + isVisibleToUser + ", firstComeIn=" + firstComeIn);
		super.setUserVisibleHint(isVisibleToUser);
		// doctor is null before onCreate, and firstComeIn is cleared by the first load, so this
		// runs at most once on the first visible showing.
		if (!firstShowFragment && isVisibleToUser && firstComeIn && doctor != null) {
			LogUtils.logI(getClass().getName() + ".setUserVisibleHint()");
			if (loadingLayout == null) {
				loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
				loadingLayout.attachTo(rootView);
			}
			// Replaces the reload listener from initViews with the retry listener before loading.
			loadingLayout.setLoadListener(new DocterDetailSummaryRetryListener(this));
			loadDoctorInfo();
		}
	}
	
}
