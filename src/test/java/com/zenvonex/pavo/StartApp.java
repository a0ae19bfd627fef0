package com.zenvonex.pavo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.zenvonex.pavo.stub.BackendServer;
import com.zenvonex.pavo.ui.GuideActivity;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host: mvn -q test -Dtest=StartApp [-Dstart.seconds=4]
 * With the stand-in backend running, it launches the manifest's launcher activity twice (a first run, then the
 * next one), runs the main looper, follows the activities the app starts itself (on the guide it goes through
 * the pages and taps start, as a user would), prints what each screen shows and saves
 * target/screenshots/start-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shot;

    @Test
    public void start() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            for (int run = 1; run <= 2; run++) {
                System.out.println("[start] run " + run + (run == 1 ? " (first run after install)" : ""));
                Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                assertNotNull("no launcher activity in the manifest", next);
                for (int hops = 0; next != null && hops < 10; hops++) {
                    Class<? extends Activity> cls =
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("[start] launching " + cls.getName());
                    Activity current = Robolectric.buildActivity(cls, next).setup().get();
                    next = runUntilNextActivity(app);
                    show(current);
                    if (next == null && current instanceof GuideActivity) {
                        ViewPager pager = current.findViewById(R.id.viewpager);
                        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                        shadowOf(Looper.getMainLooper()).idle();
                        System.out.println("[start] tapping start on the last guide page");
                        current.findViewById(R.id.v_start).performClick();
                        next = runUntilNextActivity(app);
                    }
                }
            }
            for (String line : server.served) {
                System.out.println("[start] backend served: " + line);
            }
        }
    }

    private void show(Activity a) throws Exception {
        View decor = a.getWindow().getDecorView();
        System.out.println("[start] screen of " + a.getClass().getSimpleName() + ":");
        for (String line : Screens.describe(decor)) {
            System.out.println("[start]   " + line);
        }
        File png = new File("target/screenshots/start-" + (++shot) + "-" + a.getClass().getSimpleName() + ".png");
        Screens.capture(decor, png);
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }

    /** Runs the main looper, 50 ms of clock per 50 ms of real time, until an activity starts or time is up. */
    private static Intent runUntilNextActivity(Application app) throws InterruptedException {
        long deadline = SystemClock.uptimeMillis() + Long.getLong("start.seconds", 4) * 1000;
        while (SystemClock.uptimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
