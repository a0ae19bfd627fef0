/*
 * Pages a fixed list of guide views in a ViewPager, wiring the close button on every page to the
 * end listener and the start view on the last page to the start listener.
 */
package com.zenvonex.pavo.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.zenvonex.pavo.R;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {
    Activity activity;
    private List<View> pages;

    public GuideViewPagerAdapter(List<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;

    }

    @Override
    public int getCount() {
        // A null page list counts as zero pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        ImageButton button = (ImageButton) container.findViewById(R.id.ib_close);
        button.setOnClickListener(new GuideEndClickListener(this));
        // With 4 pages, only position 3 gets the start listener.
        if (position == pages.size() - 1) {
            View start = container.findViewById(R.id.v_start);
            start.setOnClickListener(new GuideStartClickListener(this));
        }
        // The page view itself serves as the key object, so isViewFromObject below is an identity
        // check.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
