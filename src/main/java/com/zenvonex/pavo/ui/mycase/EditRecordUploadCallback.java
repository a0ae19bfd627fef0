/*
 * Tracks an image upload from the edit-record screen. Progress drives the upload dialog, and a
 * success reply hands the returned fileAddress to the activity and refreshes its image adapter.
 */
package com.zenvonex.pavo.ui.mycase;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class EditRecordUploadCallback extends RequestCallBack<String> {

	final EditRecordActivity activity;

	EditRecordUploadCallback(EditRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (total > 0 && isUploading) {
			// Example: 300 of 1200 bytes gives 25, and any overshoot is capped at 100. A zero
			// total, or a callback that is not for the upload phase, closes the dialog instead.
			int percent = (int) (100 * current / total);
			percent = percent > 100 ? 100 : percent;
			activity.uploadDialog.updateProgress(percent);
		} else {
			activity.uploadDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The message is toasted before the results are read. A JSON error skips the image update,
		// but the dialog is still dismissed below.
		try {
			JSONObject object = new JSONObject(responseInfo.result);
			int code = object.getInt("code");
			String message = object.getString("message");
			ToastUtils.showText(activity, message);
			JSONObject json = object.getJSONObject("results");
			String imgPath = json.getString("fileAddress");
			activity.setImageUrl(imgPath);
			activity.imageAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.debug(responseInfo.result);

		activity.uploadDialog.dismiss();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.uploadDialog.dismiss();
	}
}
