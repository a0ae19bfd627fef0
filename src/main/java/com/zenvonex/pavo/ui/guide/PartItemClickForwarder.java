/*
 * Passes list taps in PartFragment on unchanged to the fragment's OnPartSelectListener, looked up
 * at click time, and drops them when none is set.
 */
package com.zenvonex.pavo.ui.guide;

import android.view.View;
import android.widget.AdapterView;

class PartItemClickForwarder implements AdapterView.OnItemClickListener {
    final PartFragment fragment;

    PartItemClickForwarder(PartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.partSelectListener != null) {
            fragment.partSelectListener.onPartSelected(parent, view, position, id);
        }
    }
}
