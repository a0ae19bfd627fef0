/*
 * Runs when the push service reports registration, and binds the user ID as the push alias for a
 * logged-in user whose ID is not empty. It is built with the PushManager whose pushAgent
 * AliasBindTask uses, and with the context needed for the login check and the logged device token.
 */
package com.zenvonex.pavo.core;

import android.content.Context;

import com.zenvonex.pavo.entity.Account;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.umeng.message.IUmengRegisterCallback;

class RegisterCallback implements IUmengRegisterCallback {
    final PushManager pushManager;

    private final Context context;

    RegisterCallback(PushManager pushManager, Context context) {
        this.pushManager = pushManager;
        this.context = context;
    }

    @Override
    public void onRegistered(String s) {
        LogUtils.info("PushManager.initPush.onRegistered.");
        LogUtils.debug("PushManager.initPush device_token: "
                + org.android.agoo.client.b.getRegistrationId(context));
        if (UserManager.getInstance().isLoggedIn(context)) {
            Account account = GlobalVar.getInstance().getAccount();
            if (account != null && !StringUtils.isEmpty(account.getUserId())) {
                pushManager.new AliasBindTask(account.getUserId(),
                        "daoyitong").execute();
            }
        }
    }
}
