/*
 * Department detail screen holding three fragment tabs in a ViewPager: doctors, recommendations
 * and summary. The department and hospital ids and names come from the Intent, and the fragments
 * read the department id from that same Intent themselves. Tapping a tab label only moves the
 * pager; the page-change listener then recolours the tabs and logs an analytics event, so
 * highlighting follows page selection rather than the tap. The right button opens the hospital
 * detail screen for this department's hospital and closes this screen.
 */
package com.zenvonex.pavo.ui.dept;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.hosp.HospitalDetailActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * [科室详情]<br/>
 */
public class DeptDetailActivity extends FragmentActivity implements View.OnClickListener {

	public static final String EXTRA_DEPT_ID = "deptId";
	public static final String EXTRA_DEPT_NAME = "deptName";
	public static final String EXTRA_HOSPITAL_ID = "hospitalId";
	public static final String EXTRA_HOSPITAL_NAME = "hospitalName";

	// 以下是科室信息
	private String deptId;
	private String deptName;
	private String hospitalId;
	private String hospitalName;

	private ImageButton backButton;
	private Button rightButton;

	private ViewPager viewPager;

	// 以下是3个tab按钮
	private TextView docterTab;
	private TextView recommendTab;
	private TextView infoTab;

	// 3个Fragment
	private DeptDocterFragment docterFragment;
	private DeptRecommendFragment recommendFragment;
	private DeptSummaryFragment summaryFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dept_detail);
		initViews();
		bindListeners();
		setupViewPager();
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
		rightButton = (Button) findViewById(R.id.ib_right);

		docterTab = (TextView) findViewById(R.id.tv_docter);
		recommendTab = (TextView) findViewById(R.id.tv_recommend);
		infoTab = (TextView) findViewById(R.id.tv_info);

		deptId = getIntent().getStringExtra(EXTRA_DEPT_ID);
		deptName = getIntent().getStringExtra(EXTRA_DEPT_NAME);
		hospitalId = getIntent().getStringExtra(EXTRA_HOSPITAL_ID);
		hospitalName = getIntent().getStringExtra(EXTRA_HOSPITAL_NAME);
		((TextView) findViewById(R.id.tv_title)).setText(deptName);
		((TextView) findViewById(R.id.ib_right)).setText(getResources().getString(R.string.goto_hospital));

		LogUtils.d("HospitalDetailActivity.findViews(). deptId=" + deptId + ", deptName=" + deptName);
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		docterTab.setOnClickListener(this);
		recommendTab.setOnClickListener(this);
		infoTab.setOnClickListener(this);
	}

	/**
	 * ViewPager与Fragment切换
	 */
	private void setupViewPager() {
		// Logs the same event as selecting page 0, since page 0 is the page shown first.
		MobclickAgent.onEvent(getApplicationContext(), "DYT_Departmentofinformation_DoctorList");
		viewPager = (ViewPager) findViewById(R.id.vPager);

		docterFragment = new DeptDocterFragment();
		recommendFragment = new DeptRecommendFragment();
		summaryFragment = new DeptSummaryFragment();
		// The list order fixes the page indices used by onPageSelected and onClick: 0 is doctors,
		// 1 is recommendations and 2 is summary.
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(docterFragment);
		fragmentList.add(recommendFragment);
		fragmentList.add(summaryFragment);
		DeptFragmentPagerAdapter adapter = new DeptFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		// The offscreen limit set next equals the page count, 3, so every fragment stays alive
		// once created and switching tabs does not rebuild their views.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// 设置预加载的Fragment页面数
		viewPager.setOffscreenPageLimit(fragmentList.size());
	}

	/**
	 * Serves a fixed fragment list. FragmentPagerAdapter looks up an already added fragment before
	 * asking getItem, so the list's instances are only handed out when each page is first created.
	 */
	private class DeptFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public DeptFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// All three tabs go back to the blue style first, then only the selected one gets the
			// white background and blue text.
			resetTabColors();
			switch (arg0) {
			case 0:
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Departmentofinformation_DoctorList");
				docterTab.setBackgroundResource(R.drawable.frame_menu_left_white);
				docterTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
				break;
			case 1:
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Departmentofinformation_doctorrecommended");
				recommendTab.setBackgroundResource(R.drawable.frame_menu_middle_white);
				recommendTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
				break;
			case 2:
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Briefintroductionofdepartmentinformation_Department");
				infoTab.setBackgroundResource(R.drawable.frame_menu_right_white);
				infoTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_left:
			finish();
			break;
		case R.id.ib_right:
			MobclickAgent.onEvent(getApplicationContext(), "DYT_Departmentofinformation_wenttothehospital");
			// With FLAG_ACTIVITY_CLEAR_TOP, if a hospital detail screen is already in the task,
			// the activities above it are cleared; this screen also finishes itself right after.
			Intent intent = new Intent(getApplicationContext(), HospitalDetailActivity.class);
			intent.putExtra("hospitalId", hospitalId);
			intent.putExtra("hospitalName", hospitalName);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_docter:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_recommend:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_info:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Puts all three tabs back to the unselected look: blue background and white text.
	 */
	private void resetTabColors() {
		docterTab.setBackgroundResource(R.drawable.frame_menu_left_blue);
		docterTab.setTextColor(Color.WHITE);
		recommendTab.setBackgroundResource(R.drawable.frame_menu_middle_blue);
		recommendTab.setTextColor(Color.WHITE);
		infoTab.setBackgroundResource(R.drawable.frame_menu_right_blue);
		infoTab.setTextColor(Color.WHITE);
	}
}
