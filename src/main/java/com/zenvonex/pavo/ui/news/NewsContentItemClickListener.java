/*
 * Opens the detail screen for a tapped row: it logs an analytics event, then starts
 * NewsDetailActivity with the id of the news item at the tapped position in the fragment's adapter
 * list.
 */
package com.zenvonex.pavo.ui.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

class NewsContentItemClickListener implements AdapterView.OnItemClickListener {
	final NewsContentFragment fragment;

	NewsContentItemClickListener(NewsContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		MobclickAgent.onEvent(fragment.getActivity(),
				"DYT_Healthreport_checkinformation");
		LogUtils.info("NewsContentFragment.onItemClickListener. position="
				+ position);
		// The tap position indexes adapter.news directly, so tapping position 3 opens the fourth
		// loaded item.
		if (fragment.adapter != null && fragment.adapter.news != null) {
			Intent intent = new Intent(fragment.getActivity(),
					NewsDetailActivity.class);
			intent.putExtra(NewsDetailActivity.EXTRA_NEWS_ID,
					fragment.adapter.news.get(position).getNewsId());
			fragment.getActivity().startActivity(intent);
		}
	}
}
