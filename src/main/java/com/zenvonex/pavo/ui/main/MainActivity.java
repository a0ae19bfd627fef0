/*
 * Hosts the main screen: five fragments share one container and are switched by hiding and showing
 * them from a four-item bottom menu. The fourth menu item opens the personal center when logged in
 * and the login fragment otherwise. onCreate builds the views, binds the listeners, sets up the
 * fragments, registers a refresh receiver, checks for upgrades and may start a multi-step function
 * guide; the guide's end asks the register fragment to request location. Fragments are created on
 * first launch and found by tag after recreation. onStart refreshes the center badge state, back
 * must be pressed twice within two seconds to exit, and onDestroy releases helpers and unregisters
 * the receiver.
 */
package com.zenvonex.pavo.ui.main;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.MyApplication;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.PushManager;
import com.zenvonex.pavo.core.UpgradeManager;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.NetworkUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MainActivity
 * @Description: 主导航页面，共5个页面（预约、咨询、新闻、登录、个人中心）
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    // UI，底部菜单的4个布局以及其中的ImageView、TextView
    private View registerLayout;

    private View consultLayout;

    private View newsLayout;

    private View centerLayout;

    private ImageView registerIcon;

    private ImageView consultIcon;

    private ImageView newsIcon;

    ImageView centerIcon;

    private TextView registerText;

    private TextView consultText;

    private TextView newsText;

    TextView centerText;

    // 功能引导布局
    private RelativeLayout functionGuideLayout;

    private LinearLayout intelligenceGuideLayout;

    private LinearLayout areaChooseGuideLayout;

    private LinearLayout searchGuideLayout;

    private LinearLayout registerGuideLayout;

    // 功能引导按钮
    private ImageView functionGuideSkipButton;

    private ImageView intelligenceGuideButton;

    private ImageView areaChooseGuideButton;

    private ImageView searchGuideButton;

    private ImageView registerGuideButton;

    /**
     * Order is relied on by refreshFunctionGuide: index 0 is the skip button, 1 the whole overlay,
     * and 2 to 5 are the area, search, register and intelligence steps.
     */
    private View[] guideViews;

    // data
    private List<Fragment> fragments = new ArrayList<Fragment>(); // Fragment列表

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * hint.
     */
    private long lastBackPressTime; // 上次按返回键的时间

    /**
     * Selects which center icon variant updateMenuState draws; initNewMessageCount sets it false
     * when logged out.
     */
    boolean showNewMessageIcon = false; // 个人中心Icon是否显示新消息提示

    // helper and manager
    private FragmentManager fragmentManager;

    /**
     * Created in onCreate and released in onDestroy.
     */
    private UpgradeManager activityHelper;

    // Fragment
    private NewsFragment newsFragment;

    MyCenterFragment myCenterFragment;

    private LoginFragment loginFragment;

    private ConsultFragment consultFragment;

    private RegisterFragment registerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before bindClickListeners and initFragments, which use the views it
        // assigns.
        setContentView(R.layout.activity_main);
        initViews();
        bindClickListeners();
        // Defaults to false, so the guide appears only when the stored value is true.
        boolean showFunctionGuide = PreferenceUtils.getBoolean(getApplicationContext(),
                "show_function_guide", false);
        // The flag is handed to the register fragment as an argument; the guide itself is driven
        // by this activity.
        initFragments(showFunctionGuide, savedInstanceState);
        registerRefreshReceiver();

        // 版本更新
        activityHelper = new UpgradeManager(this);
        activityHelper.checkUpdate(false);

        ((MyApplication) this.getApplicationContext()).setMainActivity(this);
        PushManager.getInstance().initPushForAccount(getApplicationContext());
        // Runs after initFragments, so registerFragment exists when a later guide step calls it.
        if (showFunctionGuide) {
            refreshFunctionGuide(1);
        }
    }

    private void initFragments(boolean showFunctionGuide, Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LogUtils.debug("MainActivity.intFragment() savedInstanceState=" + savedInstanceState);
        // First launch: fresh instances are created and added under tags.
        if (savedInstanceState == null) {

            registerFragment = new RegisterFragment();
            consultFragment = new ConsultFragment();
            newsFragment = new NewsFragment();
            loginFragment = new LoginFragment();
            myCenterFragment = new MyCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("showFunctionGuide", showFunctionGuide);
            // Only the register fragment receives arguments.
            registerFragment.setArguments(bundle);

            // 初始化加入5个fragment
            transaction.add(R.id.content, registerFragment, "RegisterFragment");
            transaction.add(R.id.content, consultFragment, "consultFragment");
            transaction.add(R.id.content, newsFragment, "NewsFragment");
            transaction.add(R.id.content, loginFragment, "LoginFragment");
            transaction.add(R.id.content, myCenterFragment, "MyCenterFragment");
            // All five are added at once; every fragment except register is hidden, so only one is
            // visible.
            transaction.hide(consultFragment).hide(newsFragment).hide(loginFragment)
                    .hide(myCenterFragment);
        } else {
            // After recreation the fragment manager has restored the fragments, so they are looked
            // up by the same tags used in add; a tag mismatch would leave a field null.
            registerFragment = (RegisterFragment) fragmentManager.findFragmentByTag("RegisterFragment");
            consultFragment = (ConsultFragment) fragmentManager.findFragmentByTag("consultFragment");
            newsFragment = (NewsFragment) fragmentManager.findFragmentByTag("NewsFragment");
            loginFragment = (LoginFragment) fragmentManager.findFragmentByTag("LoginFragment");
            myCenterFragment = (MyCenterFragment) fragmentManager
                    .findFragmentByTag("MyCenterFragment");
            transaction.hide(consultFragment).hide(newsFragment).hide(loginFragment)
                    .hide(myCenterFragment);
        }

        // 显示预约fragment
        transaction.show(registerFragment);
        // Allows the commit even after state has been saved, at the cost of the change possibly
        // not being restored.
        transaction.commitAllowingStateLoss();

        // Order here fixes the positions used by showFragment and updateMenuState.
        fragments.add(registerFragment);
        fragments.add(consultFragment);
        fragments.add(newsFragment);
        fragments.add(loginFragment);
        fragments.add(myCenterFragment);

        // menu-预约按钮设置成选中
        registerIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_register_p));
        registerText.setTextColor(getResources().getColor(R.color.main_menu_text_blue));
    }

    public void initViews() {
        // root4个TextView
        registerLayout = findViewById(R.id.register_layout);
        consultLayout = findViewById(R.id.consult_layout);
        newsLayout = findViewById(R.id.news_layout);
        centerLayout = findViewById(R.id.center_layout);
        // root4个TextView中的ImageView
        registerIcon = (ImageView) findViewById(R.id.iv_register);
        consultIcon = (ImageView) findViewById(R.id.iv_consult);
        newsIcon = (ImageView) findViewById(R.id.iv_news);
        centerIcon = (ImageView) findViewById(R.id.iv_center);
        // root4个TextView中
        registerText = (TextView) findViewById(R.id.tv_register);
        consultText = (TextView) findViewById(R.id.tv_consult);
        newsText = (TextView) findViewById(R.id.tv_news);
        centerText = (TextView) findViewById(R.id.tv_center);

        // 4个引导界面
        functionGuideLayout = (RelativeLayout) findViewById(R.id.rl_function_guide_patient);
        // A clickable overlay takes taps, so touches on the guide do not reach the views
        // underneath.
        functionGuideLayout.setClickable(true);
        areaChooseGuideLayout = (LinearLayout) findViewById(R.id.ll_area_choose_guide);
        searchGuideLayout = (LinearLayout) findViewById(R.id.ll_search_guide);
        registerGuideLayout = (LinearLayout) findViewById(R.id.ll_regist_guide);
        intelligenceGuideLayout = (LinearLayout) findViewById(R.id.ll_intelligence_guide);
        // 4个引导界面对应的button
        functionGuideSkipButton = (ImageView) findViewById(R.id.iv_function_guide_skip_button);
        areaChooseGuideButton = (ImageView) findViewById(R.id.iv_area_choose_guide_button);
        searchGuideButton = (ImageView) findViewById(R.id.iv_search_guide_button);
        registerGuideButton = (ImageView) findViewById(R.id.iv_register_guide_button);
        intelligenceGuideButton = (ImageView) findViewById(R.id.iv_intelligence_guide_button);
        guideViews = new View[] {
                functionGuideSkipButton, functionGuideLayout, areaChooseGuideLayout,
                searchGuideLayout, registerGuideLayout, intelligenceGuideLayout
        };
    }

    public void bindClickListeners() {
        registerLayout.setOnClickListener(this);
        consultLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        functionGuideSkipButton.setOnClickListener(this);
        areaChooseGuideButton.setOnClickListener(this);
        searchGuideButton.setOnClickListener(this);
        registerGuideButton.setOnClickListener(this);
        intelligenceGuideButton.setOnClickListener(this);
    }

    /**
     * 功能引导操作
     * 
     * @param step 0 跳过，1 显示第一步，2-4 下一步，5 结束
     */
    private void refreshFunctionGuide(int step) {
        // Steps 0 (skip) and 5 (last step done) both close the overlay, store false so the guide
        // is not shown again, and start the register fragment's location request.
        if (step == 0 || step == 5) {
            functionGuideLayout.setVisibility(View.GONE);
            PreferenceUtils.putBoolean(getApplicationContext(),
                    "show_function_guide", false);

            LogUtils.debug(getClass().getName() + ".refreshFunctionGuideLayout(). requestLocation()");
            registerFragment.requestLocation();
        }
        // Step 1 shows indices 0 to 2 (skip button, overlay, area step) and hides 3 to 5.
        if (step == 1) {
            for (int index = 0; index < guideViews.length; index++) {
                if (index == 0 || index == 1 || index == 2) {
                    guideViews[index].setVisibility(View.VISIBLE);
                    continue;
                }
                guideViews[index].setVisibility(View.GONE);
            }
        }
        // Step k hides guideViews[k] and shows guideViews[k + 1]: step 2 swaps the area step for
        // search, and step 4 swaps the register step for intelligence.
        if (step == 2 || step == 3 || step == 4) {
            functionGuideLayout.setVisibility(View.VISIBLE);
            guideViews[step].setVisibility(View.GONE);
            guideViews[step + 1].setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_layout:
                this.showFragment(0);
                break;
            case R.id.consult_layout:
                this.showFragment(1);
                break;
            case R.id.news_layout:
                this.showFragment(2);
                break;
            // 对于个人中心
            case R.id.center_layout:
                // The same menu item leads to position 4 when logged in and position 3 otherwise.
                if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
                    // 如果当前已经登录跳转到个人中心
                    this.showFragment(4);
                } else {
                    // 如果未登录跳转到登录界面
                    this.showFragment(3);
                }
                break;
            // Each guide button passes the step that advances past its own layout; the
            // intelligence button passes 5, which ends the guide.
            case R.id.iv_area_choose_guide_button:
                refreshFunctionGuide(2);
                break;
            case R.id.iv_search_guide_button:
                refreshFunctionGuide(3);
                break;
            case R.id.iv_register_guide_button:
                refreshFunctionGuide(4);
                break;
            case R.id.iv_intelligence_guide_button:
                refreshFunctionGuide(5);
                break;
            case R.id.iv_function_guide_skip_button:
                refreshFunctionGuide(0);
                break;
        }
    }

    /**
     * @Title: showFragment
     * @Description: 显示某个页面，0预约(首页)、1咨询、2新闻、3登录、4个人中心
     */
    public void showFragment(int position) {
        // The menu look is updated before the fragment swap.
        updateMenuState(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Only fragments that are currently visible are hidden, so the transaction holds no
            // redundant operations.
            if (position != i && !fragments.get(i).isHidden()) {
                transaction.hide(fragments.get(i));
            }
        }
        // position must be 0 to 4; any other value is outside the list.
        transaction.show(fragments.get(position));
        transaction.commitAllowingStateLoss();
    }

    /**
     * 更新menu状态，默认状态为白色
     *
     * @param postion 0选中预约，1选中资询，2选中新闻，默认是个人中心
     */
    private void updateMenuState(int postion) {
        // Every item is first reset to its unselected look, then only the chosen one is
        // highlighted.
        registerText.setTextColor(Color.WHITE);
        registerIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_register));

        newsText.setTextColor(Color.WHITE);
        consultIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_consult));

        consultText.setTextColor(Color.WHITE);
        newsIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_news));

        centerText.setTextColor(Color.WHITE);
        // The unselected center icon keeps the badge variant while showNewMessageIcon is true.
        if (showNewMessageIcon) {
            centerIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_center_new)); // 显示小红点标志的个人中心
        } else {
            centerIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_center));
        }

        // 对于被选中的设置选中值
        switch (postion) {
            case 0:
                registerIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_register_p));
                registerText.setTextColor(getResources().getColor(R.color.main_menu_text_blue));
                break;
            case 1:
                consultIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_consult_p));
                consultText.setTextColor(getResources().getColor(R.color.main_menu_text_blue));
                break;
            case 2:
                newsIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_news_p));
                newsText.setTextColor(getResources().getColor(R.color.main_menu_text_blue));
                break;
            // Covers positions 3 and 4, so both the login and center screens highlight the center
            // item.
            default:
                if (showNewMessageIcon) {
                    centerIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_center_new_p));
                } else {
                    centerIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_center_p));
                }
                centerText.setTextColor(getResources().getColor(R.color.main_menu_text_blue));
                break;
        }
    }

    /**
     * Created with this activity; registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new MainActivityReceiver(this);

    /**
     * 注册刷新页面的接收器
     */
    private void registerRefreshReceiver() {
        // Listens for the login-UI refresh and avatar refresh broadcast actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI");
        intentFilter
                .addAction("com.zenvonex.pavo.BROADCAST.REFRESH.AVATAR");
        registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * 取消注册刷新页面的接收器
     */
    private void unregisterRefreshReceiver() {
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 初始化新消息数目
     */
    private void initNewMessageCount() {
        LogUtils.debug("MainActivity.initNewMsgCount.");
        // When logged out, the badge is cleared. The icon is chosen by the current text color:
        // white means unselected, so the plain icon is used; otherwise the selected icon is used.
        // This changes the badge without changing the selection.
        if (!UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            showNewMessageIcon = false;
            if (centerText.getCurrentTextColor() == Color.WHITE) {
                centerIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_center));
            } else {
                centerIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_center_p));
            }
        } else {
            // The request is sent only when the network is available; offline, the badge state is
            // left as it is.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                // The URL ends with the current account's user id, and the response is handled by
                // MyHomeResponseListener.
                String url = "https://api.service.example/api/v1/myhome/"
                        + GlobalVar.getInstance().getAccount().getUserId();
                HttpManager.doStringRequest(false, Request.Method.GET, url, null, null,
                        new MyHomeResponseListener(this));
            }
        }
    }

    /**
     * 处理首页back键Event 两次点击返回退出程序
     */
    private void handleBackPress() {
        // Example: a press at time T with the last press more than 2000 ms earlier records T and
        // shows a hint. A second press at T+1500 exits, while a press at T+2500 again counts as a
        // first press.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) { // 超过2s的双击按返回键视作单次
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showResourceWithDuration(getApplicationContext(),
                    R.string.msg_double_click_quit, Toast.LENGTH_SHORT);
        } else {
            // 清除保存的MainActivity
            ((MyApplication) this.getApplicationContext()).setMainActivity(null);
            // 杀进程前通知友盟统计
            MobclickAgent.onKillProcess(getApplicationContext());
            this.finish();
            // finish alone would leave the process running; the process is killed right after.
            Process.killProcess(Process.myPid()); // 退出
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 双击退出处理
                handleBackPress();
                // Back is always consumed here, so the default back handling never runs on this
                // screen.
                returnValue = true;
                break;
            default:
                returnValue = super.onKeyDown(keyCode, event);
                break;
        }
        return returnValue;
    }

    @Override
    protected void onStart() {
        // Runs on every start, before super.onStart, so the badge state is refreshed whenever the
        // screen returns.
        initNewMessageCount();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LogUtils.debug("MainActivity.onDestroy(). ");
        // The upgrade helper is released only if it was created.
        if (activityHelper != null) {
            activityHelper.release();
        }
        // HttpManager and GlobalVar are released through their static methods.
        HttpManager.release();

        GlobalVar.releaseInstance();

        // Paired with registerRefreshReceiver in onCreate.
        unregisterRefreshReceiver();

        super.onDestroy();
    }
}
