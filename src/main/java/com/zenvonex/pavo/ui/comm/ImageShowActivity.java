/*
 * Full-screen pager over a list of local image paths, with a parallel list of URLs, both passed in
 * by Intent, opening at a given position. Deleting removes the current entry from the paths, URLs
 * and cached views together and rebuilds the pager; deleting the only remaining image empties the
 * lists and closes the screen. The back button, the back key and that last delete all return the
 * remaining paths and URLs as a RESULT_OK result under new_paths and new_urls.
 */
package com.zenvonex.pavo.ui.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.BaseFragmentActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class ImageShowActivity extends BaseFragmentActivity implements View.OnClickListener {

	public static final String EXTRA_IMG_PATHS = "img_paths";
	public static final String EXTRA_IMG_URLS = "img_urls";
	public static final String EXTRA_POSITION = "position";
	private ImageButton backButton;
	/**
	 * Left package-visible so PageChangeListener can update the label when the page changes.
	 */
	TextView currentPageText;
	private TextView totalText;
	private TextView deleteText;
	private ViewPager viewPager;

	private ArrayList<String> imagePaths;
	private ArrayList<String> imageUrls;
	/**
	 * Holds one slot per path and is filled by the adapter as pages are created; it is kept the
	 * same length as imagePaths so removal by index stays aligned.
	 */
	private ArrayList<ImageView> imageViews;
	private int startPosition;

	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_show);
		initViews();
		bindListeners();
		setupPager();
	}

	@Override
	protected void initViews() {
		startPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
		imagePaths = getIntent().getStringArrayListExtra(EXTRA_IMG_PATHS);
		imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMG_URLS);

		backButton = (ImageButton) findViewById(R.id.btn_left);
		currentPageText = (TextView) findViewById(R.id.tv_current);
		totalText = (TextView) findViewById(R.id.tv_total);
		deleteText = (TextView) findViewById(R.id.tv_del);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// The label is 1-based, so start position 0 reads as 1.
		currentPageText.setText(String.valueOf(startPosition + 1));
		totalText.setText(String.valueOf(imagePaths.size()));

		bitmapUtils = new BitmapUtils(getApplicationContext());

		imageViews = new ArrayList<ImageView>();
		// Filled with nulls first because instantiateItem calls set(position, ...), which needs
		// that index to exist already.
		for (int i = 0; i < imagePaths.size(); i++) {
			imageViews.add(null);
		}
		imageViews.trimToSize();
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		deleteText.setOnClickListener(this);
	}

	private void setupPager() {
		// 设置适配器
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);

		viewPager.setCurrentItem(startPosition); // 设置当前显示第x项
		viewPager.addOnPageChangeListener(new PageChangeListener(this)); // 设置滑动后生效
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finishWithResult();
			break;
		case R.id.tv_del:
			if (imagePaths != null && imagePaths.size() > 0) {
				int size = imagePaths.size();
				if (size > 1) {
					int currentItem = viewPager.getCurrentItem();
					totalText.setText(String.valueOf(size - 1));
					// Removing the last page makes the pager step back one, so the 1-based label
					// becomes currentItem; for example, deleting index 2 of 3 shows 2 of 2.
					// Otherwise the next image slides into the same index and the label stays
					// currentItem + 1.
					if (currentItem + 1 == size) {
						currentPageText.setText(String.valueOf(currentItem));
					} else {
						currentPageText.setText(String.valueOf(currentItem + 1));
					}
					// Paths, URLs and views are removed at the same index so the three lists stay
					// aligned.
					imagePaths.remove(currentItem);
					imageUrls.remove(currentItem);
					imageViews.remove(currentItem);

					imagePaths.trimToSize();
					imageUrls.trimToSize();
					imageViews.trimToSize();

					viewPager.getAdapter().notifyDataSetChanged();
				} else {
					// Deleting the only image returns empty lists rather than null, then closes
					// the screen.
					imagePaths = new ArrayList<String>();
					imageUrls = new ArrayList<String>();
					imageViews.clear();
					finishWithResult();
				}
			}
			break;
		default:
			break;
		}
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A missing paths extra gives an empty pager here, although initViews still calls
			// imagePaths.size().
			return imagePaths == null ? 0 : imagePaths.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView loadImageView = createImageView(getApplicationContext());
			container.addView(loadImageView);

			// Records the view in its slot; the image is loaded from the local path, not from the
			// URL.
			imageViews.set(position, loadImageView);

			bitmapUtils.display(loadImageView, imagePaths.get(position));

			return loadImageView;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes notifyDataSetChanged rebuild all pages after a
			// delete instead of keeping a view for a removed image.
			return POSITION_NONE;
		}
	}

	private ImageView createImageView(Context context) {
		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		imageView.setPadding(0, 0, 0, 0);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putStringArrayListExtra("new_paths", imagePaths);
		data.putStringArrayListExtra("new_urls", imageUrls);
		this.setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the current lists as a result instead of a plain finish, so
		// deletions reach the caller.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		viewPager.destroyDrawingCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewPager.destroyDrawingCache();
	}
}
