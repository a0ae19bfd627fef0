/*
 * Full-screen pager over an array of image URLs passed in the intent, opening at a given image and
 * showing current-number and total counters. parseIntent must run before initView, because it
 * sizes imageViews to the URL count and builds the display options that the pager adapter reads.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ShowBigImageActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backButton;
	private ViewPager viewPager;
	private TextView totalNumText;
	public TextView currentNumText;
	public String[] imageUrls;
	private int currentIndex;
	public ImageView[] imageViews;
	public DisplayImageOptions displayOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		parseIntent();
		initView();
		initListener();
		
	}
	
	private void parseIntent(){
		// currentNum is treated as one-based: it is shown as is, and the pager opens at currentNum
		// minus one, so 3 opens the third image at page index 2.
		this.currentIndex = getIntent().getIntExtra("currentNum", 0);
		// The urls extra is required; its length sizes imageViews and sets the total counter.
		this.imageUrls = getIntent().getStringArrayExtra("urls");
		this.imageViews = new ImageView[this.imageUrls.length];
		// Empty URIs and failed loads show the default placeholder, and images are cached on disk
		// but not in memory.
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_extra_img_default)
		.showImageOnFail(R.drawable.ic_extra_img_default)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
	}

	@Override
	protected void initView() {
		this.backButton = (ImageView) findViewById(R.id.show_big_image_back);
		
		this.currentNumText = (TextView) findViewById(R.id.show_big_image_num);
		this.currentNumText.setText(currentIndex+"");
		
		this.totalNumText = (TextView) findViewById(R.id.show_big_image_sum);
		this.totalNumText.setText(imageUrls.length+"");
		
		// 指定图片显示
		viewPager = (ViewPager) findViewById(R.id.show_big_image_viewpager);
		viewPager.setAdapter(new BigImagePagerAdapter(this));
		viewPager.setCurrentItem(currentIndex-1);
		viewPager.addOnPageChangeListener(new BigImagePageChangeListener(this));
	}

	@Override
	protected void initListener() {
		this.backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.show_big_image_back:
			finish();
			break;
		default:
			break;
		}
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
