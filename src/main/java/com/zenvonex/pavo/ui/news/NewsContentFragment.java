/*
 * Shows one tab's paged news list, building a loading overlay and a pull-to-refresh list once and
 * then fetching pages from a list endpoint keyed by the tab id. loadNews sends the page number and
 * hands the reply to NewsListCallback, which fills the adapter, moves the inherited page counter
 * and drives the overlay. The tab at index 0 loads as soon as its view is built. Other tabs load
 * when first made visible, gated by the inherited firstComeIn flag that loadNews clears. Listener
 * classes in this package call back into loadNews and read the package-visible fields.
 */
package com.zenvonex.pavo.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.NewsListAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 资讯列表界面
 * 
 *
 */
public class NewsContentFragment extends BaseFragment {

	public static final String ARG_TEXT = "text";
	public static final String ARG_INDEX = "index";

	private int index;
	private String tagId; // tab的id
	private View rootView;
	LoadingLayout loadingLayout;
	XPullListview pullListView;
	ListView listView;
	NewsListAdapter adapter; // listview 的adapter
	private final AdapterView.OnItemClickListener itemClickListener = new NewsContentItemClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paging starts at 1. NewsListCallback increments page after each appended page and sets
		// it to 2 after a refresh.
		this.page = 1;
		if (getArguments() != null) {
			tagId = getArguments().getString(ARG_TEXT);
			index = getArguments().getInt(ARG_INDEX);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.info("NewsContentFragment.onCreateView(). index=" + index
				+ ", tagId=" + tagId);
		// rootView is kept across view recreations, so inflation, listener setup and the first
		// load run once per fragment instance and later calls return the same view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_news_content,
					null);
			loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
			loadingLayout.attachTo(rootView);
			this.loadingLayout.setLoadListener(new NewsContentRetryListener(this));
			this.pullListView = (XPullListview) rootView.findViewById(R.id.lv_content);
			this.listView = this.pullListView.getRefreshableView();
			adapter = new NewsListAdapter(this, new ArrayList<>());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this.itemClickListener);

			pullListView.setPullRefreshEnabled(true);
			pullListView.setPullLoadEnabled(true);
			pullListView.setOnRefreshListener(new NewsContentRefreshListener(this));

			// Only the first tab loads here; the others wait for setUserVisibleHint.
			if (index == 0)
				loadNews(false);
		}
		return rootView;
	}

	void loadNews(boolean refresh) {
		// Clearing the flag stops setUserVisibleHint from starting another initial load for this
		// fragment.
		this.firstComeIn = Boolean.FALSE;
		// A refresh always asks for page 1; otherwise the next unloaded page is requested, e.g.
		// after two pages have loaded page is 3, so pageNo=3 is sent.
		int reqPage = refresh ? 1 : page;

		Map<String, String> body = new HashMap<String, String>();
		body.put("pageNo", String.valueOf(reqPage));

		HttpManager.doStringRequest(false, 0, "http://api.news-service.example/api/v1/news/list/"
				+ tagId, body, null, new NewsListCallback(this, refresh));
	}

	/**
	 * 监听Fragment是否显示
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils
				.info(this.getClass().getName() + ".setUserVisibleHint(). index="
						+ index + ", isVisibleToUser=" + isVisibleToUser
						+ ", firstComeIn=" + this.firstComeIn);
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Runs only for non-first tabs that have not loaded yet. The overlay is created if
			// none exists, and its retry listener is replaced by NewsContentLoadMoreListener.
			if (index != 0 && this.firstComeIn == Boolean.TRUE) {
				if (this.loadingLayout == null) {
					this.loadingLayout = new LoadingLayout(
							getActivity().getApplicationContext());
					this.loadingLayout.attachTo(rootView);
				}
				this.loadingLayout.setLoadListener(new NewsContentLoadMoreListener(this));
				loadNews(false);
			}
		}
	}

}
