/*
 * Shows the user's appointments in four swipeable pages, all, not yet visited, cancelled and
 * visited, each a MyReserveFragment told its position through the "index" argument. The tab labels
 * and the ViewPager stay in step both ways: a tab click sets the pager's current item, and a page
 * change restyles the tabs and logs an analytics event for that page. onCreate must run initViews
 * before initListeners and initViewPager, since both use the views it looks up.
 */
package com.zenvonex.pavo.ui.center;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @ClassName: MyReserveActivity
 * @Description: 我的预约
 */
public class MyReserveActivity extends FragmentActivity implements
        View.OnClickListener {

    private ImageButton backButton;
    /**
     * Tab views in pager order 0 to 3; onClick and onPageSelected both rely on this order.
     */
    private TextView allTab, notVisitedTab, cancelledTab, visitedTab;
    private ArrayList<Fragment> fragments;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.log(getClass().getName() + ".onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reserve);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources()
                .getString(R.string.my_reserve_register));
        initViews();
        initListeners();
        initViewPager();
    }

    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        allTab = (TextView) findViewById(R.id.tv_reserve_all);
        notVisitedTab = (TextView) findViewById(R.id.tv_reserve_have_not_been_to);
        cancelledTab = (TextView) findViewById(R.id.tv_reserve_cacelled);
        visitedTab = (TextView) findViewById(R.id.tv_reserve_have_been_to);
    }

    public void initListeners() {
        backButton.setOnClickListener(this);
        allTab.setOnClickListener(this);
        notVisitedTab.setOnClickListener(this);
        cancelledTab.setOnClickListener(this);
        visitedTab.setOnClickListener(this);
    }

    /**
     * The page change listener is attached only after the adapter, so page 0, shown on open, never
     * passes through onPageSelected; its analytics event is logged here instead.
     */
    private void initViewPager() {
        //我的预约页面打点
        MobclickAgent.onEvent(getApplicationContext(), "DYT_Imakeanappointment_allalone");
        viewPager = (ViewPager) findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();
        // Each fragment's "index" argument equals its pager position, matching the tab order: 0
        // all, 1 not visited, 2 cancelled, 3 visited.
        for (int i = 0; i < 4; i++) {
            MyReserveFragment fragment = new MyReserveFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        ReservePagerAdapter adapter = new ReservePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The limit equals the page count, 4, which covers the three other pages, so the ViewPager
        // keeps every page alive instead of destroying those away from the current one.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Each tab id maps to the pager index of its page; tab styling is not set here but follows
     * through onPageSelected when the page changes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.tv_reserve_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_reserve_have_not_been_to:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_reserve_cacelled:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_reserve_have_been_to:
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt fragment list by position; the fragments are all created up front in
     * initViewPager rather than in getItem.
     */
    private class ReservePagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public ReservePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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

        /**
         * POSITION_NONE tells the ViewPager that no item keeps its place, so a
         * notifyDataSetChanged call removes and re-adds every page instead of leaving them as they
         * are.
         */
        @Override
        public int getItemPosition(Object object) {
            //强制更新页面
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Returns what FragmentPagerAdapter gives, which reuses a fragment already held by the
         * FragmentManager for this position before asking getItem for a new one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            return obj;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Every tab is first reset to the unselected look, then only the chosen one gets a white
         * background and blue text, so a single tab appears selected; an analytics event for that
         * page is logged as well.
         */
        @Override
        public void onPageSelected(int position) {
            resetTabStyles();
            switch (position) {
                case 0:
                    //全部
                    MobclickAgent.onEvent(getApplicationContext(), "DYT_Imakeanappointment_allalone");
                    // The left, middle and right white drawables match each tab's place in the
                    // row; the two middle tabs share the same selected drawable.
                    allTab.setBackgroundResource(R.drawable.frame_menu_left_white);
                    allTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
                    break;
                case 1:
                    //待就诊
                    MobclickAgent.onEvent(getApplicationContext(), "DYT_Imakeanappointmenttobesingle_medicaltreatment");
                    notVisitedTab.setBackgroundResource(R.drawable.frame_menu_middle_white);
                    notVisitedTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
                    break;
                case 2:
                    //已取消
                    MobclickAgent.onEvent(getApplicationContext(), "DYT_Ihavetocanceltheappointment_single");
                    cancelledTab.setBackgroundResource(R.drawable.frame_menu_middle_white);
                    cancelledTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
                    break;
                case 3:
                    //已就诊
                    MobclickAgent.onEvent(getApplicationContext(), "DYT_Ihavebeensingle_medicalappointmentregistration");
                    visitedTab.setBackgroundResource(R.drawable.frame_menu_right_white);
                    visitedTab.setTextColor(getResources().getColor(R.color.frament_item_blue));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Unselected look is a blue background with white text; the two middle tabs use different blue
     * drawables, middle-left and middle-right, although they share one selected drawable.
     */
    private void resetTabStyles() {
        allTab.setBackgroundResource(R.drawable.frame_menu_left_blue);
        allTab.setTextColor(Color.WHITE);
        notVisitedTab.setBackgroundResource(R.drawable.frame_menu_middle_left_blue);
        notVisitedTab.setTextColor(Color.WHITE);
        cancelledTab.setBackgroundResource(R.drawable.frame_menu_middle_right_blue);
        cancelledTab.setTextColor(Color.WHITE);
        visitedTab.setBackgroundResource(R.drawable.frame_menu_right_blue);
        visitedTab.setTextColor(Color.WHITE);
    }
}
