/*
 * Feeds activity.imageUrls to a ViewPager with one zoomable image per page, loaded through
 * ImageLoader with activity.displayOptions. Each created view is returned as the page key and
 * saved in activity.imageViews, which destroyItem uses to remove it.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.pavo.ui.freeconsult.ShowBigImageActivity;
import com.zenvonex.pavo.view.ZoomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pages over activity.imageUrls. imageViews must be at least as long as imageUrls, because each
 * page's view is stored at its own index.
 */
class ShowBigImagePagerAdapter extends PagerAdapter {

	final ShowBigImageActivity activity;

	ShowBigImagePagerAdapter(ShowBigImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new view is made each time a page is created, and the image loads into it
		// asynchronously.
		ZoomImageView iv = new ZoomImageView(activity.getApplicationContext());
		ImageLoader.getInstance().displayImage(activity.imageUrls[position], iv,
				activity.displayOptions);
		container.addView(iv);
		activity.imageViews[position] = iv;
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(activity.imageViews[position]);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.imageUrls.length;
	}
};
