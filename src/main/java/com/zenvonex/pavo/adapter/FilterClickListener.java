/*
 * Forwards a tap to the owning AddImageAdapter's itemActionListener with the stored position. This
 * happens only when a listener is set and the stored text is null or empty; otherwise the tap does
 * nothing.
 */
package com.zenvonex.pavo.adapter;

import android.text.TextUtils;
import android.view.View;

class FilterClickListener implements android.view.View.OnClickListener {
    private final String text;
    private final int position;
    final AddImageAdapter callback;

    FilterClickListener(AddImageAdapter a1, String string, int position) {
        this.callback = a1;
        this.text = string;
        this.position = position;
    }

    public void onClick(View view) {
        if (this.callback.itemActionListener != null && TextUtils.isEmpty(text))
            this.callback.itemActionListener.onItemClick(position);
    }
}
