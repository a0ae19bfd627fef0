/*
 * Forwards a tap on a row's image to the adapter's EditRecordListener with the row position, only
 * when a listener is set and the adapter's currentImageUrl is empty.
 */
package com.zenvonex.pavo.adapter;

import android.text.TextUtils;
import android.view.View;

/**
 * 图片点击事件监听
 *
 */
class ImageClickListener implements View.OnClickListener {

	private final int position;
	
	final EditRecordsAdapter adapter;

    ImageClickListener(EditRecordsAdapter editrecordsadapter, int position) {
        super();
        adapter = editrecordsadapter;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		if(null != adapter.listener && TextUtils.isEmpty(adapter.currentImageUrl)){
			adapter.listener.onImageClick(position);
		}

	}

}
