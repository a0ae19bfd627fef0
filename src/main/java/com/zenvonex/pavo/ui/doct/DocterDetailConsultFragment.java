/*
 * Tab for a doctor's consultation service. newInstance passes the doctor id and a first-show flag
 * as arguments, and onCreate reads them back. The layout is inflated once and cached in rootView.
 * loadServiceStatus requests the service status for that doctor and passes the reply to
 * DocterDetailConsultCallback, which is given this fragment.
 */
package com.zenvonex.pavo.ui.doct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request.Method;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.util.HashMap;
import java.util.Map;

public class DocterDetailConsultFragment extends BaseFragment 
{
	/**
	 * Bundle keys written by newInstance and read back in onCreate.
	 */
	public static final String doctorIdArgKey = "doctorId";
	public static final String firstShowFlagArgKey = "firstShowFragmentFlag";
	
	private String doctorId;
	
	private View rootView;
	LoadingLayout loadingLayout;
	
	/**
	 * Read from the arguments; here it is only logged.
	 */
	private boolean firstShowFragment = false;
	
	public static final DocterDetailConsultFragment newInstance(String doctorId, boolean firstShowFragment) {
		final DocterDetailConsultFragment f = new DocterDetailConsultFragment();
		final Bundle args = new Bundle();
		args.putString(doctorIdArgKey, doctorId);
		args.putBoolean(firstShowFlagArgKey, firstShowFragment);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Relies on arguments set through newInstance, because getArguments() is null otherwise.
		doctorId = getArguments().getString(doctorIdArgKey);
		firstShowFragment = getArguments().getBoolean(firstShowFlagArgKey);
		LogUtils.logI(getClass().getName() + ".onCreate(). firstShowFragmentFlag=" + firstShowFragment);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.logI(getClass().getName() + ".onCreateView()");
		// Inflates once, then returns the cached view on later calls.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_docter_detail_consult, null);
			initViews(rootView);
			bindListeners();
		}
		
		
		return rootView;
	}
	
	@Override
	public void initViews(View rootView) {
		
	}
	
	@Override
	public void bindListeners() {
	}
	
	private void loadServiceStatus() {
		// Clears the inherited first-visit flag, as the other doctor-detail tabs do when they
		// start loading.
		firstComeIn = false;
		// The map stays empty; the doctor id goes into the path instead.
		Map<String, String> params = new HashMap<String, String>();
		HttpManager.doStringRequest(false, Method.GET, 
				"http://api.clinic.example/api/v1/base/doctor/getServiceStatus/" + doctorId, params, null,
				new DocterDetailConsultCallback(this));
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.logI(getClass().getName() + ".setUserVisibleHint(). firstShowFragmentFlag=" + firstShowFragment + ", isVisibleToUser=" + isVisibleToUser);
		// Only logs and defers to the base class; it starts no load.
		super.setUserVisibleHint(isVisibleToUser);
	}
	
}
