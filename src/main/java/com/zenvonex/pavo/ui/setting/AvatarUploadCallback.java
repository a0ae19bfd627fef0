/*
 * Handles the xUtils response of an avatar upload for AccountActivity, reading and writing that
 * activity's fields directly. Both outcomes first dismiss the upload dialog. Success needs a
 * non-empty body that Gson parses into AvatarUpload with a non-empty avatar URL. The URL is then
 * stored, the local clipped image is shown and a refresh broadcast goes out. Any other response
 * ends in a failure toast, while a transport failure is only logged.
 */
package com.zenvonex.pavo.ui.setting;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.response.AvatarUpload;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 头像上传回调类
 */
class AvatarUploadCallback extends RequestCallBack<String> {

	final AccountActivity activity;
	
	AvatarUploadCallback(final AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		activity.uploadDialog.dismiss();
		LogUtils.debug("AccountActivity.uploadAvatar. " + msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.uploadDialog.dismiss();
		if(null != responseInfo && !StringUtils.isEmpty(responseInfo.result)) {
			LogUtils.debug("AccountActivity.uploadAvatar. " + responseInfo.result);
			final AvatarUpload result = JsonUtils.fromJson(
					responseInfo.result, AvatarUpload.class);
			// 上传成功
			if(null != result && null != result.getResults() 
					&& !StringUtils.isEmpty(result.getResults().getAvatar())) {
				final String avatar = result.getResults().getAvatar();
				UserManager.getInstance().setAvatarUrl(
						activity.getApplicationContext(), avatar);
				// The view shows the locally clipped file, not the uploaded URL, reduced so its
				// long side is at most 800 px; if decoding fails, scaleBitmap passes the null on.
				activity.avatarBitmap = FileUtils.scaleBitmap(
						BitmapFactory.decodeFile(activity.clipedImagePath), 800);
				activity.avatarImageView.setImageBitmap(activity.avatarBitmap);
				activity.sendBroadcast(new Intent(
						"com.zenvonex.pavo.BROADCAST.REFRESH.AVATAR"));
				
				// 提示成功
				ToastUtils.showText(activity.getApplicationContext(), 
						"上传头像成功");
				return;
			}
		}
		
		// 提示失败
		ToastUtils.showText(activity.getApplicationContext(), "上传头像失败");
	}
}
