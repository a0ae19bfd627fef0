package com.zenvonex.pavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.ui.LoginActivity;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.ui.password.ResetPassWord;
import com.zenvonex.pavo.ui.regist.ClauseActivity;
import com.zenvonex.pavo.ui.regist.RegistActivity;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.utils.encrypt.PasswordEncoder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, session, registration, forgotten and changed password, and the SMS code read from the inbox. */
public class AccountTest extends AppTest {
    private static final String NEW_PHONE = "13900000002";
    private static final String SEED_PHONE = "13800000001";

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        // CustomEditText: a label and the input it wraps
        ((EditText) (v instanceof EditText ? v : ((ViewGroup) v).getChildAt(1))).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean loginBroadcast() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI".equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static boolean loggedIn() {
        return UserManager.getInstance().isLoggedIn(RuntimeEnvironment.getApplication());
    }

    private String stored(String phone, String field) {
        return server.store.find("users", "phone", phone).get(field).getAsString();
    }

    /** Logs in through LoginActivity; true when the screen closed with the account kept. */
    private boolean loginAs(String name, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.login_user, name);
        type(login, R.id.login_pass, password);
        String before = toast();
        login.findViewById(R.id.login_btn_confirm).performClick();
        waitFor(() -> login.isFinishing() || toast() != before);
        return login.isFinishing() && loggedIn();
    }

    @Test
    public void loginKeepsAccountAnswersCallerAndRefreshes() {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("isInit", false));
        type(login, R.id.login_user, "zhangsan");
        type(login, R.id.login_pass, "123456");
        login.findViewById(R.id.login_btn_confirm).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", GlobalVar.getInstance().getAccount().getUserId());
        String pavoid = stored(SEED_PHONE, "pavoid");
        assertFalse(pavoid.isEmpty());
        assertEquals(pavoid, PreferenceUtils.getPreferences(login).getString("PAVO_ID", ""));
        assertTrue(loginBroadcast());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_btn_confirm).performClick();
        assertEquals("请输入登录名或手机号", toast());
        type(login, R.id.login_user, "zhangsan");
        login.findViewById(R.id.login_btn_confirm).performClick();
        assertEquals("请输入密码", toast());
        type(login, R.id.login_pass, "654321");
        login.findViewById(R.id.login_btn_confirm).performClick();
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(loggedIn());
    }

    @Test
    public void meTabLogsInAndShowsMyCenter() {
        MainActivity main = start(MainActivity.class, new Intent());
        idle();
        main.findViewById(R.id.center_layout).performClick();
        idle();
        assertTrue(shown(main, "LoginFragment"));
        View page = main.getSupportFragmentManager().findFragmentByTag("LoginFragment").getView();
        page.findViewById(R.id.login_btn_confirm).performClick();
        assertEquals("请输入登录名或手机号", toast());
        ((EditText) page.findViewById(R.id.login_user)).setText("zhangsan");
        ((EditText) page.findViewById(R.id.login_pass)).setText("1234567");
        page.findViewById(R.id.login_btn_confirm).performClick();
        waitFor(() -> "用户名或密码错误".equals(toast()));
        ((EditText) page.findViewById(R.id.login_pass)).setText("123456");
        page.findViewById(R.id.login_btn_confirm).performClick();
        waitFor(() -> shown(main, "MyCenterFragment"));
        assertFalse(shown(main, "LoginFragment"));
        assertEquals("1", GlobalVar.getInstance().getAccount().getUserId());
        assertEquals("", ((EditText) page.findViewById(R.id.login_pass)).getText().toString());
    }

    private static boolean shown(FragmentActivity a, String tag) {
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && !f.isHidden() && f.getView() != null && f.getView().isShown();
    }

    @Test
    public void loginLinksOpenRegistrationAndReset() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_regist).performClick();
        assertEquals(RegistActivity.class.getName(), nextStarted().getComponent().getClassName());
        login.findViewById(R.id.login_repass).performClick();
        Intent reset = nextStarted();
        assertEquals(ResetPassWord.class.getName(), reset.getComponent().getClassName());
        assertTrue(reset.getBooleanExtra("change_pass", false));
        // the reset screen it opens is the forgotten-password one
        ResetPassWord screen = start(ResetPassWord.class, reset);
        assertEquals("忘记密码", text(screen, R.id.tv_title));
        assertNotNull(screen.findViewById(R.id.forget_pass_step1_getvcode));
    }

    /** Step 1 of registration up to the code check: asks the code, types it, accepts the clause. */
    private RegistActivity registStepOne(String phone) {
        RegistActivity regist = start(RegistActivity.class, new Intent());
        idle();
        assertEquals("验证手机号", text(regist, R.id.tv_title));
        type(regist, R.id.regist_first_phone, phone);
        regist.findViewById(R.id.regist_first_get_verify_code).performClick();
        codeSent(phone);
        idle();
        assertFalse(regist.findViewById(R.id.regist_first_get_verify_code).isEnabled());
        assertTrue(text(regist, R.id.regist_first_get_verify_code).contains("("));
        type(regist, R.id.regist_first_input_verify_code, server.smsCode(phone));
        ((CheckBox) regist.findViewById(R.id.regist_first_check_clause)).setChecked(true);
        return regist;
    }

    @Test
    public void registrationCreatesAccountFillsProfileAndPhoneLogsIn() {
        RegistActivity regist = registStepOne(NEW_PHONE);
        regist.findViewById(R.id.regist_first_check_phone).performClick();
        waitFor(() -> regist.viewPager.getCurrentItem() == 1);
        assertEquals("完成注册", text(regist, R.id.tv_title));
        assertNull("a code is good once", server.smsCode(NEW_PHONE));

        type(regist, R.id.regist_second_username, "lisi01");
        type(regist, R.id.regist_second_pass, "abc12345");
        type(regist, R.id.regist_second_pass_check, "abc12345");
        regist.findViewById(R.id.regist_second_confirm).performClick();
        waitFor(() -> regist.viewPager.getCurrentItem() == 2);
        assertEquals("完善个人信息", text(regist, R.id.tv_title));
        assertEquals(NEW_PHONE, text(regist, R.id.regist_last_phone));
        assertTrue(loggedIn());
        assertEquals(PasswordEncoder.encode("abc12345"), stored(NEW_PHONE, "password"));

        type(regist, R.id.regist_last_name, "李四");
        type(regist, R.id.regist_last_idcard, "11010519491231002X");
        ((RadioButton) regist.findViewById(R.id.regist_last_sex_male)).setChecked(true);
        type(regist, R.id.regist_last_mail, "lisi@example.com");
        regist.findViewById(R.id.regist_last_confirm).performClick();
        waitFor(regist::isFinishing);
        assertEquals("李四", stored(NEW_PHONE, "name"));
        assertEquals("male", stored(NEW_PHONE, "gender"));
        assertEquals("11010519491231002X", stored(NEW_PHONE, "cardNo"));
        assertEquals("李四", GlobalVar.getInstance().getAccount().getName());
        assertTrue(loginBroadcast());

        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        assertTrue(loginAs(NEW_PHONE, "abc12345"));

        // the same phone can't register twice
        RegistActivity again = start(RegistActivity.class, new Intent());
        idle();
        type(again, R.id.regist_first_phone, NEW_PHONE);
        again.findViewById(R.id.regist_first_get_verify_code).performClick();
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertTrue(again.findViewById(R.id.regist_first_get_verify_code).isEnabled());
    }

    @Test
    public void registrationChecksClauseCodeAndPasswords() {
        RegistActivity regist = registStepOne(NEW_PHONE);
        String code = server.smsCode(NEW_PHONE);
        ((CheckBox) regist.findViewById(R.id.regist_first_check_clause)).setChecked(false);
        regist.findViewById(R.id.regist_first_check_phone).performClick();
        assertEquals("请阅读并同意用户协议", toast());
        ((CheckBox) regist.findViewById(R.id.regist_first_check_clause)).setChecked(true);
        type(regist, R.id.regist_first_input_verify_code, code.equals("000000") ? "111111" : "000000");
        regist.findViewById(R.id.regist_first_check_phone).performClick();
        waitFor(() -> "验证码错误或已失效".equals(toast()));
        assertEquals(0, regist.viewPager.getCurrentItem());

        type(regist, R.id.regist_first_input_verify_code, code);
        regist.findViewById(R.id.regist_first_check_phone).performClick();
        waitFor(() -> regist.viewPager.getCurrentItem() == 1);
        type(regist, R.id.regist_second_username, "lisi01");
        type(regist, R.id.regist_second_pass, "abc12345");
        type(regist, R.id.regist_second_pass_check, "abc12346");
        regist.findViewById(R.id.regist_second_confirm).performClick();
        assertEquals("两次输入的密码不一致", toast());
        assertNull(server.store.find("users", "phone", NEW_PHONE));
    }

    @Test
    public void registrationProfileRefusesBadIdCardAndCanBeSkipped() {
        RegistActivity regist = registStepOne(NEW_PHONE);
        regist.findViewById(R.id.regist_first_check_phone).performClick();
        waitFor(() -> regist.viewPager.getCurrentItem() == 1);
        type(regist, R.id.regist_second_username, "lisi01");
        type(regist, R.id.regist_second_pass, "abc12345");
        type(regist, R.id.regist_second_pass_check, "abc12345");
        regist.findViewById(R.id.regist_second_confirm).performClick();
        waitFor(() -> regist.viewPager.getCurrentItem() == 2);

        type(regist, R.id.regist_last_name, "李四");
        type(regist, R.id.regist_last_idcard, "110105194912310021");
        regist.findViewById(R.id.regist_last_confirm).performClick();
        assertEquals("身份证号码校验位不正确", toast());

        regist.findViewById(R.id.regist_last_jump).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(regist.isFinishing());
        assertTrue(loginBroadcast());
        assertTrue(loggedIn());
        assertEquals("", stored(NEW_PHONE, "name"));
    }

    @Test
    public void clausePageShowsUserProtocol() {
        RegistActivity regist = start(RegistActivity.class, new Intent());
        idle();
        regist.findViewById(R.id.regist_first_check_clause_text).performClick();
        Intent next = nextStarted();
        assertEquals(ClauseActivity.class.getName(), next.getComponent().getClassName());
        ClauseActivity clause = start(ClauseActivity.class, next);
        assertEquals("用户协议", text(clause, R.id.tv_title));
        WebView wv = clause.findViewById(R.id.wv);
        assertTrue(shadowOf(wv).getLastLoadedUrl().endsWith("/static/html/userProtocol.html"));
    }

    /** The forgotten-password screen as the login screen opens it. */
    private static ResetPassWord forgotScreen() {
        ResetPassWord reset = start(ResetPassWord.class, new Intent().putExtra("change_pass", true));
        idle();
        return reset;
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        ResetPassWord reset = forgotScreen();
        type(reset, R.id.forget_pass_step1_phone, SEED_PHONE);
        reset.findViewById(R.id.forget_pass_step1_getvcode).performClick();
        codeSent(SEED_PHONE);
        type(reset, R.id.forget_pass_step1_vcode, server.smsCode(SEED_PHONE));
        reset.findViewById(R.id.forget_pass_step1_checkphone).performClick();
        waitFor(() -> "重置密码".equals(text(reset, R.id.forget_pass_step1_checkphone)));
        assertEquals(View.GONE, reset.findViewById(R.id.forget_pass_step1_getvcode).getVisibility());
        assertEquals("", text(reset, R.id.forget_pass_step1_phone));

        type(reset, R.id.forget_pass_step1_phone, "newpass1");
        type(reset, R.id.forget_pass_step1_vcode, "newpass2");
        reset.findViewById(R.id.forget_pass_step1_checkphone).performClick();
        assertEquals("两次输入的密码不一致", toast());
        type(reset, R.id.forget_pass_step1_vcode, "newpass1");
        reset.findViewById(R.id.forget_pass_step1_checkphone).performClick();
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", toast());

        assertFalse(loginAs("zhangsan", "123456"));
        assertTrue(loginAs("zhangsan", "newpass1"));
    }

    @Test
    public void forgottenPasswordRefusesUnknownPhoneAndWrongCode() {
        ResetPassWord reset = forgotScreen();
        type(reset, R.id.forget_pass_step1_phone, NEW_PHONE);
        reset.findViewById(R.id.forget_pass_step1_getvcode).performClick();
        waitFor(() -> "该手机号未注册".equals(toast()));
        assertTrue(reset.findViewById(R.id.forget_pass_step1_getvcode).isEnabled());

        type(reset, R.id.forget_pass_step1_phone, SEED_PHONE);
        reset.findViewById(R.id.forget_pass_step1_getvcode).performClick();
        codeSent(SEED_PHONE);
        String code = server.smsCode(SEED_PHONE);
        type(reset, R.id.forget_pass_step1_vcode, code.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.forget_pass_step1_checkphone).performClick();
        waitFor(() -> "验证码错误或已失效".equals(toast()));
        assertEquals("验证", text(reset, R.id.forget_pass_step1_checkphone));
        assertEquals(PasswordEncoder.encode("123456"), stored(SEED_PHONE, "password"));
    }

    /** The change-password screen as the account screen opens it, with the two passwords typed. */
    private static ResetPassWord changeScreen(String oldPassword, String newPassword) {
        ResetPassWord change = start(ResetPassWord.class, new Intent().putExtra("change_pass", false));
        idle();
        assertEquals("修改密码", text(change, R.id.tv_title));
        type(change, R.id.change_pass_oldpass, oldPassword);
        type(change, R.id.change_pass_newpass, newPassword);
        return change;
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        login();
        ResetPassWord change = changeScreen("1234567", "abcdef1");
        change.findViewById(R.id.change_pass_confirm).performClick();
        waitFor(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());

        type(change, R.id.change_pass_oldpass, "123456");
        change.findViewById(R.id.change_pass_confirm).performClick();
        waitFor(change::isFinishing);
        assertEquals(PasswordEncoder.encode("abcdef1"), stored(SEED_PHONE, "password"));
        assertTrue(loginAs("zhangsan", "abcdef1"));

        // cancelling the progress dialog drops the answer
        ResetPassWord cancelled = changeScreen("abcdef1", "abcdef2");
        String before = toast();
        cancelled.findViewById(R.id.change_pass_confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        for (int i = 0; i < 10; i++) {
            idle();
            sleep(50);
        }
        assertFalse(cancelled.isFinishing());
        assertEquals(before, toast());
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() {
        login();
        nextStarted();
        assertTrue(loggedIn());
        // the server has dropped the session
        server.store.find("users", "phone", SEED_PHONE).addProperty("pavoid", "");
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        ResetPassWord change = changeScreen("123456", "abcdef1");
        change.findViewById(R.id.change_pass_confirm).performClick();
        waitFor(() -> !loggedIn());
        assertEquals("", PreferenceUtils.getPreferences(change).getString("USER_ID", ""));
        assertTrue(loginBroadcast());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("登录已过期，请重新登录", toast());
        assertEquals(PasswordEncoder.encode("123456"), stored(SEED_PHONE, "password"));
    }

    /** The phone's SMS inbox, newest first, as content://sms. */
    public static class SmsInbox extends TestProvider {
        static final List<String> BODIES = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "body", "date"});
            for (int i = BODIES.size() - 1; i >= 0; i--) {
                c.addRow(new Object[] {i, BODIES.get(i), 1000L + i});
            }
            return c;
        }
    }

    private static void receiveSms(String body) {
        SmsInbox.BODIES.add(body);
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        idle();
    }

    @Test
    public void smsCodeFillsTheCodeField() {
        SmsInbox.BODIES.clear();
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        RegistActivity regist = start(RegistActivity.class, new Intent());
        idle();
        receiveSms("【银行】您尾号1234的账户支出100.00元");
        assertEquals("", text(regist, R.id.regist_first_input_verify_code));
        receiveSms("【Pavo】您的验证码是482913，请勿泄露。");
        assertEquals("482913", text(regist, R.id.regist_first_input_verify_code));

        ResetPassWord reset = forgotScreen();
        receiveSms("【Pavo】您的验证码是650218，请勿泄露。");
        assertEquals("650218", text(reset, R.id.forget_pass_step1_vcode));
    }
}
