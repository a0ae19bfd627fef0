/*
 * Passes list taps in SymptomFragment on unchanged to the fragment's OnSymptomSelectListener, read
 * at click time, and ignores them when none is set.
 */
package com.zenvonex.pavo.ui.guide;

import android.view.View;
import android.widget.AdapterView;

class SymptomItemClickForwarder implements AdapterView.OnItemClickListener {
    final SymptomFragment fragment;

    SymptomItemClickForwarder(SymptomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.symptomSelectListener != null) {
            fragment.symptomSelectListener.onSymptomSelected(parent, view, position, id);
        }
    }
}
