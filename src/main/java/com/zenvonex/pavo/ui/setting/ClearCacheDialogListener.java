/*
 * Reacts to MySettingActivity's clear-cache confirmation dialog. Only the positive button empties
 * the Universal Image Loader memory and disk caches, then greys out and disables the clear button.
 * Every button choice dismisses the dialog.
 */
package com.zenvonex.pavo.ui.setting;

import android.content.DialogInterface;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.view.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 清除缓存弹出框事件回调类
 */
class ClearCacheDialogListener implements DialogUtils.OnButtonClickCallback {
	
	final MySettingActivity activity;
	
	ClearCacheDialogListener(final MySettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			final ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
			
			activity.clearCacheButton.setClickable(false);
			activity.clearCacheButton.setBackgroundResource(
					R.drawable.sel_btn_round_rectangle_gray);
			break;
		}
		dialog.dismiss();
	}
}
