/*
 * Handles the result of one picture upload for the disease-result screen, carrying the temporary
 * file path and the photo name for that single request. Progress updates drive the activity's
 * progressDialog. On success, the returned URL and the photo name go into one of three grids,
 * chosen by the activity's currentImgType. Each end state, whether success, failure or cancel,
 * deletes the temporary file. A new instance is needed per upload, because localPath and photoName
 * are fixed at construction.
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

class ConsultCreateInfoDiseaseResultUploadCallback extends RequestCallBack<String> {
    final ConsultCreateInfoDiseaseResultActivity activity;
    /**
     * Temporary file sent in this request. Every outcome below deletes it, so it must not be a
     * file the user still needs.
     */
    private final String localPath;
    /**
     * Name added to the chosen path list on success; it is stored next to the server URL, not the
     * local path.
     */
    private final String photoName;

    ConsultCreateInfoDiseaseResultUploadCallback(ConsultCreateInfoDiseaseResultActivity activity, String localPath, String photoName) {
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
        // Turns bytes into a whole percent. For example, total 2048 and current 512 give
        // 512*100/2048 = 25. The value is capped at 100, and an unknown total (0 or less) reports
        // 0 to avoid dividing by zero.
        if (total > 0) {
            current = ((int) ((current * 100) / total));
            if (current >= 100) {
                current = 100;
            }
        } else {
            current = 0;
        }
        // current is still a long here, and intValue() is safe because the value was clamped to
        // 0..100 above.
        activity.progressDialog.setProgress(Long.valueOf(current).intValue());
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        // The dialog closes and the temp file is removed before the response is checked, so even a
        // rejected reply leaves no dialog or file behind.
        activity.progressDialog.dismiss();

        // 删除临时文件
        FileUtils.deleteFile(localPath);

        LogUtils.debug("ConsultCreateInfoActivity.uploadPicure. send onSuccess()" + (stringResponseInfo == null ? "" : stringResponseInfo.result));
        // An empty body is treated like a failure: a toast is shown and no list changes.
        if (stringResponseInfo == null || StringUtils.isEmpty(stringResponseInfo.result)) {
            ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));
            return;
        }

        // 解析图片上传后返回的数据
        ImgUpload imgUpload = JsonUtils.fromJson(stringResponseInfo.result, ImgUpload.class);
        // The reply must parse and hold a non-empty URL. Otherwise nothing is added, so the URL
        // lists only ever hold usable addresses.
        if (imgUpload == null || imgUpload.getResults() == null || StringUtils.isEmpty(imgUpload.getResults().getUrl())) {
            ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));
            return;
        }
        // currentImgType picks the target: 1 is disease, 2 is drug and 3 is other images. Any
        // other value adds nothing, even though the upload succeeded. It is read when the reply
        // arrives, not when the upload started.
        switch (activity.currentImgType) {
            case 1:
                // The name and URL are appended together, so index i in the paths list and the
                // URLs list describe the same upload.
                activity.diseaseImgPaths.add(photoName);
                activity.diseaseImgUrls.add(imgUpload.getResults().getUrl());
                PhotoManager.getInstance().setupGridLayout(activity.getApplicationContext(), activity.diseaseImgGrid, activity.diseaseImgPaths);
                activity.diseaseImgAdapter.notifyDataSetChanged();
                break;
            case 2:
                activity.drugImgPaths.add(photoName);
                activity.drugImgUrls.add(imgUpload.getResults().getUrl());
                PhotoManager.getInstance().setupGridLayout(activity.getApplicationContext(), activity.drugImgGrid, activity.drugImgPaths);
                activity.drugImgAdapter.notifyDataSetChanged();
                break;
            case 3:
                activity.otherImgPaths.add(photoName);
                activity.otherImgUrls.add(imgUpload.getResults().getUrl());
                PhotoManager.getInstance().setupGridLayout(activity.getApplicationContext(), activity.otherImgGrid, activity.otherImgPaths);
                activity.otherImgAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.progressDialog.dismiss();

        LogUtils.debug("ConsultCreateInfoActivity.uploadPicure. send onFailure() " + s);
        ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_upload_failed));

        // 删除临时文件
        FileUtils.deleteFile(localPath);
    }

    /**
     * A cancelled upload only removes the temp file. The dialog is not dismissed here; the cancel
     * listener is reached from the dialog's own cancel.
     */
    @Override
    public void onCancelled() {
        // 删除临时文件
        FileUtils.deleteFile(localPath);
    }
}
