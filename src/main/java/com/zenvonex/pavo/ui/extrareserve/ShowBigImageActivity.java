package com.zenvonex.pavo.ui.extrareserve;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Full-screen pager over the condition images of an extra registration, with a "current / total"
 * counter. Extras: "urls" (String[]) and the 1-based "currentNum".
 */
public class ShowBigImageActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private ViewPager viewPager;
	private TextView sumView;
	TextView numView;
	String[] urls;
	private int currentNum;
	ImageView[] imageViews;
	DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		parseIntent();
		initViews();
		bindListeners();
	}

	private void parseIntent() {
		this.currentNum = getIntent().getIntExtra("currentNum", 0);
		this.urls = getIntent().getStringArrayExtra("urls");
		// One slot per URL, filled by the pager adapter.
		this.imageViews = new ImageView[this.urls.length];
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_extra_img_default)
				.showImageOnFail(R.drawable.ic_extra_img_default)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	@Override
	protected void initViews() {
		this.backButton = (ImageView) findViewById(R.id.show_big_image_back);
		this.numView = (TextView) findViewById(R.id.show_big_image_num);
		this.numView.setText(currentNum + "");
		this.sumView = (TextView) findViewById(R.id.show_big_image_sum);
		this.sumView.setText(urls.length + "");

		viewPager = (ViewPager) findViewById(R.id.show_big_image_viewpager);
		viewPager.setAdapter(new ShowBigImagePagerAdapter(this));
		viewPager.setCurrentItem(currentNum - 1);
		viewPager.addOnPageChangeListener(new ShowBigImagePageListener(this));
	}

	@Override
	protected void bindListeners() {
		this.backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_big_image_back:
			finish();
			break;
		default:
			break;
		}
	}
}
