/*
 * Confirm handler for UserManager's login prompt. It dismisses the dialog, then asks the manager
 * to open the login screen.
 */
package com.zenvonex.pavo.core;

import android.app.Activity;
import android.content.DialogInterface;

class LoginPositiveListener implements DialogInterface.OnClickListener {

    final UserManager userManager;
    private final Activity activity;

    LoginPositiveListener(UserManager userManager, Activity activity) {
        this.userManager = userManager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The application context is not an activity, which is why gotoLoginActivity sets
        // FLAG_ACTIVITY_NEW_TASK.
        userManager.gotoLoginActivity(activity.getApplicationContext());
    }
}
