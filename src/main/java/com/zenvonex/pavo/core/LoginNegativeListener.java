/*
 * Cancel handler for UserManager's login prompt; pressing the button only dismisses the dialog.
 */
package com.zenvonex.pavo.core;

import android.content.DialogInterface;

class LoginNegativeListener implements DialogInterface.OnClickListener {

    final UserManager userManager;

    LoginNegativeListener(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    ;
}
