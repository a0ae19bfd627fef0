/*
 * Hosts the hospital detail screen: a ViewPager with four fragment pages (departments, recommended
 * doctors, suspended clinics, basic info) under a row of four tabs. initViews reads the hospital
 * and dept guide extras from the intent, and the fragments read the same extras from the
 * activity's intent through the public key constants. onCreate finds the views first, then binds
 * listeners, then builds the pager, because the listeners and the pager use views found in
 * initViews. A tab click selects a page. Each page selection resets every tab's style, highlights
 * the matching tab and logs an analytics event. The micro-site button opens
 * HospitalMicroSiteActivity for a result that can switch the pager back to the department page.
 */
package com.zenvonex.pavo.ui.hosp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.BaseFragmentActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HospitalDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	// Hospital key retrieved from intent data by fragments.
    public static final String EXTRA_HOSPITAL_ID = "hospitalId";
    /**
     * These keys are public so the hosted fragments can read the same extras from
     * getActivity().getIntent().
     */
    public static final String EXTRA_HOSPITAL_NAME = "hospitalName";
    // Extra data keys from intent.
    public static final String EXTRA_DEPT_GUIDE = "deptGuide";
    public static final String EXTRA_STANDARD_DEPARTMENT_ID = "standardDepartmentId";
	
	/**
	 * Passed to startActivityForResult for the micro-site screen and matched again in
	 * onActivityResult.
	 */
	public static final int REQUEST_CODE_MICRO_SITE = 1;
	
	// Hospital data retrieved from intent.
	private String hospitalId;
	private String hospitalName;

	// Dept guide data retrieved from intent.
	private boolean deptGuide;
	/**
	 * In this class deptGuide and standardDepartmentId are only logged; HospitalDeptFragment reads
	 * the same extras itself.
	 */
	private String standardDepartmentId;
	
	private TextView titleView;
	private TextView hospitalNameView;
	
	private ImageButton backButton;
	private Button microSiteButton;
	
	
	private ViewPager viewPager;
	private TextView deptTab; // 科室
	private TextView doctorTab; // 推荐医生
	private TextView stopCureTab; // 停诊信息
	/**
	 * The four tabs, in order, match pager positions 0 to 3 in both onClick and onPageSelected.
	 */
	private TextView baseInfoTab; //基本信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.debug(getClass().getName() + ".onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_detail);
		// Listeners are bound after initViews because they are set on the views it finds.
		initViews();
		bindListeners();

		initViewPager(savedInstanceState);
	}

	@Override
	public void initViews() {
		// Find views
		titleView = (TextView)findViewById(R.id.tv_title);
		hospitalNameView = (TextView) findViewById(R.id.tv_hosp_name);
		backButton = (ImageButton)findViewById(R.id.ib_left);
		microSiteButton = (Button)findViewById(R.id.ib_right);
		microSiteButton.setText(getResources().getString(R.string.hosp_micro_site));
		
		deptTab = (TextView) findViewById(R.id.tv_dept);
		doctorTab = (TextView) findViewById(R.id.tv_docter);
		stopCureTab = (TextView) findViewById(R.id.tv_stop_cure);
		baseInfoTab = (TextView) findViewById(R.id.tv_base_info);

		// Initialize data from the activity intent
		Intent intent = getIntent();
		hospitalId = intent.getStringExtra(EXTRA_HOSPITAL_ID);
		hospitalName = intent.getStringExtra(EXTRA_HOSPITAL_NAME);
		
		titleView.setText(getResources().getString(R.string.hospital_detail));
		hospitalNameView.setText(hospitalName);
		
		deptGuide = intent.getBooleanExtra(EXTRA_DEPT_GUIDE, false);
		standardDepartmentId = intent.getStringExtra(EXTRA_STANDARD_DEPARTMENT_ID);
		
		LogUtils.debug("HospitalDetailActivity.findViews(). "
				+ "hospitalId=" + hospitalId 
				+ ", hospitalName=" + hospitalName
				+ ", deptGuide=" + deptGuide
				+ ", standardDepartmentId=" + standardDepartmentId);
	}

	/**
	 * Registers click listeners on the buttons and tabs.
	 */
	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
		microSiteButton.setOnClickListener(this);
		deptTab.setOnClickListener(this);
		doctorTab.setOnClickListener(this);
		stopCureTab.setOnClickListener(this);
		baseInfoTab.setOnClickListener(this);
	}
	

	  /**
     * 使用FragmentPagerAdapter初始化ViewPager
     * 1、PagerAdapter绑定4个Fragment：科室、推荐医生、停诊信息、基本信息
     * 2、设置ViewPager滑动监听事件
     * @param savedInstanceState
     */
	private void initViewPager(Bundle savedInstanceState){
		
		LogUtils.debug(getClass().getName() + " initViewPager()");
		
		// A new fragment instance is made for each page every time onCreate runs, and the adapter
		// hands these instances out.
		HospitalDeptFragment deptView = new HospitalDeptFragment();
		HospitalDocterFragment doctorView = new HospitalDocterFragment();
		HospitalStopCureFragment stopCureView = new HospitalStopCureFragment();
		
		HospitalSummaryFragment baseInfoView = new HospitalSummaryFragment();
		
		viewPager = (ViewPager) findViewById(R.id.vPager);

		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(deptView);
		fragmentList.add(doctorView);
		fragmentList.add(stopCureView);
		fragmentList.add(baseInfoView);

		FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
		
		viewPager.setAdapter(adapter);
		
		viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
		// With four pages, a limit of four keeps every page alive, so the fragments keep their
		// cached views and loaded data while the user switches tabs.
		viewPager.setOffscreenPageLimit(fragmentList.size());
		
		// Logs the department-list event for page 0, which is shown first; later selections of
		// page 0 log the same event in onPageSelected.
		MobclickAgent.onEvent(getApplicationContext(), "DYT_Departmentofhospitalinformation_list");
	}

	/**
	 * 用来承载4个Fragment。
	 */
	private class FragmentListAdapter extends FragmentPagerAdapter {
		/**
		 * Holds the list passed in; getCount and getItem read from it by position.
		 */
		private ArrayList<Fragment> fragments;
		
		public FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		
		@Override
		public int getCount() {
			return this.fragments.size();
		}
		
		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment for the position instead of creating one.
			return this.fragments.get(position);
		}
		
		// 所有页面的位置均视为已改变。
		@Override
		public int getItemPosition(Object object) {
			// Because of this, notifyDataSetChanged makes the pager remove and re-add every page
			// rather than keep any.
			return PagerAdapter.POSITION_NONE;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageSelected(int position) {
			LogUtils.debug("MyOnPageChangeListener.onPageSelected()" + position);
			// Every tab is first set back to white with blue text, and then only the selected tab
			// is turned blue; the outer tabs use left and right drawables and the inner tabs use
			// middle drawables.
			resetTabStyles();
			// A position outside 0 to 3 leaves all tabs in the reset style and logs no event.
			switch (position) {
			case 0:
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Departmentofhospitalinformation_list");
				deptTab.setBackgroundResource(R.drawable.frame_menu_hosp_left_blue);
				deptTab.setTextColor(HospitalDetailActivity.this.getResources().getColor(R.color.white));
				break;
			case 1:
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Hospitalinformation_doctorrecommended");
				doctorTab.setBackgroundResource(R.drawable.frame_menu_hosp_middle_blue);
				doctorTab.setTextColor(HospitalDetailActivity.this.getResources().getColor(R.color.white));
				break;
			case 2:
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Hospitalinformation_Tingzheninformation");
				stopCureTab.setBackgroundResource(R.drawable.frame_menu_hosp_middle_blue);
				stopCureTab.setTextColor(HospitalDetailActivity.this.getResources().getColor(R.color.white));
				break;
				
			case 3:
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Hospitalinformation_basicinformation");
				baseInfoTab.setBackgroundResource(R.drawable.frame_menu_hosp_right_blue);
				baseInfoTab.setTextColor(HospitalDetailActivity.this.getResources().getColor(R.color.white));
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Built only for the micro-site case; the other cases don't need it.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;
		case R.id.ib_right:
			intent = new Intent(getApplicationContext(), HospitalMicroSiteActivity.class);
			intent.putExtra(EXTRA_HOSPITAL_ID, hospitalId);
			intent.putExtra(EXTRA_HOSPITAL_NAME, hospitalName);
			// The result comes back to onActivityResult under REQUEST_CODE_MICRO_SITE.
			startActivityForResult(intent, REQUEST_CODE_MICRO_SITE);
			break;
		case R.id.tv_dept:
			// When this changes the page, the pager calls onPageSelected, which restyles the tabs
			// and logs the event.
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_docter:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_stop_cure:
			viewPager.setCurrentItem(2);
			break;
		case R.id.tv_base_info:
			viewPager.setCurrentItem(3);
			break;
		}
	}

	private void resetTabStyles() {
		deptTab.setBackgroundResource(R.drawable.frame_menu_hosp_left_white);
		deptTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
		
		doctorTab.setBackgroundResource(R.drawable.frame_menu_hosp_middle_white);
		doctorTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
		
		stopCureTab.setBackgroundResource(R.drawable.frame_menu_hosp_middle_white);
		stopCureTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
		
		baseInfoTab.setBackgroundResource(R.drawable.frame_menu_hosp_right_white);
		baseInfoTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
        case REQUEST_CODE_MICRO_SITE:
            // The extras are read only for RESULT_OK, and a missing showRegister extra counts as
            // false.
            if(resultCode == RESULT_OK) {
            	boolean showRegister = data.getBooleanExtra("showRegister", false);
            	// Show 科室 tab
            	if(showRegister) {   
            		// Shows the department page.
            		viewPager.setCurrentItem(0);
            	}
            }
            
            break;
        default:
            break;
        }
	}

	@Override
	protected void onDestroy() {
		LogUtils.debug(getClass().getName() + " onDestroy()");
		super.onDestroy();
	}

}
