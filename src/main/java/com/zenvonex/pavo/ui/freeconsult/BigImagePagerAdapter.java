/*
 * Supplies the big-image pager with one zoomable view per URL in the activity's imageUrls array.
 * Each image is loaded asynchronously with the activity's display options, and the view is
 * recorded in the activity's imageViews array so it can be removed later by index.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.pavo.view.ZoomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

class BigImagePagerAdapter extends PagerAdapter {
	final ShowBigImageActivity activity;

	BigImagePagerAdapter(final ShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(final ViewGroup viewGroup, final int currentPos) {
		ZoomImageView zoomImageView = new ZoomImageView(activity.getApplicationContext());
		ImageLoader.getInstance().displayImage(activity.imageUrls[currentPos], zoomImageView, activity.displayOptions);
		viewGroup.addView(zoomImageView);
		activity.imageViews[currentPos] = zoomImageView;
		return zoomImageView;
	}

	@Override
	public void destroyItem(final ViewGroup viewGroup, final int currentPos, final Object object) {
		// Removes the view that instantiateItem last recorded for this position.
		viewGroup.removeView(activity.imageViews[currentPos]);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.imageUrls.length;
	}
}
