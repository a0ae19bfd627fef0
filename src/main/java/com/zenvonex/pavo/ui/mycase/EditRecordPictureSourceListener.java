/*
 * Reacts to the choice in the picture-source radio dialog by starting a camera capture or an album
 * pick. The chosen title is compared against the two string resources. For an existing item, the
 * activity's currentIndex is first set to this listener's slot.
 */
package com.zenvonex.pavo.ui.mycase;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.view.RadioDialog;

class EditRecordPictureSourceListener implements RadioDialog.OnItemSelectedListener {

	final EditRecordActivity activity;

	private final int sourceIndex;

	EditRecordPictureSourceListener(EditRecordActivity activity, int sourceIndex) {
		this.activity = activity;
		this.sourceIndex = sourceIndex;
	}

	@Override
	public void onSelected(String titleText) {
		if (!activity.isNewItem) {
			activity.currentIndex = sourceIndex;
		}
		if (titleText.equals(activity.getResources().getString(R.string.take_picture))) { // 拍摄
			activity.takePhoto();
		}
		if (titleText.equals(activity.getResources().getString(R.string.upload_from_mobile))) { // 手机相册
			activity.pickImage();
		}
	}

}
