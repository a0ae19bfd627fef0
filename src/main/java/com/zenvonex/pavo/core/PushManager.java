/*
 * Turns push delivery on or off for the current account and binds the account's user ID as an
 * exclusive alias. initPushWithSwitch stores the push agent in pushAgent and then takes one of
 * three paths. It disables the agent, or enables it with RegisterCallback (which binds the alias
 * after registration when logged in), or, when the agent is already enabled with a registration
 * ID, binds the alias at once through AliasBindTask. AliasBindTask is an inner class that uses
 * this instance's pushAgent, so it runs only after initPushWithSwitch has set that field.
 */
package com.zenvonex.pavo.core;

import android.content.Context;
import android.os.AsyncTask;

import com.zenvonex.pavo.entity.Account;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.umeng.message.PushAgent;

public class PushManager {
    private static volatile PushManager instance;

    private PushAgent pushAgent;

    private PushManager() {

    }

    public static PushManager getInstance() {
        if (null == instance) {
            synchronized (PushManager.class) {
                if (null == instance) {
                    instance = new PushManager();
                }
            }
        }

        return instance;
    }

    public static synchronized void releaseInstance() {
        if (null != instance) {
            instance = null;
        }
    }

    public void initPushForAccount(Context context) {
        initPushWithSwitch(context, GlobalVar.getInstance().getAccount().getCanBePushed());
    }

    public void initPushWithSwitch(Context context, String canBePushed) {
        LogUtils.info("PushManager.initPush.");

        pushAgent = PushAgent.getInstance(context);

        // Only the exact string "0" disables push. Null or any other value takes the enabling
        // branch.
        if ("0".equals(canBePushed)) {
            LogUtils.info("PushManager.initPush. disable.");
            pushAgent.disable(new UnregisterCallback(this));
        } else {
            // 并未缓存过注册id，则此时立刻请求注册
            String registrationId = org.android.agoo.client.b.getRegistrationId(context);
            LogUtils.info("PushManager.initPush isEnabled:" + pushAgent.isEnabled());
            // Registration is requested again when the agent is disabled or registrationId is
            // empty. Otherwise the alias is bound directly, but only for an account with a
            // non-empty user ID.
            if (!pushAgent.isEnabled() || StringUtils.isEmpty(registrationId)) {
                pushAgent.enable(new RegisterCallback(this,context));
            } else {// 登录后需要调用addAlias
                    // 绑定账户id
                LogUtils.debug("PushManager.initPush device_token: " + registrationId);
                Account account = GlobalVar.getInstance().getAccount();
                if (account != null && !StringUtils.isEmpty(account.getUserId())) {
                    new AliasBindTask(account.getUserId(), "daoyitong").execute();
                }
            }
        }
    }

    // 在后台绑定独占别名
    class AliasBindTask extends AsyncTask<Void, Void, Boolean> {

        String alias;
        String aliasType;

        public AliasBindTask(String alias, String aliasType) {
            this.alias = alias;
            this.aliasType = aliasType;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            try {
                LogUtils.debug("PushManager.initPush.addExclusiveAlias. exclusiveAlias=" + alias + ", aliasType="
                        + aliasType);
                result = pushAgent.addExclusiveAlias(alias, aliasType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            LogUtils.info("PushManager.initPush.addExclusiveAlias. " + result);
        }
    }
}
