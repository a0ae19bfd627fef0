package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenvonex.pavo.ui.GuideActivity;
import com.zenvonex.pavo.ui.SplashActivity;
import com.zenvonex.pavo.ui.main.MainActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, guide, the main screen's tabs, its function guide, message mark and update check. */
public class StartTest extends AppTest {

    /** Runs the splash screen until it opens the next screen, and returns that screen's intent. */
    private static Intent splashNext() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        assertEquals("V1.0", ((TextView) splash.findViewById(R.id.tv_ver)).getText().toString());
        Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next[0] = nextStarted();
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void splashOpensGuideOnFirstRunAndMainAfterwards() {
        assertEquals(GuideActivity.class.getName(), splashNext().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void guideCloseAndStartOpenMain() {
        GuideActivity guide = start(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        pager.findViewById(R.id.ib_close).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        guide = start(GuideActivity.class, new Intent());
        pager = guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        idle();
        guide.findViewById(R.id.v_start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    private static boolean shown(FragmentActivity a, String tag) {
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && !f.isHidden() && f.getView() != null && f.getView().isShown();
    }

    @Test
    public void tabsSwitchMeShowsLoginAndBackTwiceExits() {
        MainActivity main = start(MainActivity.class, new Intent());
        idle();
        assertTrue(shown(main, "RegisterFragment"));
        main.findViewById(R.id.consult_layout).performClick();
        idle();
        assertTrue(shown(main, "consultFragment"));
        assertFalse(shown(main, "RegisterFragment"));
        main.findViewById(R.id.news_layout).performClick();
        idle();
        assertTrue(shown(main, "NewsFragment"));
        main.findViewById(R.id.center_layout).performClick();
        idle();
        assertTrue(shown(main, "LoginFragment"));
        assertFalse(shown(main, "MyCenterFragment"));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.msg_double_click_quit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void functionGuideStepsThroughOrSkips() {
        splashNext(); // the first run after install asks for the function guide
        MainActivity main = start(MainActivity.class, new Intent());
        View overlay = main.findViewById(R.id.rl_function_guide_patient);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_area_choose_guide).getVisibility());
        main.findViewById(R.id.iv_area_choose_guide_button).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_search_guide).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_area_choose_guide).getVisibility());
        main.findViewById(R.id.iv_search_guide_button).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_regist_guide).getVisibility());
        main.findViewById(R.id.iv_register_guide_button).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_intelligence_guide).getVisibility());
        main.findViewById(R.id.iv_intelligence_guide_button).performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // shown once: the next Main has no overlay; skip hides it at any step
        MainActivity again = start(MainActivity.class, new Intent());
        assertEquals(View.GONE, again.findViewById(R.id.rl_function_guide_patient).getVisibility());
    }

    @Test
    public void functionGuideSkip() {
        splashNext();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.iv_function_guide_skip_button).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_function_guide_patient).getVisibility());
    }

    @Test
    public void newMessageMarkOnMeTabWhenLoggedIn() {
        login();
        com.google.gson.JsonObject m = new com.google.gson.JsonObject();
        m.addProperty("status", "1");
        synchronized (server.store) {
            server.store.addMessage("1", m);
        }
        MainActivity main = start(MainActivity.class, new Intent());
        ImageView center = main.findViewById(R.id.iv_center);
        waitFor(() -> shadowOf(center.getDrawable()).getCreatedFromResId() == R.drawable.menu_center_new);
        assertTrue(server.servedOverTls.contains("GET /api/v1/myhome/1"));
    }

    @Test
    public void silentUpdateCheckShowsNoPromptWhenNewest() {
        start(MainActivity.class, new Intent());
        waitFor(() -> server.served.contains("POST /api/v1/app/getAppNewestVersion"));
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
