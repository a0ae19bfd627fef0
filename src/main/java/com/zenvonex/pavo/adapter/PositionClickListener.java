package com.zenvonex.pavo.adapter;

import android.view.View;

// Forwards a click to the adapter's listener together with the bound item position
class PositionClickListener implements View.OnClickListener {
    final AddImageAdapter adapter;
    private final int position;

    PositionClickListener(AddImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The listener is read at click time, so one set after this object was made still gets clicks;
     * with none set, clicks are ignored.
     */
    @Override
    public void onClick(View view) {
        if (adapter.itemActionListener != null) {
            adapter.itemActionListener.onItemDelete(position);
        }
    }
}
