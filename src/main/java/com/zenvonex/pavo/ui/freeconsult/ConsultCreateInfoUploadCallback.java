/*
 * Handles the result of one picture upload started by ConsultCreateInfoActivity, showing progress
 * in mPdUpload. A valid reply is not stored here. It is passed to the fragment on top of the
 * activity's mFragStack through onImageSelected, together with the activity's mIdx and the photo
 * name. Every ending removes the temporary file. Each request needs its own instance, because the
 * path and the name are fixed when it is built.
 */
package com.zenvonex.pavo.ui.freeconsult;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.ImgUpload;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ConsultCreateInfoUploadCallback extends RequestCallBack<String> {
    final ConsultCreateInfoActivity activity;
    private final String localPath;
    private final String photoName;

    ConsultCreateInfoUploadCallback(ConsultCreateInfoActivity activity, String localPath, String photoName) {
        this.activity = activity;
        this.localPath = localPath;
        this.photoName = photoName;
    }

    @Override
    public void onStart() {
        LogUtils.debug("ConsultCreateInfoActivity.uploadPicure. send onStart()");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        LogUtils.debug("ConsultCreateInfoActivity.uploadPicure. send onLoading() " + current + ", " + total);
        // For example, total 1000 and current 999 give 99 percent. The value is capped at 100, and
        // a total of 0 or less shows 0.
        if (total > 0) {
            current = ((int) ((current * 100) / total));
            if (current >= 100) {
                current = 100;
            }
        } else {
            current = 0;
        }
        activity.mPdUpload.setProgress(Long.valueOf(current).intValue());
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        // The dialog and the temp file are dealt with first, so both are gone even when the reply
        // is rejected below.
        activity.mPdUpload.dismiss();

        // 删除临时文件
        FileUtils.deleteFile(localPath);

        LogUtils.debug("ConsultCreateInfoActivity.uploadPicure. send onSuccess()" + (stringResponseInfo == null ? "" : stringResponseInfo.result));
        if (stringResponseInfo == null || StringUtils.isEmpty(stringResponseInfo.result)) {
            ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));
            return;
        }

        // 解析图片上传后返回的数据
        ImgUpload imgUpload = JsonUtils.fromJson(stringResponseInfo.result, ImgUpload.class);
        // A reply that cannot be parsed or has no URL is reported as a failed upload, and no
        // fragment is told about it.
        if (imgUpload == null || imgUpload.getResults() == null || StringUtils.isEmpty(imgUpload.getResults().getUrl())) {
            ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));
            return;
        }

        // 回调给当前加载的界面
        if (activity.mFragStack != null && activity.mFragStack.size() > 0) {
            BaseFragment baseFragment = activity.mFragStack.get(activity.mFragStack.size() - 1);
            // mIdx is read now, when the reply arrives, so it must still point at the slot that
            // started this upload.
            baseFragment.onImageSelected(activity.mIdx, photoName, 0, imgUpload.getResults().getUrl());
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.mPdUpload.dismiss();

        LogUtils.debug("ConsultCreateInfoActivity.uploadPicure. send onFailure() " + s);
        ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));

        // 删除临时文件
        FileUtils.deleteFile(localPath);
    }

    @Override
    public void onCancelled() {
        // 删除临时文件
        FileUtils.deleteFile(localPath);
    }
}
