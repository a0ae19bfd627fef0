/*
 * Supplies the colours for the doctor detail sliding tabs. Every tab position gets the same
 * selected colour and the same unselected colour, and both are parsed again from hex strings on
 * each call.
 */
package com.zenvonex.pavo.ui.doct;

import android.graphics.Color;

import com.zenvonex.pavo.view.slidingtab.SlidingTabLayoutDoctorDetail;

class DoctorDetailTabColors implements SlidingTabLayoutDoctorDetail.TabColorProvider {
    final DoctorDetailActivity activity;

    DoctorDetailTabColors(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSelectedColor(int position) {
        return Color.parseColor("#fc6e51");
    }

    @Override
    public int getUnselectedColor(int position) {
        return Color.parseColor("#eaecef");
    }
}
