/*
 * Click handler for an input on the add-case screen: it hides the soft keyboard, using the
 * birthday field's window token, and then asks the activity to show its date layout.
 */
package com.zenvonex.pavo.ui.mycase;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AddCaseInputClickListener implements View.OnClickListener {

	final AddCaseActivity activity;

	AddCaseInputClickListener(AddCaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.birthdayEdit.getWindowToken(), 0);
		activity.showDateLayout();
	}

}
