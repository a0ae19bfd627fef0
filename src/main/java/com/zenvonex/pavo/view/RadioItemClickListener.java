/*
 * Handles a tap on one row of a RadioDialog.
 */
package com.zenvonex.pavo.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class RadioItemClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final TextView textView;
	private final RadioDialog.OnItemSelectedListener listener;
	
	RadioItemClickListener(Dialog dialog, RadioDialog.OnItemSelectedListener listener, TextView textView){
		this.dialog = dialog;
		this.listener = listener;
		this.textView = textView;
	}
	
	@Override
	public void onClick(View v) {
		// Closes the dialog first, then reports the text of the TextView this listener was built
		// with to the selection listener.
		dialog.dismiss();
		listener.onSelected(textView.getText().toString());
	}

}
