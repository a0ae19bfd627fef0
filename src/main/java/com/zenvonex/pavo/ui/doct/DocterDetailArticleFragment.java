/*
 * Shows a doctor's articles for one department in a pull-to-refresh list, one page per request.
 * newInstance stores the doctor id, the department id and a first-show flag as arguments, and
 * onCreate reads them back. onCreateView inflates the layout only once and caches it, so a
 * recreated view keeps the same list and adapter. The first load runs from onCreateView when this
 * tab is the one shown first, and otherwise from setUserVisibleHint the first time the tab becomes
 * visible. That second path is gated by the inherited firstComeIn flag, which loadData clears.
 */
package com.zenvonex.pavo.ui.doct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request.Method;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.ArticleAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.HashMap;
import java.util.Map;

public class DocterDetailArticleFragment extends BaseFragment {
	/**
	 * Bundle keys shared by newInstance (writer) and onCreate (reader); the two must stay
	 * identical.
	 */
	public static final String doctorIdArgKey = "doctorId";
	public static final String deptIdArgKey = "deptId";
	public static final String firstShowFlagArgKey = "firstShowFragmentFlag";
	
	private String doctorId;
	private String deptId;
	
	int pageIndex;// 已加载的页数
	ArticleAdapter adapter;
	private View rootView;
	XPullListview pullListView;
	ListView listView;
	LoadingLayout loadingLayout;
	
	/**
	 * True only for the tab shown first. When true, onCreateView loads the data and
	 * setUserVisibleHint skips it.
	 */
	private boolean firstShowFragment = false;

	public static final DocterDetailArticleFragment newInstance(String doctorId, String deptId, boolean firstShowFragment) {
		final DocterDetailArticleFragment f = new DocterDetailArticleFragment();
		final Bundle args = new Bundle();
		args.putString(doctorIdArgKey, doctorId);
		args.putString(deptIdArgKey, deptId);
		args.putBoolean(firstShowFlagArgKey, firstShowFragment);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getArguments() is null unless the fragment was made through newInstance or given
		// arguments another way, so these reads rely on that.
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
		// The view is built once per fragment instance; later calls return the cached rootView
		// with its adapter and loaded rows.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_docter_detail_article, null);
			initViews(rootView);
			bindListeners();
			adapter = new ArticleAdapter(getActivity().getApplicationContext(), null);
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
		// The adapter and the item-click listener go on the inner ListView, not on the pull
		// wrapper.
		listView = pullListView.getRefreshableView();
		pullListView.setPullRefreshEnabled(true);
		pullListView.setOnRefreshListener(new DocterDetailArticleRefreshListener(this));
		loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
		loadingLayout.attachTo(rootView);
		loadingLayout.setLoadListener(new DocterDetailArticleRetryListener(this));
	}
	
	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * The field initializer runs when the fragment is constructed, so the listener already exists
	 * when bindListeners attaches it.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new DocterDetailArticleItemClickListener(this);
	
	void loadData(boolean isRefresh) {
		// Clearing firstComeIn stops setUserVisibleHint from starting a second initial load.
		firstComeIn = false;
		if (isRefresh) {
			pageIndex = 0;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("doctorId", doctorId);
		params.put("departmentId", deptId);
		// Asks for the next page. With pageIndex 2 a normal load requests pageNo 3; a refresh
		// first sets pageIndex to 0, so it requests pageNo 1.
		params.put("pageNo", String.valueOf(pageIndex + 1));
		LogUtils.logI(getClass().getName() + ".getData() isRefresh=" + isRefresh);
		// The callback receives isRefresh, so it can tell a reload from an appended page.
		HttpManager.doStringRequest(true, Method.GET, 
				"http://api.clinic.example/api/v1/article/article/getList", params, null,
				new DocterDetailArticleListCallback(this, isRefresh));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.logI(getClass().getName() + ".setUserVisibleHint(). firstShowFragmentFlag=" + firstShowFragment + ", isVisibleToUser=" + isVisibleToUser + ", firstComeIn=" + firstComeIn);
		super.setUserVisibleHint(isVisibleToUser);
		// doctorId stays null until onCreate reads the arguments, so a visibility call that comes
		// before onCreate loads nothing.
		if (!firstShowFragment && isVisibleToUser && firstComeIn && doctorId != null) {
			LogUtils.logI(getClass().getName() + ".setUserVisibleHint()");
			// Creates the overlay here only if initViews has not already made one.
			if (loadingLayout == null) {
				loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
				loadingLayout.attachTo(rootView);
			}
			// Replaces the retry listener set in initViews with a reload listener before loading.
			loadingLayout.setLoadListener(new DocterDetailArticleReloadListener(this));
			loadData(false);
		}
	}

}
