/*
 * Back button handler that finishes HospitalPositionActivity.
 */
package com.zenvonex.pavo.ui.hosp;

import android.view.View;

class PositionBackClickListener implements View.OnClickListener {
    final HospitalPositionActivity activity;

    PositionBackClickListener(HospitalPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
