/*
 * Manages the signed-in user. It builds Account objects from a JSON object or from preference
 * keys, writes them back, clears them on logout, and sends the user to LoginActivity when a login
 * is needed. GlobalVar caches the account and calls loadAccountFromPrefs on first access, so the
 * avatar update writes to both that cache and preferences. Login state depends only on a non-empty
 * user ID. Every preference access here goes through PreferenceUtils.getPreferences.
 */
package com.zenvonex.pavo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.Account;
import com.zenvonex.pavo.ui.LoginActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONObject;

public class UserManager {
    private static volatile UserManager instance;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized(UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * getAccount never returns null, so this comes down to the user ID check. After logout, the
     * reloaded account has an empty ID and counts as logged out.
     */
    public boolean isLoggedIn(Context context) {
        return GlobalVar.getInstance().getAccount() != null
                && !TextUtils.isEmpty(GlobalVar.getInstance().getAccount().getUserId());
    }

    public Account parseAccount(JSONObject json) {
        LogUtils.d("UserManager.parseAccountJson().");
        Account account = new Account();
        // optString turns a missing key into an empty string. A null json gives an Account whose
        // fields keep their defaults. Note the lower-case keys "pavoid" and "username".
        if (json != null) {
            String avatarUrl = json.optString("avatar");
            String email = json.optString("email");
            String loginName = json.optString("loginName");
            String name = json.optString("name");
            String pavoId = json.optString("pavoid");
            String phone = json.optString("phone");
            String userId = json.optString("userId");
            String userName = json.optString("username");
            String canBePushed = json.optString("canBePushed");

            account.setAvatarUrl(avatarUrl);
            account.setEmail(email);
            account.setLoginName(loginName);
            account.setName(name);
            account.setPavoid(pavoId);
            account.setPhone(phone);
            account.setUserId(userId);
            account.setUserName(userName);
            account.setCanBePushed(canBePushed);
        }
        return account;
    }

    public Account loadAccountFromPrefs(Context context) {
        LogUtils.d("UserManager.getAccountFromSP().");

        Account account = new Account();
        SharedPreferences sp = PreferenceUtils.getPreferences(context);
        String avatarUrl = sp.getString("AVATAR_URL", "");
        String email = sp.getString("EMAIL", "");
        String loginName = sp.getString("LOGIN_NAME", "");
        String name = sp.getString("NAME", "");
        String pavoId = sp.getString("PAVO_ID", "");
        String phone = sp.getString("REGIST_PHONE", "");
        String userId = sp.getString("USER_ID", "");
        String userName = sp.getString("USER_NAME", "");
        // The keys match those written by saveAccountToPrefs. Absent keys give empty strings, so
        // after preferences are cleared USER_ID is "" and isLoggedIn returns false.
        String canBePushed = sp.getString("CAN_BE_PUSHED", "1"); //默认情况下是可以接收推送

        account.setAvatarUrl(avatarUrl);
        account.setEmail(email);
        account.setLoginName(loginName);
        account.setName(name);
        account.setPavoid(pavoId);
        account.setPhone(phone);
        account.setUserId(userId);
        account.setUserName(userName);
        account.setCanBePushed(canBePushed);
        return account;
    }

    public boolean saveAccountToPrefs(Context context, Account account) {
        LogUtils.d("UserManager.saveAccountToSP().");
        // For a real account, all nine keys are written in one synchronous commit and its result
        // is returned. A null account writes nothing and still returns true.
        if (account != null) {
            SharedPreferences sp = PreferenceUtils.getPreferences(context);
            return sp.edit()
                .putString("AVATAR_URL", account.getAvatarUrl())
                .putString("EMAIL", account.getEmail())
                .putString("LOGIN_NAME", account.getLoginName())
                .putString("NAME", account.getName())
                .putString("PAVO_ID", account.getPavoid())
                .putString("REGIST_PHONE", account.getPhone())
                .putString("USER_ID", account.getUserId())
                .putString("USER_NAME", account.getUserName())
                .putString("CAN_BE_PUSHED", account.getCanBePushed())
                .commit();
        }
        return true;
    }

    public boolean logout(Context context) {
        SharedPreferences sp = PreferenceUtils.getPreferences(context);
        // clear() removes every key in the preferences returned by getPreferences, not just the
        // nine account keys.
        boolean cleared = sp.edit().clear().commit();

        // Dropping the cached account makes GlobalVar reload it from the now cleared preferences
        // on the next read.
        GlobalVar.getInstance().setAccount(null);

        return cleared;
    }

    public void setAvatarUrl(Context context, String avatarUrl) {
        // The cached account and the stored key are updated together. A null or empty URL is
        // stored as "".
        if (StringUtils.isEmpty(avatarUrl)) {
            GlobalVar.getInstance().getAccount().setAvatarUrl("");
            SharedPreferences sp = PreferenceUtils.getPreferences(context);
            sp.edit().putString("AVATAR_URL", "").commit();
        } else {
            GlobalVar.getInstance().getAccount().setAvatarUrl(avatarUrl);
            SharedPreferences sp = PreferenceUtils.getPreferences(context);
            sp.edit().putString("AVATAR_URL", avatarUrl).commit();
        }
    }

    public void gotoLoginActivity(Context context) {
        LogUtils.d("UserManager.gotoLoginActivity(). not login");

        Intent intent = new Intent(context, LoginActivity.class);
        // This flag is what allows an activity to start from a non-activity context, such as the
        // application context passed in by LoginPositiveListener.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void promptLogin(Context context, String msg) {
        LogUtils.d("UserManager.gotoLoginActivity(). not login");

        // 登录prompt
        if (StringUtils.isEmpty(msg)) {
            // The toast uses the application context while navigation uses the caller's context.
            // An empty msg shows the standard not-logged-in text.
            ToastUtils.showNotLogin(MyApplication.getAppContext());
        } else {
            ToastUtils.showText(MyApplication.getAppContext(),msg);
        }

        // 转向登录页面
        gotoLoginActivity(context);
    }

    @Deprecated
    public AlertDialog showLoginDialog(Activity activity) {
        LogUtils.d("UserManager.showLoginDialog().");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog is cancelable, so the back button closes it just as the cancel button does.
        builder.setCancelable(true);
        builder.setMessage(activity.getResources().getString(R.string.msg_need_login));
        builder.setPositiveButton(R.string.operate_login, new LoginPositiveListener(this, activity));
        builder.setNegativeButton(R.string.operate_cancel, new LoginNegativeListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
