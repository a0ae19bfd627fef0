/*
 * Callback activity built on Umeng's WXCallbackActivity; after the parent's onCreate it creates a
 * share callback bound to itself.
 */
package com.zenvonex.pavo.ui.wxapi;

import android.os.Bundle;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    private SocializeListeners.SnsPostListener shareListener;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        shareListener = new WXShareCallback(this);
    }
}
