/*
 * Click listener that dismisses the dialog it was given.
 */
package com.zenvonex.pavo.view;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	private final Dialog dialog;
	
	DialogDismissListener(Dialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
	}

}
