/*
 * Shows a news screen with a horizontal strip of category tabs above a ViewPager that holds one
 * NewsContentFragment per category. Categories come from a JSON string cached in preferences, or
 * else from an HTTP request whose listener holds this fragment. showTags builds the tabs and
 * pages, and tagsLoaded blocks any later rebuild. Tab clicks move the pager, and page changes move
 * the indicator bar, scroll the strip and recolor the tab texts. loadTags runs from
 * onHiddenChanged when the fragment becomes visible while tagsLoaded is still false.
 */
package com.zenvonex.pavo.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.NewsTags;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.ui.news.NewsContentFragment;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;// 缓存Fragment view
	private ViewPager viewPager;// 页卡内容
	private HorizontalScrollView tagScrollView;

	private ArrayList<String> tagNames;
	/**
	 * One page per tag, in the same order as tagNames and tabTextViews, so a single index
	 * addresses the tab, its text and its page.
	 */
	private ArrayList<NewsContentFragment> contentFragments;// Tab页面列表

	private ArrayList<TextView> tabTextViews;
	private LinearLayout tabContainer;
	private ImageView indicatorView;
	/**
	 * Left edge in pixels where the indicator currently sits. It starts at 0, the first tab's left
	 * edge, and is the start point of the next slide.
	 */
	private int indicatorOffset;

	View layoutView;
	LoadingLayout loadingLayout;
	final NewsRetryListener retryListener = new NewsRetryListener(this);
	/**
	 * Set at the end of setupViewPager; once it is true, showTags returns at once and
	 * onHiddenChanged stops loading tags.
	 */
	protected boolean tagsLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.debug(getClass().getName() + ".onCreateView() view=" + rootView);
		// Inflate and set up only on the first call; later calls return the cached view with its
		// tabs and pager intact.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_news, null);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initViews(View view) {
		((TextView) view.findViewById(R.id.tv_title)).setText(getActivity()
				.getResources().getString(R.string.menu_info));
		view.findViewById(R.id.ib_left).setVisibility(View.INVISIBLE);

		tagScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_view);
		tabContainer = (LinearLayout) view.findViewById(R.id.hsv_content);
		indicatorView = (ImageView) view.findViewById(R.id.img1);

		tabTextViews = new ArrayList<TextView>();
		layoutView = view.findViewById(R.id.layout_view);
		// A loading layout built on the application context is attached over layoutView, and its
		// load listener holds this fragment.
		loadingLayout = new LoadingLayout(getActivity()
				.getApplicationContext());
		loadingLayout.attachTo(layoutView);
		loadingLayout.setLoadListener(new NewsRetryListener(this));
	}

	/**
	 * 创建标签
	 */
	private void addTabs() {
		// Builds one clickable RelativeLayout per tag name, with the text centered and 10dp side
		// padding. The layout's tag is its index, which onClick uses to pick the page.
		for (int i = 0; i < tagNames.size(); i++) {
			RelativeLayout layout = new RelativeLayout(getActivity()
					.getApplicationContext());

			TextView textView = new TextView(getActivity()
					.getApplicationContext());
			textView.setText(tagNames.get(i));
			textView.setTextColor(getResources().getColor(
					R.color.info_frament_item_gray));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tabTextViews.add(textView);
			RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int dp10 = DensityUtils.dp2px(getActivity()
					.getApplicationContext(), 10);
			layout.setPadding(dp10, 0, dp10, 0);

			textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(textView, textLayoutParams);

			layout.setOnClickListener(this);
			layout.setTag(i);
			tabContainer.addView(layout, LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
		}
		// The first tab starts highlighted, so at least one tag name is required: get(0) throws on
		// an empty list.
		indicatorView.setVisibility(View.VISIBLE);
		tabTextViews.get(0).setTextColor(
				getResources().getColor(R.color.frament_item_blue));
	}

	private void setupViewPager(View view, NewsTags newsTags) {
		viewPager = (ViewPager) view.findViewById(R.id.vPager);// viewpager.加载页卡内容
		contentFragments = new ArrayList<NewsContentFragment>();

		// Each page gets its tag id under "text" and its position under "index". The id is read
		// from getResults by index, so that list must hold at least as many entries as tagNames,
		// which showTags builds from it.
		for (int i = 0; i < tagNames.size(); i++) {
			Bundle tagBundle = new Bundle();
			tagBundle.putString("text", newsTags.getResults().get(i).getTagId());
			tagBundle.putInt("index", i);

			NewsContentFragment newsContentFragment = new NewsContentFragment();
			newsContentFragment.setArguments(tagBundle);
			contentFragments.add(newsContentFragment);
		}

		ContentPagerAdapter pagerAdapter = new ContentPagerAdapter(
				getChildFragmentManager(), contentFragments);
		viewPager.setAdapter(pagerAdapter);

		MyOnPageChangeListener onPageChangeListener = new MyOnPageChangeListener();
		viewPager.setOnPageChangeListener(onPageChangeListener);
		// The offscreen limit equals the page count, so every category page stays created once
		// built instead of being destroyed when swiped away.
		viewPager.setOffscreenPageLimit(contentFragments.size());

		tagsLoaded = true;
	}

	@Override
	public void onClick(View v) {
		v.getId();

		// Only tab layouts carry an Integer tag, and the bounds check ignores any index outside
		// the adapter's page range.
		if (v.getTag() != null) {
			int tag = (Integer) v.getTag();
			if (tag >= 0 && tag < viewPager.getAdapter().getCount()) {
				viewPager.setCurrentItem(tag);
			}
		}
	}

	final void loadTags() {
		// The cached tags JSON under "top_title" is used when present; otherwise the tags are
		// fetched, and a NewsTagsResponseListener holding this fragment receives the reply.
		String tags = PreferenceUtils.getString(getActivity(), "top_title", null);
		if (tags != null) {
			showTags(JsonUtils.fromJson(tags, NewsTags.class));
		} else {
			HttpManager.doStringRequest(false, 0,
					"http://api.clinic-app.example/api/v1/news/tags", null, null,
					new NewsTagsResponseListener(this));
		}
	}

	void showTags(NewsTags newsTags) {
		// This guard lets the build run at most once, so a second call cannot add a second set of
		// tabs and pages.
		if (tagsLoaded) {
			return;
		}
		tagNames = new ArrayList<String>();
		for (NewsTags.Results results : newsTags.getResults()) {
			tagNames.add(results.getTagName());
		}
		LogUtils.debug("NewsFragment.refrech() itemText.size()="
				+ tagNames.size());
		addTabs();
		setupViewPager(rootView, newsTags);
	}

	@Override
	public void onDestroy() {
		LogUtils.debug("NewsFragment.onDestroy()");
		super.onDestroy();
	}

	/**
	 * 定义适配器
	 */
	private class ContentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<NewsContentFragment> fragments;

		public ContentPagerAdapter(FragmentManager fm,
				ArrayList<NewsContentFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on a data-set change, so
			// it removes and re-adds the pages instead of keeping them in place.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			MobclickAgent.onEvent(getActivity(), "DYT_Healthreport_selectioncategory");
			LogUtils.debug("MyOnPageChangeListener.onPageSelected() position="
					+ position);
			// The indicator's target is the sum of the widths of the tabs before the selected one.
			// With tab widths of 80, 100 and 90 px, selecting position 2 gives 180, and the
			// indicator is resized to 90.
			int tabLeft = 0;
			for (int i = 0; i < position; i++) {
				tabLeft += tabContainer.getChildAt(i).getWidth();
			}
			ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
			layoutParams.height = indicatorView.getLayoutParams().height;
			layoutParams.width = tabContainer.getChildAt(position).getWidth();
			indicatorView.setLayoutParams(layoutParams);

			// Slides from the previous offset to the new one. Duration 0 makes the jump instant,
			// and fillAfter keeps the bar at the end point, since the animation moves only its
			// drawing and not its layout position.
			Animation animation = new TranslateAnimation(indicatorOffset, tabLeft, 0, 0);
			indicatorOffset = tabLeft;
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				indicatorView.startAnimation(animation);
			}

			// Scrolls the strip so the selected tab's left edge lines up with the strip's left
			// edge where the scroll range allows.
			tagScrollView.smoothScrollTo(tabLeft, 0);

			// Every tab is reset to gray first, so only the selected one ends up blue.
			for (TextView textView : tabTextViews) {
				textView.setTextColor(getResources().getColor(
						R.color.info_frament_item_gray));
			}

			tabTextViews.get(position).setTextColor(
					getResources().getColor(R.color.frament_item_blue));
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		LogUtils.debug(getClass().getName() + ".onHiddenChanged(). hidden="
				+ hidden);
		super.onHiddenChanged(hidden);
		// Tags are loaded only when the fragment becomes visible and no earlier load has built the
		// pager.
		if (!hidden && !tagsLoaded) {
			LogUtils
					.debug("NewsFragment.onHiddenChanged(boolean hidden) !hidden && !getTagsOk");
			loadTags();
		}
	}
}
