/*
 * Lists a doctor's registration resources in a pull-to-refresh list. The DoctorList.Results object
 * passed through newInstance supplies both the doctor id used in the path and the departmentId
 * query parameter. The layout and the ReserveRegisterAdapter are built once and cached. The first
 * load runs in onCreateView for the first-shown tab, and otherwise on the first visibility, gated
 * by the inherited firstComeIn flag that loadData clears. Replies go to
 * DocterDetailRegisterCallback along with the isRefresh flag.
 */
package com.zenvonex.pavo.ui.doct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request.Method;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.ReserveRegisterAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.HashMap;
import java.util.Map;

public class DocterDetailRegisterFragment extends BaseFragment {
	public static final String doctorArgKey = "doctor";
	public static final String firstShowFlagArgKey = "firstShowFragmentFlag";
	
	private DoctorList.Results doctor;
	
	int pageIndex;// 已加载的页数
	ReserveRegisterAdapter adapter;
	private View rootView;
	XPullListview pullListView;
	ListView listView;
	LoadingLayout loadingLayout;
	
	private boolean firstShowFragment = false;
	

	public static final DocterDetailRegisterFragment newInstance(DoctorList.Results doctor, boolean firstShowFragment) {
		final DocterDetailRegisterFragment f = new DocterDetailRegisterFragment();
		final Bundle args = new Bundle();
		// putSerializable takes a Serializable, so DoctorList.Results must implement it for this
		// to compile.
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
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_docter_detail_register, null);
			initViews(rootView);
			bindListeners();
			// The host activity is cast to DoctorDetailActivity, so this fragment works only
			// inside that activity; any other host throws ClassCastException.
			adapter = new ReserveRegisterAdapter((DoctorDetailActivity) getActivity(), null);
			listView.setAdapter(adapter);
			
			// Only the first-shown tab loads here; the other tabs wait for setUserVisibleHint.
			if (firstShowFragment) {
				loadData(false);
			}
		}
		return rootView;
	}
	
	@Override
	public void initViews(View rootView) {
		pullListView = (XPullListview) rootView.findViewById(R.id.XPullListview);
		listView = pullListView.getRefreshableView();
		pullListView.setPullRefreshEnabled(true);
		// A pull gesture reaches loadData through this listener.
		pullListView.setOnRefreshListener(new DocterDetailRegisterRefreshListener(this));
		loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
		loadingLayout.attachTo(rootView);
		loadingLayout.setLoadListener(new DocterDetailRegisterRetryListener(this));
	}
	
	@Override
	public void bindListeners() {
	}
	
	void loadData(boolean isRefresh) {
		firstComeIn = false;
		if (isRefresh) {
			// Resets the page counter on refresh, although the request below carries only
			// departmentId.
			pageIndex = 0;
		}
		Map<String, String> params = new HashMap<String, String>();
		 
		// Dereferences doctor, so it must be non-null; it is set in onCreate from the arguments.
		params.put("departmentId", doctor.getDepartmentId());
		LogUtils.logI("DocterDetailRegisterFragment.getData(). isRefresh=" + isRefresh);
		// The doctor id is appended to the path; the callback gets isRefresh so it can tell a
		// reload from a normal load.
		HttpManager.doStringRequest(true, Method.GET, 
				"http://api.clinic.example/api/v1/register/resource/list/" + doctor.getDoctorId(), params, null,
				new DocterDetailRegisterCallback(this, isRefresh));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.logI(getClass().getName() + ".setUserVisibleHint(). firstShowFragmentFlag=" + firstShowFragment + ", isVisibleToUser=" + isVisibleToUser + ", firstComeIn=" + firstComeIn);
		super.setUserVisibleHint(isVisibleToUser);
		// doctor is null before onCreate, so an early visibility call does nothing. firstComeIn
		// limits this path to the first visible showing.
		if (!firstShowFragment && isVisibleToUser && firstComeIn && doctor != null) {
			LogUtils.logI(getClass().getName() + ".setUserVisibleHint()");
			if (loadingLayout == null) {
				loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
				loadingLayout.attachTo(rootView);
			}
			// Replaces the retry listener from initViews with a reload listener before loading.
			loadingLayout.setLoadListener(new DocterDetailRegisterReloadListener(this));
			loadData(false);
		}
	}
	
	
}
