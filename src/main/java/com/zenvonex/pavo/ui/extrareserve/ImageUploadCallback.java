/*
 * Tracks one image upload for the apply activity through xUtils callbacks. Progress goes to the
 * activity's progressDialog. On a reply carrying a URL, imageUrl and the server URL are appended
 * to imagePaths and imageUrls, and the grid is rebuilt. The temporary file at filePath is deleted
 * on success, failure and cancel.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.PhotoManager;
import com.zenvonex.pavo.response.ImgUpload;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ImageUploadCallback extends RequestCallBack<String> {

	final ExtraResourceApplyActivity activity;
	/**
	 * filePath is the temporary file removed by every terminal callback. imageUrl is kept apart
	 * because it is the entry added to imagePaths for the grid.
	 */
	private final String filePath;
	private final String imageUrl;

	ImageUploadCallback(ExtraResourceApplyActivity activity, String filePath, String imageUrl) {
		this.activity = activity;
		this.filePath = filePath;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onStart() {
		LogUtils.log("ExtraResourceApplyActivity.uploadPicure. send onStart()");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		LogUtils.log("ExtraResourceApplyActivity.uploadPicure. send onLoading() " + current + ", " + total);
		// Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. A total of 0 or less keeps 0 and
		// avoids dividing by zero, and the cap stops an overshooting current from passing 100.
		long percent = 0;
		if (total > 0) {
			percent = (int) (current * 100 / total);
			if (percent > 100) {
				percent = 100;
			}
		}
		// 更新显示的进度
		activity.progressDialog.setProgress(Long.valueOf(percent).intValue());
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.progressDialog.dismiss();
		FileUtils.deleteFile(filePath);
		LogUtils.log("ExtraResourceApplyActivity.uploadPicure. send onSuccess()"
				+ (responseInfo == null ? "" : responseInfo.result));

		// An empty body, unparsable JSON or a result without a url all fall through to the
		// upload-failed toast below.
		if (responseInfo != null && !StringUtils.isEmpty(responseInfo.result)) {
			ImgUpload imgUplod = JsonUtils.fromJson(responseInfo.result, ImgUpload.class);
			if (imgUplod != null && imgUplod.getResults() != null && !StringUtils.isEmpty(imgUplod.getResults().getUrl())) {

				if (activity.hsvImages.getVisibility() != View.VISIBLE) {
					activity.hsvImages.setVisibility(View.VISIBLE);
				}

				// Both lists are appended together, so index i in imagePaths pairs with the server
				// URL at index i in imageUrls.
				activity.imagePaths.add(imageUrl);
				activity.imageUrls.add(imgUplod.getResults().getUrl());
				PhotoManager.getInstance().setupGridLayout(activity.getApplicationContext(), activity.gvImages, activity.imagePaths);
				activity.imageAdapter.notifyDataSetChanged();
				// Returning here skips the failure toast.
				return;
			}
		}

		ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.progressDialog.dismiss();
		LogUtils.log("ExtraResourceApplyActivity.uploadPicure. send onFailure() " + msg);
		ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));
		// The temporary file is deleted even though the upload failed, so a retry needs a new
		// file.
		FileUtils.deleteFile(filePath);
	}

	@Override
	public void onCancelled() {
		// On cancel no toast is shown and nothing is added to the lists; only the temporary file
		// is removed.
		FileUtils.deleteFile(filePath);
	}
}
