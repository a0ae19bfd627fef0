/*
 * Receives the result of disabling push and only logs the string passed in, changing no state.
 */
package com.zenvonex.pavo.core;

import com.zenvonex.pavo.utils.LogUtils;
import com.umeng.message.IUmengUnregisterCallback;

class UnregisterCallback implements IUmengUnregisterCallback {
    final PushManager pushManager;

    UnregisterCallback(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public void onUnregistered(String s) {
        LogUtils.debug("PushManager.initPush. disable. " + s);
    }
}
