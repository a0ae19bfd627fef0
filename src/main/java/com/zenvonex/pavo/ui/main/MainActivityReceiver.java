/*
 * Receives broadcasts for the main activity and acts on two actions. A login-UI refresh shows
 * fragment 4 and reloads the center fragment's avatar when logged in, or shows fragment 3
 * otherwise. An avatar refresh only reloads the avatar. Other actions are logged and ignored.
 */
package com.zenvonex.pavo.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.utils.LogUtils;

class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;
    
    MainActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug("MainActivity.BroadcastReceiver. action=" + intent.getAction());
        String action = intent.getAction();
        
        // 更新登录界面
        if("com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI".equals(action)) {
            // Any exception from the login check or the fragment switch is printed and caught, so
            // it does not propagate out of onReceive.
            try {
                if (UserManager.getInstance().isLoggedIn(activity.getApplicationContext())) {
                    activity.showFragment(4);
                    if(activity.myCenterFragment != null) {
                        activity.myCenterFragment.loadAvatar();
                    }
                } else {
                	activity.showFragment(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if("com.zenvonex.pavo.BROADCAST.REFRESH.AVATAR".equals(action)) {
        	if(activity.myCenterFragment != null) {
                activity.myCenterFragment.loadAvatar();
            }
        }
    }
}
