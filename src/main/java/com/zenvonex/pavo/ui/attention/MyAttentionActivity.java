/*
 * Two-tab "my attention" screen: a ViewPager holds a followed-doctors fragment at index 0 and a
 * followed-hospitals fragment at index 1, and two header tabs both switch the page and reflect it.
 * onCreate sets the title, looks up the views, wires click listeners and then builds the pager;
 * the order matters because initListeners uses the views that initViews finds. A receiver for
 * REFRESH_HOSPITAL_ACTION is registered in onCreate and unregistered in onDestroy, and it reaches
 * the hospital fragment through the package-visible hospitalFragment field. Page changes log Umeng
 * events and restyle the tabs.
 */
package com.zenvonex.pavo.ui.attention;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的关注Activity
 */
public class MyAttentionActivity extends FragmentActivity implements View.OnClickListener{
	private ImageButton backButton;
	
	private ViewPager viewPager;
	private TextView doctorTab;
	private TextView hospitalTab;
	
	private MyAttentionDocterFragment doctorFragment;
	/**
	 * Package-visible so RefreshHospitalReceiver can call refresh on it; it stays null until
	 * initPager runs.
	 */
	MyAttentionHospitalFragment hospitalFragment;
	
    //Action.刷新关注医院
    public static final String REFRESH_HOSPITAL_ACTION = "com.zenvonex.pavo.BROADCAST_ACTION_REFRESH_HOSPITAL";
    
    //用于接收刷新医院列表广播的BroadcastReceiver
    private BroadcastReceiver refreshReceiver;
    
    public MyAttentionActivity(){
    	super();
    	// Created in the constructor, so it exists before onCreate registers it and is non-null
    	// when onDestroy unregisters it.
    	refreshReceiver = new RefreshHospitalReceiver(this);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_my_attention);
		
		//Title
		TextView tvTitle = (TextView)findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.my_attention));
		
		initViews();
		
		initListeners();
		
		initPager();
		
		//注册Broadcast Receiver
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction(REFRESH_HOSPITAL_ACTION);
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(refreshReceiver,refreshFilter);
	}
	
	public void initViews(){
		backButton = (ImageButton)findViewById(R.id.ib_left);
		
		doctorTab = (TextView)findViewById(R.id.tv_attention_docater);
		hospitalTab = (TextView)findViewById(R.id.tv_attention_hospital);
	}
	
	public void initListeners(){
		backButton.setOnClickListener(this);
		
		doctorTab.setOnClickListener(this);
		hospitalTab.setOnClickListener(this);
	}
	
	private void initPager() {
		// setCurrentItem(0) on a pager that is already at page 0 does not fire onPageSelected, so
		// this is the only doctor-tab event logged when the screen opens.
		MobclickAgent.onEvent(getApplicationContext(), "DYT_Myconcernaboutthe_doctor");
		viewPager = (ViewPager)findViewById(R.id.vPager);
		
	    doctorFragment = new MyAttentionDocterFragment();
	    hospitalFragment = new MyAttentionHospitalFragment();
	    
		ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(doctorFragment);
		fragmentsList.add(hospitalFragment);
		
		// 给ViewPager设置适配器
		MyAttentionPagerAdapter adapter = new MyAttentionPagerAdapter(getSupportFragmentManager(), fragmentsList);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
    }

	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	
		@Override
		public void onPageSelected(int pageId) {
			// Both tabs return to the blue background with white text first; then only the
			// selected tab gets the white background and blue text.
			resetTabs();
			switch(pageId){
			case 0:
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Myconcernaboutthe_doctor");
				doctorTab.setBackgroundResource(R.drawable.frame_menu_left_white);
				doctorTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
				
				break;
			case 1:
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Myconcernaboutthe_hospital"); 
				hospitalTab.setBackgroundResource(R.drawable.frame_menu_right_white);
				hospitalTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
				
				break;
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.ib_left:
			//返回
			this.finish();
			
			break;
		case R.id.tv_attention_docater:
			// Tab taps only move the pager; onPageSelected then restyles the tabs and logs the
			// event, and tapping the current tab changes nothing.
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_attention_hospital:
			viewPager.setCurrentItem(1);
			break;
		}
	}
	
	private void resetTabs(){
		doctorTab.setBackgroundResource(R.drawable.frame_menu_left_blue);
		doctorTab.setTextColor(Color.WHITE);
		
		hospitalTab.setBackgroundResource(R.drawable.frame_menu_right_blue);
		hospitalTab.setTextColor(Color.WHITE);
	}
	
	/**
	 * Serves the two fragments built in initPager by index, and getCount follows the list size.
	 */
	private class MyAttentionPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public MyAttentionPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reports every item's position as unknown on any notifyDataSetChanged call, so the
			// pager removes and re-adds all of its pages.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate before the activity is torn down.
		if(refreshReceiver != null){
			unregisterReceiver(refreshReceiver);
		}
		
		super.onDestroy();
	}
}
