/*
 * Shows a swipeable, looping carousel of ad items, each an inflated item layout whose image
 * Universal Image Loader fetches, and opens an item's link when it is tapped. init builds four
 * slide animations sized to the screen width and configures the shared ImageLoader, and setADInfo
 * then adds one child per ADInfo. dispatchTouchEvent records where each gesture goes down and up;
 * handleTap treats a movement under 10 px as a tap and starts a VIEW intent for the current item's
 * url. The x positions then choose showPrevious or showNext, which keep currentIndex matched to
 * the shown child and report it through OnADChangeListener before ViewFlipper flips.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.ADInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ADLoopViewFlipper extends ViewFlipper{
	private Animation prevInAnimation;

	private Animation prevOutAnimation;

	private Animation nextInAnimation;

	private Animation nextOutAnimation;

	/**
	 * Index of the child being shown. It is moved before super flips, so the listener always gets
	 * the index of the child that is coming in.
	 */
	private int currentIndex = 0;

	private int animDuration = 500;

	/**
	 * downX and upX hold the x of the last ACTION_DOWN and ACTION_UP, and their difference picks
	 * the swipe direction.
	 */
	private float downX = 0;

	private float upX = 0;

	private OnADChangeListener adChangeListener;

	private List<ADInfo> adInfos = new ArrayList<ADInfo>();

	/**
	 * The full points of the same two events, which handleTap uses to measure how far the pointer
	 * moved.
	 */
	private PointF downPoint = new PointF();
	private PointF upPoint = new PointF();

	private LayoutInflater inflater;
	static List<String> sUrlList= Collections
			.synchronizedList(new LinkedList<String>());

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	public ADLoopViewFlipper(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	Context context;
	
	public ADLoopViewFlipper(Context context,AttributeSet set){
		super(context,set);
		this.context = context;
		init();
	}

	/**
	 * Stores the list for tap and wrap lookups but adds no child views; only setADInfo builds
	 * them.
	 */
	public ADLoopViewFlipper(Context context, List<ADInfo> adInfos) {
		super(context);
		this.context = context;
		this.adInfos = adInfos;
		init();
	}

	public void setADChangeListener(OnADChangeListener adChangeListener) {
		this.adChangeListener = adChangeListener;
	}
	
	/**
	 * Replaces every child with one item per entry, in list order, so child index i shows
	 * adInfos.get(i). An empty list leaves no children. currentIndex is reset to 0 here.
	 */
	public void setADInfo(List<ADInfo> adInfos) {
		removeAllViews();
		this.adInfos = adInfos;
		currentIndex = 0;

		for (int i = 0; i < this.adInfos.size(); i++) {
			// attachToRoot is false, so the item gets layout params from this parent but is
			// attached only by the addView below.
			View view = inflater.inflate(R.layout.view_ad_item, this, false);
			String imageURL = this.adInfos.get(i).imageUrl;
			ImageView image = (ImageView) view.findViewById(R.id.ad_image);
			// Declared final so the anonymous listener can hide it. It stays visible until loading
			// completes or fails; start and cancel leave it alone.
			final ProgressBar loadingProgress = (ProgressBar) view.findViewById(R.id.ad_loading);
			imageLoader.displayImage(imageURL, image, displayOptions, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
					
				}
				
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					loadingProgress.setVisibility(View.GONE);		
				}
				
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					loadingProgress.setVisibility(View.GONE);		
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			// The tag carries the image URL, and each item gets its own listener built with this
			// flipper.
			view.setTag(imageURL);
			view.setOnClickListener(new ADLoopClickListener(this));
			addView(view);
		}
		
		invalidate();
		
	}

	private void init() {
		// The screen width sets the slide distance. On a 1080 px wide screen nextIn moves from
		// 1080 to 0 while nextOut moves from 0 to -1080, so the next item enters from the right;
		// the prev pair mirrors this.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;

		prevInAnimation = new TranslateAnimation(-width, 0, 0, 0);
		prevInAnimation.setDuration(animDuration);

		prevOutAnimation = new TranslateAnimation(0, width, 0, 0);
		prevOutAnimation.setDuration(animDuration);

		nextInAnimation = new TranslateAnimation(width, 0, 0, 0);
		nextInAnimation.setDuration(animDuration);

		nextOutAnimation = new TranslateAnimation(0, -width, 0, 0);
		nextOutAnimation.setDuration(animDuration);

        // Each constructor assigns context before calling init, so the inflater and the loader
        // config get a non-null context; keep that order.
        inflater  =  LayoutInflater.from(context);
        
    	// UIL
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		// Falls back to the launcher icon for empty or failed URIs, caches on disk only, decodes
		// to RGB_565 and fades images in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.resetViewBeforeLoading(true)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		// ImageLoader is a process-wide singleton, and every flipper instance runs init on it with
		// the default config.
		imageLoader = ImageLoader.getInstance(); 
		imageLoader.init(config);
		
	}

	@Override
	public void setFlipInterval(int milliseconds) {
		super.setFlipInterval(milliseconds);
	}

	@Override
	public void showNext() {

		// The animations must be set before super.showNext so the flip uses the direction-specific
		// slide.
		setInAnimation(nextInAnimation);
		setOutAnimation(nextOutAnimation);

		// Wraps by child count. With 3 children, index 2 goes to 3, which resets to 0, matching
		// ViewFlipper's own wrap to the first child.
		currentIndex++;
		if (currentIndex >= getChildCount()) {
			currentIndex = 0;
		}

		// No null check, so setADChangeListener must be called before the first swipe.
		adChangeListener.onADChanged(currentIndex);
		super.showNext();
	}

	@Override
	public void showPrevious() {
		setInAnimation(prevInAnimation);
		setOutAnimation(prevOutAnimation);

		// Wraps by list size, which equals the child count after setADInfo. With 3 items, 0
		// becomes -1 and then 2.
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = adInfos.size() - 1;
		}

		adChangeListener.onADChanged(currentIndex);
		super.showPrevious();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// super is never called and true is returned, so events are consumed here and child views
		// receive none. Taps and swipes are handled only by this method.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			break;

		case MotionEvent.ACTION_UP:
			upX = ev.getX();
			upPoint.x = ev.getX();
			upPoint.y = ev.getY();

			// Runs before any flip, so a tap reads the currentIndex of the item that was tapped.
			handleTap(downPoint,upPoint);

			// Equal x values match neither branch, so a still tap flips nothing. Going down at
			// x=100 and up at x=60 calls showNext.
			if (upX > downX) {
				showPrevious();
			}

			if (upX < downX) {
				showNext();
			}
			break;

		default:
			break;
		}
        return true;
	}
	
	private void handleTap(PointF downPoint, PointF upPoint) {
		float dy = upPoint.y - downPoint.y;
		float dx = upPoint.x - downPoint.x;
		float absDx = Math.abs(dx);
		float absDy = Math.abs(dy);
		// The straight-line distance between the two points. dx 6 and dy 8 give exactly 10, which
		// is not a tap because the check is strictly less than 10.
		float upDistance = (float) Math.sqrt(absDx * absDx + absDy * absDy);

		if (upDistance < 10) {
			// tap
			if (adInfos.isEmpty()) {
				return;
			}
			// currentIndex selects the entry. FLAG_ACTIVITY_NEW_TASK is required when
			// startActivity is called from a context that is not an Activity.
			ADInfo adInfo = adInfos.get(currentIndex);
			Intent actionIntent = new Intent();
			actionIntent.setAction("android.intent.action.VIEW");
			Uri content_uri_browsers = Uri.parse(adInfo.url);
			actionIntent.setData(content_uri_browsers);
			actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(actionIntent);
		}
	}

	/*
	 * ADChangeListener
	 */
	public interface OnADChangeListener {
		/**
		 * Receives the new index just before the flip animation starts.
		 */
		public void onADChanged(int index);
	}
}
