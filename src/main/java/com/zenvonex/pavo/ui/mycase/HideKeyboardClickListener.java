/*
 * Click handler that closes the soft keyboard, moves focus to the date view, and then shows the
 * date mask and the date panel.
 */
package com.zenvonex.pavo.ui.mycase;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
    final AddCaseRecordActivity activity;

    HideKeyboardClickListener(AddCaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager inputMethod = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Uses the focused view's window token when there is one, otherwise the clicked view's
        // token.
        inputMethod.hideSoftInputFromWindow((focus != null ? focus : v).getApplicationWindowToken(), 0);
        resetInputFocus();

        activity.showDateMask();
        activity.showDatePanel();
    }

    /**
     * 重置输入框的焦点以隐藏输入法
     */
    private void resetInputFocus() {
        // Making the date view focusable lets it take focus from any text field that still holds
        // it.
        activity.dateView.setFocusable(true);
        activity.dateView.setFocusableInTouchMode(true);
        activity.dateView.requestFocus();
        activity.dateView.requestFocusFromTouch();
    }
}
