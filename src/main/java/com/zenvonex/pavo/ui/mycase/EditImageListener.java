/*
 * Callbacks from the edit screen's image list. After a delete, the add button reappears once fewer
 * than 6 images remain. A tap on an image opens the picker for that position.
 */
package com.zenvonex.pavo.ui.mycase;

import android.view.View;

import com.zenvonex.pavo.adapter.EditRecordsAdapter;

class EditImageListener implements EditRecordsAdapter.EditRecordListener {

    final EditRecordActivity activity;

    EditImageListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        // 如果之前被隐藏，则重新显示添加按钮
        if (activity.imageAdapter.records.size() < 6) {
            if (activity.addImageButton.getVisibility() == View.GONE) {
                activity.addImageButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onImageClick(int position) {
        activity.showPickerDialog(false, position);
    }
}
