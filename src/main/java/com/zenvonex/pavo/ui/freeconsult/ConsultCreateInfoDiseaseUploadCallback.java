/*
 * Handles the result of one picture upload for the disease-upload screen, which has a single image
 * grid. Upload progress is shown as a 0 to 100 percent in the activity's uploadDialog. A valid
 * reply appends the photo name and the server URL to the activity's lists and refreshes the grid.
 * Every ending deletes the temporary file. Each request needs its own instance, because localPath
 * and photoName are fixed when it is built.
 */
package com.zenvonex.pavo.ui.freeconsult;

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

class ConsultCreateInfoDiseaseUploadCallback extends RequestCallBack<String> {
    final ConsultCreateInfoDiseaseUploadActivity activity;
    private final String localPath;
    private final String photoName;

    ConsultCreateInfoDiseaseUploadCallback(ConsultCreateInfoDiseaseUploadActivity activity, String localPath, String photoName) {
        this.activity = activity;
        this.localPath = localPath;
        this.photoName = photoName;
    }

    @Override
    public void onStart() {
        LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. send onStart()");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. send onLoading() " + current + ", " + total);
        // Example: total 4000 and current 1000 give 1000*100/4000 = 25 percent. Values past the
        // total are capped at 100, and a total of 0 or less shows 0, which avoids a division by
        // zero.
        if (total > 0) {
            current = ((int) ((current * 100) / total));
            if (current >= 100) {
                current = 100;
            }
        } else {
            current = 0;
        }
        activity.uploadDialog.setProgress(Long.valueOf(current).intValue());
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        // Closing the dialog and deleting the file come before validation, so these happen whether
        // or not the reply is usable.
        activity.uploadDialog.dismiss();

        // 删除临时文件
        FileUtils.deleteFile(localPath);

        LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. send onSuccess()" + (stringResponseInfo == null ? "" : stringResponseInfo.result));
        // A null response or an empty body shows the upload-failed toast and leaves the lists
        // unchanged.
        if (stringResponseInfo == null || StringUtils.isEmpty(stringResponseInfo.result)) {
            ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));
            return;
        }

        // 解析图片上传后返回的数据
        ImgUpload imgUpload = JsonUtils.fromJson(stringResponseInfo.result, ImgUpload.class);
        // Only a parsed reply with a non-empty URL is accepted. A reply that was received but is
        // malformed counts as a failed upload.
        if (imgUpload == null || imgUpload.getResults() == null || StringUtils.isEmpty(imgUpload.getResults().getUrl())) {
            ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));
            return;
        }
        // imagePaths and imageUrls grow together, one entry each, so the same index in both refers
        // to the same picture.
        activity.imagePaths.add(photoName);
        activity.imageUrls.add(imgUpload.getResults().getUrl());
        // The grid layout is rebuilt from imagePaths before the adapter is told that its data
        // changed.
        PhotoManager.getInstance().setupGridLayout(activity.getApplicationContext(), activity.imageGrid, activity.imagePaths);
        activity.imageAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.uploadDialog.dismiss();

        LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. send onFailure() " + s);
        ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));

        // 删除临时文件
        FileUtils.deleteFile(localPath);
    }

    /**
     * Only the temp file is deleted here; the dialog state is left to whoever cancelled the
     * request.
     */
    @Override
    public void onCancelled() {
        // 删除临时文件
        FileUtils.deleteFile(localPath);
    }
}
