/*
 * Forwards a click to the view's removeListener, passing the UploadImageView itself; nothing
 * happens if no listener is set.
 */
package com.zenvonex.pavo.view;

import android.view.View;

class UploadImageClickListener implements View.OnClickListener {

	final UploadImageView uploadView;
	
	UploadImageClickListener(UploadImageView uploadImageView) {
		uploadView = uploadImageView;
    }

	@Override
	public void onClick(View v) {
	    if(uploadView.removeListener != null){
	    	uploadView.removeListener.onRemove(uploadView);
	    }
    }

}
