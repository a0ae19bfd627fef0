package com.zenvonex.pavo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.ImageLoaderManager;
import com.zenvonex.pavo.core.MyApplication;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.http.RequestManager;
import com.zenvonex.pavo.stub.BackendServer;
import com.zenvonex.pavo.ui.LoginActivity;
import com.zenvonex.pavo.view.pull.XPullListview;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Base of the job tests: the stand-in backend runs for each test; helpers wait for the app's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    private static NetworkInfo network;

    @Before
    public void startServer() throws Exception {
        // MyApplication keeps the first application it saw (once per process, as on a device), and the image
        // loader the configuration made with it; each Robolectric test has a new application.
        java.lang.reflect.Field app = MyApplication.class.getDeclaredField("appContext");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        GlobalVar.releaseInstance();
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(ImageLoaderManager.buildLoaderConfig(RuntimeEnvironment.getApplication()));
        server = BackendServer.start();
    }

    @After
    public void stopServer() throws Exception {
        // The app's request queue outlives the test: stop it, so that no late answer reaches the next test.
        java.lang.reflect.Field instance = RequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            java.lang.reflect.Field queue = RequestManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            RequestQueue q = (RequestQueue) queue.get(instance.get(null));
            q.cancelAll(request -> true);
            q.stop();
        }
        HttpManager.release();
        GlobalVar.releaseInstance();
        UserManager.releaseInstance();
        server.close();
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, null);
    }

    /** waitFor with the clock moving in steps of the given length (null: run what is due now). */
    protected static void waitFor(BooleanSupplier condition, java.time.Duration step) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            if (step == null) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued messages and short delays run. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static int rows(XPullListview list) {
        return list.getRefreshableView().getAdapter().getCount();
    }

    private static void touch(View v, int action, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Takes the device off the network (false) or puts the saved connection back (true). */
    protected static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** A finger pull on the list: down at its top (refresh) or up at its end (more). */
    protected static void pull(XPullListview list, boolean down) {
        // A pull still loading keeps its header or footer in view and makes the list ignore another pull.
        waitFor(() -> list.getScrollY() == 0);
        ListView lv = list.getRefreshableView();
        lv.setSelection(down ? 0 : lv.getAdapter().getCount() - 1);
        idle();
        float y = list.getHeight() / 2f;
        float dir = down ? 1 : -1;
        touch(list, MotionEvent.ACTION_DOWN, y);
        touch(list, MotionEvent.ACTION_MOVE, y + dir * 20);
        touch(list, MotionEvent.ACTION_MOVE, y + dir * 400);
        touch(list, MotionEvent.ACTION_UP, y + dir * 400);
    }

    /** Waits until the code the app asked for is sent and the app has shown the server's answer. */
    protected void codeSent(String phone) {
        waitFor(() -> server.smsCode(phone) != null && "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Logs the seed user in through the app's own login screen. */
    protected void login() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.login_user)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_pass)).setText("123456");
        login.findViewById(R.id.login_btn_confirm).performClick();
        waitFor(login::isFinishing);
    }
}
