package com.zenvonex.pavo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.zenvonex.pavo.core.FileCacheManager;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.stub.BackendServer;
import com.zenvonex.pavo.stub.Store;
import com.zenvonex.pavo.ui.NotifyWebActivity;
import com.zenvonex.pavo.ui.SplashActivity;
import com.zenvonex.pavo.ui.WebviewActivity;
import com.zenvonex.pavo.ui.attention.MyAttentionActivity;
import com.zenvonex.pavo.ui.center.MyMessageActivity;
import com.zenvonex.pavo.ui.center.MyReserveActivity;
import com.zenvonex.pavo.ui.center.PatientListActivity;
import com.zenvonex.pavo.ui.extrareserve.ExtraReserveListActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultListActivity;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseActivity;
import com.zenvonex.pavo.ui.setting.AccountActivity;
import com.zenvonex.pavo.ui.setting.FeedbackActivity;
import com.zenvonex.pavo.ui.setting.MySettingActivity;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.utils.image.ClipPictureActivity;
import com.zenvonex.pavo.view.badgeview.BadgeView;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Random;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** My center, account, settings, feedback, web pages, push and app update, from the app's own screens. */
public class CenterTest extends AppTest {
    private static final String PROMPT = "发现新版本1.1，是否立即更新？";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void centerTabShowsTheAccountBadgeAvatarAndOpensEachRow() {
        login();
        server.store.addMessage("1", new JsonObject());
        String avatar = BackendServer.fileUrl("avatar-1.png");
        server.store.find("users", "userId", "1").addProperty("avatar", avatar);
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.center_layout).performClick();
        View center = main.getSupportFragmentManager().findFragmentByTag("MyCenterFragment").getView();
        BadgeView badge = find(center, BadgeView.class);
        waitFor(() -> badge.isShown() && "1".equals(badge.getText().toString()));
        assertEquals("张三", text(center, R.id.tv_user_name));
        assertEquals("13800000001", text(center, R.id.tv_user_phone));
        ImageView head = center.findViewById(R.id.rtv_head);
        waitFor(() -> avatar.equals(GlobalVar.getInstance().getAccount().getAvatarUrl())
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.head_default);
        // The start and the shown tab each ask for the centre data, over TLS.
        waitFor(() -> Collections.frequency(server.servedOverTls, "GET /api/v1/myhome/1") == 2);
        assertEquals(2, Collections.frequency(server.served, "GET /api/v1/myhome/1"));

        int[] rows = {R.id.ll_register, R.id.ll_extra_register, R.id.ll_consult, R.id.ll_account, R.id.ll_patient,
                R.id.ll_case, R.id.ll_attention, R.id.ll_info_center, R.id.ll_setting};
        Class<?>[] screens = {MyReserveActivity.class, ExtraReserveListActivity.class, ConsultListActivity.class,
                AccountActivity.class, PatientListActivity.class, MyCaseActivity.class, MyAttentionActivity.class,
                MyMessageActivity.class, MySettingActivity.class};
        while (nextStarted() != null) {
            // drop what the start opened
        }
        for (int i = 0; i < rows.length; i++) {
            center.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        assertFalse("the message row hides the badge", badge.isShown());
    }

    // Camera photo, clip, multipart upload; the new avatar is shown, kept and served back
    @Test
    public void avatarFromCameraIsClippedUploadedAndKept() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        login();
        AccountActivity account = start(AccountActivity.class, new Intent());
        account.findViewById(R.id.rtv_head).performClick();
        idle();
        assertTrue(account.findViewById(R.id.ll_picture).isShown());
        account.findViewById(R.id.btn_take_picture).performClick();
        Intent capture = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(output.getPath()));
        shadowOf(account).receiveResult(capture, Activity.RESULT_OK, null);

        Intent clip = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(ClipPictureActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(output.getPath(), clip.getStringExtra("image_path"));
        ClipPictureActivity clipper = start(ClipPictureActivity.class, clip);
        clipper.findViewById(R.id.clip_picture_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());
        File clipped = new File(clip.getStringExtra("cliped_image_path"));
        assertTrue(clipped.length() > 0);
        shadowOf(account).receiveResult(clip, Activity.RESULT_OK, null);

        waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = Store.str(server.store.find("users", "userId", "1"), "avatar");
        assertEquals(avatar, GlobalVar.getInstance().getAccount().getAvatarUrl());
        assertEquals(avatar, PreferenceUtils.getPreferences(app).getString("AVATAR_URL", null));
        ImageView head = account.findViewById(R.id.rtv_head);
        assertNotEquals(R.drawable.head_default, shadowOf(head.getDrawable()).getCreatedFromResId());
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(clipped.toPath()), in.readAllBytes());
        }
    }

    // The screen is made again while the camera and then the clip are open
    @Test
    public void avatarUploadSurvivesTheScreenMadeAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        login();
        ActivityController<AccountActivity> c = Robolectric.buildActivity(AccountActivity.class, new Intent()).setup();
        c.get().findViewById(R.id.rtv_head).performClick();
        idle();
        c.get().findViewById(R.id.btn_take_picture).performClick();
        Intent capture = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(output.getPath()));
        c.recreate();
        shadowOf(c.get()).receiveResult(capture, Activity.RESULT_OK, null);

        Intent clip = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(output.getPath(), clip.getStringExtra("image_path"));
        c.recreate();
        start(ClipPictureActivity.class, clip).findViewById(R.id.clip_picture_ok).performClick();
        shadowOf(c.get()).receiveResult(clip, Activity.RESULT_OK, null);
        waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.servedOverTls.contains("POST /api/v1/account/register/uploadHead"));
    }

    // No SD card for the camera, the album path goes to the clip, a cancelled pick is refused
    @Test
    public void avatarFromAlbumGoesToTheClipAndCancelsAreRefused() throws Exception {
        login();
        AccountActivity account = start(AccountActivity.class, new Intent());
        account.findViewById(R.id.ll_change_avatar).performClick();
        idle();
        account.findViewById(R.id.btn_take_picture).performClick();
        assertEquals("没有检测到SD卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(account).getNextStartedActivityForResult());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        account.findViewById(R.id.ll_change_avatar).performClick();
        idle();
        account.findViewById(R.id.btn_upload_from_mobile).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(account).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());

        account.findViewById(R.id.btn_upload_from_mobile).performClick();
        pick = shadowOf(account).getNextStartedActivityForResult().intent;
        File photo = new File(app.getCacheDir(), "album.jpg");
        writeJpeg(photo);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent clip = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(photo.getPath(), clip.getStringExtra("image_path"));
        shadowOf(account).receiveResult(clip, Activity.RESULT_CANCELED, null);
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        assertFalse(server.served.toString().contains("uploadHead"));
    }

    @Test
    public void accountShowsTheUserAndLogoutClearsTheSessionForTheLoginTab() {
        login();
        String pavoid = GlobalVar.getInstance().getAccount().getPavoid();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.center_layout).performClick();
        idle();
        AccountActivity account = start(AccountActivity.class, new Intent());
        assertEquals("账户信息 张三 13800000001", text(account, R.id.tv_title) + " "
                + text(account, R.id.tv_user_name) + " " + text(account, R.id.tv_user_phone));
        account.findViewById(R.id.ll_change_psw).performClick();
        Intent change = nextStarted();
        assertEquals("com.zenvonex.pavo.ui.password.ResetPassWord", change.getComponent().getClassName());
        assertFalse(change.getBooleanExtra("change_pass", true));
        account.findViewById(R.id.btn_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出登录吗？", shadowOf(confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        waitFor(account::isFinishing);
        assertTrue(server.servedOverTls.contains("GET /api/v1/account/logout/" + pavoid));
        assertEquals("", Store.str(server.store.find("users", "userId", "1"), "pavoid"));
        assertFalse(UserManager.getInstance().isLoggedIn(app));
        waitFor(() -> !main.getSupportFragmentManager().findFragmentByTag("LoginFragment").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MyCenterFragment").isHidden());
    }

    @Test
    public void pushIsSetUpForTheAccountAfterLoginAndAtMainStart() {
        login();
        waitFor(() -> "1".equals(push().getAlias()));
        assertEquals("daoyitong", push().getAliasType());
        assertTrue(push().isEnabled());
        app.getSharedPreferences("umeng_push_standin", 0).edit().clear().commit();
        start(MainActivity.class, new Intent());
        waitFor(() -> "1".equals(push().getAlias()));
        assertTrue(push().isEnabled());
    }

    @Test
    public void pushSwitchTurnsPushOffAndOnAndKeepsTheChoice() {
        login();
        MySettingActivity setting = start(MySettingActivity.class, new Intent());
        ImageView pushSwitch = setting.findViewById(R.id.setting_push);
        pushSwitch.performClick();
        waitFor(() -> "已关闭消息推送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.switch_off, shadowOf(pushSwitch.getDrawable()).getCreatedFromResId());
        assertEquals("0", Store.str(server.store.find("users", "userId", "1"), "canBePushed"));
        assertEquals("0", PreferenceUtils.getPreferences(app).getString("CAN_BE_PUSHED", null));
        setting.findViewById(R.id.ib_left).performClick();
        assertTrue(setting.isFinishing());
        waitFor(() -> !push().isEnabled());

        login();
        setting = start(MySettingActivity.class, new Intent());
        ImageView again = setting.findViewById(R.id.setting_push);
        assertEquals(R.drawable.switch_off, shadowOf(again.getDrawable()).getCreatedFromResId());
        again.performClick();
        waitFor(() -> "已开启消息推送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.switch_on, shadowOf(again.getDrawable()).getCreatedFromResId());
        assertEquals("1", Store.str(server.store.find("users", "userId", "1"), "canBePushed"));
        setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> push().isEnabled() && "1".equals(push().getAlias()));

        setting = start(MySettingActivity.class, new Intent());
        ImageView twice = setting.findViewById(R.id.setting_push);
        int toasts = ShadowToast.shownToastCount();
        twice.performClick();
        twice.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("0", Store.str(server.store.find("users", "userId", "1"), "canBePushed"));
        assertEquals("0", PreferenceUtils.getPreferences(app).getString("CAN_BE_PUSHED", null));
        assertEquals(R.drawable.switch_off, shadowOf(twice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void clearCacheEmptiesTheImageCachesAndGreysTheButton() throws Exception {
        login();
        ImageLoader loader = ImageLoader.getInstance();
        String image = BackendServer.fileUrl("a.png");
        loader.getMemoryCache().put(image + "_4x4", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        loader.getDiskCache().save(image, new ByteArrayInputStream(new byte[] {1}), null);
        MySettingActivity setting = start(MySettingActivity.class, new Intent());
        Button clear = setting.findViewById(R.id.btn_clear_cache);
        clear.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清除缓存吗？", shadowOf(confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertNull(loader.getMemoryCache().get(image + "_4x4"));
        File disk = loader.getDiskCache().get(image);
        assertTrue(disk == null || !disk.exists());
        assertFalse(clear.isClickable());
        assertEquals(R.drawable.sel_btn_round_rectangle_gray, shadowOf(clear.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aboutPageOpensAndBackWalksItsHistory() {
        login();
        MySettingActivity setting = start(MySettingActivity.class, new Intent());
        assertEquals("V1", text(setting, R.id.tv_app_ver));
        setting.findViewById(R.id.ll_about_us).performClick();
        Intent about = nextStarted();
        assertEquals(WebviewActivity.class.getName(), about.getComponent().getClassName());
        String url = "http://api.service.example/static/html/about_us.html";
        assertEquals(url, about.getStringExtra("url"));
        WebviewActivity page = start(WebviewActivity.class, about);
        assertEquals("关于我们", text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.wv);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(url);

        String link = "http://api.service.example/static/html/contact.html";
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(link);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        assertEquals(url, web.getUrl());
        page.findViewById(R.id.ib_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void notifyPageAloneInItsTaskReturnsToTheAppStartOnClose() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        String url = "http://api.service.example/static/html/notice.html";
        Intent notification = new Intent(app, NotifyWebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", "通知").putExtra("url", url);
        NotifyWebActivity page = start(NotifyWebActivity.class, notification);
        assertEquals("通知", text(page, R.id.tv_title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        page.findViewById(R.id.ib_left).performClick();
        assertTrue(page.isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void checkFromSettingsSaysNewestOrPromptsAndWorksAgainAfterACancel() {
        login();
        MySettingActivity setting = start(MySettingActivity.class, new Intent());
        View check = setting.findViewById(R.id.ll_check_for_update);
        synchronized (server.store) { // the stand-in holds the answer back until the check is cancelled
            check.performClick();
            AlertDialog checking = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(checking.isShowing());
            checking.cancel();
            idle();
        }
        check.performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        newerVersion("0", new byte[16]);
        check.performClick();
        AlertDialog prompt = waitForDialog(PROMPT);
        assertEquals("立即下载", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("下次再说", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prompt.isShowing());

        server.store.obj("appVersion").remove("versionCode");
        check.performClick();
        waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // An optional upgrade: download with progress, a bad archive refused, retry, installer
    @Test
    public void silentCheckAtStartPromptsThenDownloadsChecksAndInstalls() throws Exception {
        byte[] apk = new byte[40 * 1024 + 7];
        new Random(5).nextBytes(apk);
        // An archive whose MD5 starts with a zero digit, which the check must still match.
        while ((MessageDigest.getInstance("MD5").digest(apk)[0] & 0xF0) != 0) {
            apk[0]++;
        }
        newerVersion("0", apk);
        MainActivity main = start(MainActivity.class, new Intent());
        AlertDialog prompt = waitForDialog(PROMPT);
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        Dialog download = downloadDialog();
        assertEquals("正在下载新版本…", text(download, R.id.tv_message));
        AlertDialog failed = waitForDialog("下载失败，是否重试？");
        assertEquals("40K", text(download, R.id.tv_total));
        assertEquals("取消", failed.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertNull("not signed like the app: no installer", nextStarted());

        String target = FileCacheManager.getCacheDirectory(app) + "/temp_app.apk";
        signLikeTheApp(target);
        press(failed, DialogInterface.BUTTON_POSITIVE);
        Intent install = waitForInstaller();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(target, install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(new File(target).toPath()));
        assertFalse(main.isFinishing());
    }

    // A forced upgrade: back during the download brings the prompt back; quit ends the app
    @Test
    public void forcedUpdateAtStartReturnsToThePromptAndQuits() {
        newerVersion("1", new byte[2048]);
        MainActivity main = start(MainActivity.class, new Intent());
        AlertDialog prompt = waitForDialog(PROMPT);
        assertEquals("退出", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        synchronized (server.store) { // the stand-in holds the download back until it is cancelled
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            while (downloadDialog() == null) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            downloadDialog().cancel();
            idle();
        }
        AlertDialog again = waitForDialog(PROMPT);
        assertNotEquals(prompt, again);
        press(again, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void feedbackCountsRefusesEmptyAndTooLongAndIsSent() {
        login();
        MySettingActivity setting = start(MySettingActivity.class, new Intent());
        setting.findViewById(R.id.ll_feedback).performClick();
        FeedbackActivity feedback = start(FeedbackActivity.class, nextStarted());
        EditText input = feedback.findViewById(R.id.et_text);
        TextView count = feedback.findViewById(R.id.tv_text);
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

        input.setText(new String(new char[500]).replace('\0', '好'));
        assertEquals("500", count.getText().toString());
        input.setSelection(500);
        input.getText().insert(500, "多");
        assertEquals("最多只能输入500个字", ShadowToast.getTextOfLatestToast());
        assertEquals(500, input.length());
        assertEquals("500", count.getText().toString());

        input.setText("预约挂号很方便");
        assertEquals("7", count.getText().toString());
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.store.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("预约挂号很方便", Store.str(sent, "suggestion"));
        assertEquals("1", Store.str(sent, "userId"));
        assertEquals("0", Store.str(sent, "appType"));
        assertEquals("1", Store.str(sent, "versionCode"));
    }


    /** The stand-in offers version 1.1 (code 2) with these apk bytes; force "1" makes it a forced update. */
    private void newerVersion(String force, byte[] apk) {
        JsonObject ver = server.store.obj("appVersion");
        ver.addProperty("versionCode", 2);
        ver.addProperty("versionName", "1.1");
        ver.addProperty("force", force);
        ver.addProperty("apk", server.store.putFile(apk, ".apk"));
    }

    /** What the system would say of an apk signed with the app's key, for the file at this path. */
    private void signLikeTheApp(String path) {
        PackageManager pm = app.getPackageManager();
        Signature[] key = {new Signature("30820122300d06092a864886f70d0101")};
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = key;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = key;
        shadowOf(pm).setPackageArchiveInfo(path, archive);
    }

    private static Intent waitForInstaller() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        return started[0];
    }

    /** Clicks a dialog button; the dialog runs its listener from the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** The upgrade's download dialog (comm_progress_dialog), or null. */
    private static Dialog downloadDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.pb_download) != null)
                .findFirst().orElse(null);
    }

    private static AlertDialog waitForDialog(String message) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && shadowOf(d).getMessage() != null
                    && message.equals(shadowOf(d).getMessage().toString());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private PushAgent push() {
        return PushAgent.getInstance(app);
    }

    /** The text of a TextView in an activity, a dialog or a view. */
    private static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "jpg", file);
    }
}
