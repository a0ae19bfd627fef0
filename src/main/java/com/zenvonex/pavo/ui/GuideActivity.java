/*
 * Shows a three-page introduction in a ViewPager. The third page's start button is resized to the
 * screen before the page goes into the adapter. The page-change callbacks are present but do
 * nothing.
 */
package com.zenvonex.pavo.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.GuideViewPagerAdapter;
import com.zenvonex.pavo.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private GuideViewPagerAdapter pagerAdapter;
	private List<View> pages;

	private View thirdGuideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();
		bindListeners();
	}

	@Override
	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.guide_one, null));
		pages.add(inflater.inflate(R.layout.guide_two, null));
		// Kept in a field and adjusted before it joins the list, so the adapter receives the page
		// already resized.
		thirdGuideView = inflater.inflate(R.layout.guide_three, null);
		adjustStartButton(thirdGuideView);
		pages.add(thirdGuideView);

		pagerAdapter = new GuideViewPagerAdapter(pages, this);
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(this);
	}

	/**
	 * 动态调节底部开始按钮
	 * 
	 * @param view
	 *            当前界面的view
	 */
	private void adjustStartButton(View view) {
		// Sizes come from the screen, not the layout. Width is two thirds of the screen, and
		// height and bottom margin are 130/1280 and 150/1280 of its height, each rounded by adding
		// 0.5 before truncating. Example: on a 1080 by 1920 screen the button is 720 by 195 with a
		// 225 bottom margin.
		int w = DensityUtils.getScreenWidth(getApplicationContext());
		int h = DensityUtils.getScreenHeight(getApplicationContext());

		View startButton = view.findViewById(R.id.v_start);
		// These params replace the button's own, so their rules only take effect when its parent
		// is a RelativeLayout.
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				(int) (w * 2 / 3f + 0.5f), (int) (h * 130 / 1280f + 0.5f));
		buttonLayoutParams.bottomMargin = (int) (h * 150 / 1280f + 0.5f); // 背景图底部距离
																			// 150
		buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		startButton.setLayoutParams(buttonLayoutParams);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {

	}
}
