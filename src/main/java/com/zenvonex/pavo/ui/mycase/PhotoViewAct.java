/*
 * Full-screen image viewer that reads a serialized list of ImageDesc under MSG_IMG and a start
 * index under item. It shows one swipeable page per image, with the image's tips text over it.
 * Pages are built on demand by the pager adapter, which loads each path through the Universal
 * Image Loader. The same default image is shown while loading, for an empty path, and on failure.
 */
package com.zenvonex.pavo.ui.mycase;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.AddImageAdapter;
import com.zenvonex.pavo.entity.ImageDesc;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.view.photoview.HackyViewPager;
import com.zenvonex.pavo.view.photoview.PhotoView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewAct extends BaseActivity {
	
	int startPosition;
	Context context;
	private ArrayList<ImageDesc> imageList;

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Callers must supply MSG_IMG: without extras, imageList stays null and the adapter
		// dereferences it in getCount.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			imageList = (ArrayList<ImageDesc>) extras.getSerializable("MSG_IMG");
			startPosition = extras.getInt("item");
		}
		initViews();
	}

	@Override
	protected void initViews() {
		// The pager itself is the whole content view, with no layout resource.
		viewPager = new HackyViewPager(this);
		setContentView(viewPager);
		viewPager.setAdapter(new PhotoPagerAdapter(context, imageList));
		// The start index is set after the adapter, so it applies to pages the pager already knows
		// about.
		viewPager.setCurrentItem(startPosition);
	}

	@Override
	protected void initData() {	
	}

	/**
	 * Pager adapter whose pages are FrameLayouts holding a zoomable PhotoView with a caption
	 * TextView above it.
	 */
	static class PhotoPagerAdapter extends PagerAdapter {
		
		private SimpleImageLoadingListener loadingListener = new AddImageAdapter.FadeInImageListener();

		Context context;
		private ImageLoaderConfiguration loaderConfig;
		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;
		
		List<ImageDesc> images;
		public PhotoPagerAdapter(Context context, List<ImageDesc> imageList) {
			images = imageList;
			this.context = context;
			
			// Each adapter builds this configuration: lower thread priority, one cached size per
			// image in memory, MD5-named disk-cache files, and newest requests processed first.
			loaderConfig = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.writeDebugLogs()
			.build();
			
			imageLoader = ImageLoader.getInstance();
			// ImageLoader is a process-wide singleton, so this loader instance is shared with the
			// rest of the app.
			imageLoader.init(loaderConfig);
			displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_case_img_default) // resource or drawable
			.showImageForEmptyUri(R.drawable.ic_case_img_default) // resource or drawable
			.showImageOnFail(R.drawable.ic_case_img_default) // resource or drawable
			.build();
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPageView(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page is the FrameLayout returned by createPageView, so the key object can be
			// removed as a view directly.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This matches because instantiateItem returns the page view itself as its key.
			return view == object;
		}
		
		public View createPageView(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			FrameLayout layout = new FrameLayout(container.getContext());
			// Both children fill the frame. The caption is added second, so it draws over the
			// photo, and its gravity pins the text to the bottom.
			layout.addView(photoView, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
			
			TextView tipsView = new TextView(container.getContext());
			tipsView.setText(images.get(position).tips);
			tipsView.setTextColor(Color.WHITE);
			tipsView.setGravity(Gravity.BOTTOM);
			tipsView.setTextSize(17.0f);
			tipsView.setPadding(10, 10, 10, 10);
			layout.addView(tipsView, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
			
			// The page has to be attached to the container here, because the pager only receives
			// the returned key.
			container.addView(layout);

			String path = images.get(position).path;
			// Loading is asynchronous: the placeholder shows first, and the given listener
			// receives the loading events.
			imageLoader.displayImage(path, photoView, displayOptions, loadingListener);
	        
			return layout;
		}
	}
}
