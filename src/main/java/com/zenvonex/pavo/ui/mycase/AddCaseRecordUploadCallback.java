/*
 * Tracks a picture upload from the add-record screen: progress drives the upload dialog, and on
 * success the returned server address is cached and the matching image list grows. The activity's
 * imagePath and pictureType must already describe the current upload, because the success branch
 * reads both. Each image list ends with a placeholder entry, which receives the uploaded path.
 */
package com.zenvonex.pavo.ui.mycase;

import com.zenvonex.pavo.entity.AddImageEntity;
import com.zenvonex.pavo.utils.ImageFileUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AddCaseRecordUploadCallback extends RequestCallBack<String> {

	final AddCaseRecordActivity activity;

	AddCaseRecordUploadCallback(AddCaseRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (total > 0 && isUploading) {
			// Example: 512 of 2048 bytes gives 100*512/2048 = 25. The product is a long, so large
			// byte counts do not overflow before the division, and the result is capped at 100.
			int percent = (int) (100 * current / total);
			percent = percent > 100 ? 100 : percent;
			activity.uploadDialog.updateProgress(percent);
		} else {
			// A zero total, or a callback that is not for the upload phase, closes the dialog
			// instead of updating it.
			activity.uploadDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.uploadDialog.dismiss();

		try {
			JSONObject object = new JSONObject(responseInfo.result);
			int code = object.getInt("code");
			String message = object.getString("message");
			ToastUtils.showText(activity.getApplicationContext(), message);
			// The server message is toasted for every code, but only code 1 changes any state.
			switch (code) {
			case 1:
				JSONObject json = object.getJSONObject("results");
				String serverUrl = json.getString("fileAddress");
				activity.imageCache.put(activity.imagePath, serverUrl, activity.pictureType);

				switch (activity.pictureType) {
				case SYMPTOM:
					// The last entry is the placeholder slot and takes the new path. A fresh
					// placeholder is appended only while the list holds fewer than 5 entries: a
					// size of 4 grows to 5, and a size of 5 stays at 5.
					AddImageEntity imageEntity = activity.symptomImages.get(activity.symptomImages.size() - 1);
					imageEntity.img_path = activity.imagePath;
					if (activity.symptomImages.size() < 5) {
						activity.symptomImages.add(new AddImageEntity());
					}
					activity.symptomAdapter.notifyDataSetChanged();
					ImageFileUtils.refreshList(activity.describeImageList);
					break;

				case DIAGNOSE:
					imageEntity = activity.diagnoseImages.get(activity.diagnoseImages.size() - 1);
					imageEntity.img_path = activity.imagePath;
					if (activity.diagnoseImages.size() < 5) {
						activity.diagnoseImages.add(new AddImageEntity());
					}
					activity.diagnoseAdapter.notifyDataSetChanged();
					ImageFileUtils.refreshList(activity.diagnoseImageList);
					break;

				case EFFECT:
					imageEntity = activity.effectImages.get(activity.effectImages.size() - 1);
					imageEntity.img_path = activity.imagePath;
					if (activity.effectImages.size() < 5) {
						activity.effectImages.add(new AddImageEntity());
					}
					activity.effectAdapter.notifyDataSetChanged();
					ImageFileUtils.refreshList(activity.effectImageList);
					break;
				}

				break;

			default:
				break;
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged, because the dialog was already dismissed above.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.uploadDialog.dismiss();
	}
}
