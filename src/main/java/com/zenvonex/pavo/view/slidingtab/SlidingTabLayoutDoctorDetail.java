package com.zenvonex.pavo.view.slidingtab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;

/**
 * The tab row of the doctor detail pager: one tab per page, titled by the adapter, a click on a tab
 * selects its page, and the selected tab follows the pager. The strip under the tabs is drawn in
 * the colorizer's selected color under the selected tab and its unselected color elsewhere.
 */
public class SlidingTabLayoutDoctorDetail extends HorizontalScrollView {

	public interface TabColorProvider {
		public int getSelectedColor(int position);

		public int getUnselectedColor(int position);
	}

	private final SlidingTabStrip tabStrip;
	private ViewPager viewPager;

	public SlidingTabLayoutDoctorDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// The tabs fill the width when they are fewer than the width holds.
		setFillViewport(true);
		tabStrip = new SlidingTabStrip(context);
		addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCustomTabColorizer(TabColorProvider colorizer) {
		tabStrip.setTabColorProvider(colorizer);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		tabStrip.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = inflater.inflate(R.layout.tab_doctor_detail, tabStrip, false);
			TextView tabText = (TextView) tab.findViewById(R.id.tabText);
			tabText.setText(adapter.getPageTitle(i));
			tab.setOnClickListener(new TabClickListener(this, i));
			tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
		viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
		selectTab(viewPager.getCurrentItem());
	}

	void onTabClick(int position) {
		viewPager.setCurrentItem(position);
	}

	/**
	 * Marks the tab selected, moves the strip's indicator under it and scrolls it into view.
	 */
	void selectTab(int position) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			tabStrip.getChildAt(i).setSelected(i == position);
		}
		tabStrip.setSelectedPosition(position);
		View tab = tabStrip.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}
}
