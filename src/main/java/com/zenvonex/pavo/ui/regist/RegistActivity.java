/*
 * Hosts the three-step registration flow. It builds the step fragments through FragmentFactory and
 * puts them in a pager. It exposes its title view, pager and getFragmentAt so the step fragments
 * can switch pages themselves. The back button closes the activity, and destroying it broadcasts a
 * login-screen refresh intent.
 */
package com.zenvonex.pavo.ui.regist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.regist.RegistFragmentPagerAdapter;
import com.zenvonex.pavo.view.viewpager.InterceptScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class RegistActivity extends FragmentActivity implements View.OnClickListener{
    private ImageButton backButton;
    /**
     * Public, like viewPager, because BaseRegistFragment sets the title and moves the pager
     * directly.
     */
    public TextView titleView;
    public InterceptScrollViewPager viewPager;

    private FragmentManager fragmentManager;
    private RegistFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        fragmentManager = getSupportFragmentManager();

        initViews();
        bindListeners();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.check_phone));
        viewPager = (InterceptScrollViewPager) findViewById(R.id.regist_view_container);
        // With three pages, a limit of 2 keeps every other step within range from any position, so
        // the pager keeps all of them when steps switch.
        viewPager.setOffscreenPageLimit(2);
        initFragments();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // Cleared first so a repeat call does not append a second set. The add order must match
        // the RegistStepCount ordinals, FIRST at 0 through LAST at 2.
        fragments.clear();
        fragments.add(FragmentFactory.createFragment(FragmentFactory.FragmentType.RegistFirst));
        fragments.add(FragmentFactory.createFragment(FragmentFactory.FragmentType.RegistSecond));
        fragments.add(FragmentFactory.createFragment(FragmentFactory.FragmentType.RegistLast));

        pagerAdapter = new RegistFragmentPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
        }
    }

    public Fragment getFragmentAt(int pos) {
        // Positions at or past the list size give null instead of an exception; callers test the
        // result with instanceof.
        return pos >= fragments.size() ? null : fragments.get(pos);
    }

    /** 发送一个广播, 通知刷新登录界面 */
    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy on each destroy of this activity, whether registration
        // finished or the user backed out.
        sendBroadcast(new Intent("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI"));
        super.onDestroy();
    }
}
