/*
 * Runnable that shows the expand arrow only when the content text takes more than two lines. For
 * example, three lines show it, and two lines hide it.
 */
package com.zenvonex.pavo.view;

import android.view.View;

class ExpandableTextLineCheck implements Runnable {

	final ExpandableTextView view;
	
	ExpandableTextLineCheck(ExpandableTextView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		if (view.contentView.getLineCount() <= 2) {
			view.arrowView.setVisibility(View.GONE);
		} else {
			view.arrowView.setVisibility(View.VISIBLE);
		}
	}

}
