/*
 * Tracks the upload of one local picture file and records the outcome on the activity. Progress
 * updates drive the activity's progress dialog. A successful response stores the returned URL
 * under imageKey and puts that key into the first free picture slot, and any other outcome shows
 * an upload-failed message. The local file at filePath is deleted on success, on failure and on
 * cancellation.
 */
package com.zenvonex.pavo.ui.freeconsult;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.ImgUpload;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 方法说明： 上传图片响应回调
 * 
 */
class ConsultDetailsUploadCallback extends RequestCallBack<String> {

    /**
     * Activity that owns the progress dialog, the picturePaths slots and the uploadedUrls map this
     * callback updates.
     */
    ConsultDetailsActivity activity;

    /**
     * 文件路径
     * 
     */
    private final String filePath;

    /**
     * 上传图片健值
     * 
     */
    private final String imageKey;

    /**
     * @param activity
     *            Activity
     * @param path
     *            String
     * @param key
     *            String
     */
    ConsultDetailsUploadCallback(ConsultDetailsActivity activity,
            String path, String key) {
        // path names the local file to delete when the upload ends. key becomes both the
        // uploadedUrls key and the value placed in a picture slot.
        this.activity = activity;
        this.filePath = path;
        this.imageKey = key;
    }

    @Override
    public void onStart() {
        LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. send onStart()"); //$NON-NLS-1$
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. send onLoading() " + current + ", " + total); //$NON-NLS-1$ //$NON-NLS-2$
        // Percent stays 0 when total is zero or negative, which avoids a division by zero.
        // Otherwise, for example, current 512 of total 2048 gives 51200 / 2048 = 25, and any value
        // above 100 is capped at 100.
        long percent = 0L;
        if (total > 0L) {
            percent = (int) (current * 100L / total);
            if (percent >= 100L) {
                percent = 100L;
            }
        }
        activity.progressDialog.setProgress(Long.valueOf(percent).intValue());
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        // The dialog is dismissed and the local file deleted before the response is checked, so
        // both happen whether or not the upload is accepted.
        activity.progressDialog.dismiss();
        FileUtils.deleteRecursively(filePath);
        LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. send onSuccess()"  //$NON-NLS-1$
                + (info == null ? "" : info.result));
        // Each nested check (a null info, empty text, JSON that fails to parse, a null results
        // object or an empty URL) falls through to the same upload-failed message.
        if( null != info) {
            if( !StringUtils.isEmptyText(info.result)){
                ImgUpload upload = JsonUtils.fromJson(info.result, ImgUpload.class);
                if ( upload != null ) {
                    if ( upload.getResults() != null ) {
                        if( !StringUtils.isEmptyText(upload.getResults().getUrl())) {
                            // 成功
                            ToastUtils.showText(
                                    activity.getApplicationContext(),
                                    activity.getResources().getString(R.string.msg_upload_cuccess));
                            // The URL is recorded before a slot is searched for, so it stays in
                            // uploadedUrls even when every slot is taken and the key is not
                            // placed.
                            activity.uploadedUrls.put(imageKey, upload.getResults().getUrl());  // URL放入已上传地址Map
                         // 设置图片
                            for (int i = 0; i < activity.picturePaths.length; i++) {
                                // Example: with slots {"a", "", ""}, the key goes into index 1 and
                                // the loop stops, leaving index 2 free.
                                String path = activity.picturePaths[i];
                                if (StringUtils.isEmpty(path)) {//空白位置塞入
                                    activity.picturePaths[i] = imageKey;
                                    break;
                                }
                            }
                            for (int i = 0; i < activity.picturePaths.length; i++) {
                            }
                            // Redraws the previews from picturePaths after the slot is filled.
                            activity.refreshPicturePreview();
                        } else {
                            // 失败
                            ToastUtils.showText(
                                    activity.getApplicationContext(),
                                    activity.getResources().getString(R.string.msg_upload_failed));
                        }
                    } else {
                        // 失败
                        ToastUtils.showText(
                                activity.getApplicationContext(),
                                activity.getResources().getString(R.string.msg_upload_failed));
                    }
                } else {
                    // 失败
                    ToastUtils.showText(
                            activity.getApplicationContext(),
                            activity.getResources().getString(R.string.msg_upload_failed));
                }
            } else {
                // 失败
                ToastUtils.showText(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.msg_upload_failed));
            }
        } else {
            // 失败
            ToastUtils.showText(
                    activity.getApplicationContext(),
                    activity.getResources().getString(R.string.msg_upload_failed));
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A transport failure dismisses the dialog, shows the upload-failed message and deletes
        // the local file, ending the same way as a rejected upload.
        activity.progressDialog.dismiss();
        LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. send onFailure() "  //$NON-NLS-1$
                + msg);
        ToastUtils.showText(
                activity.getApplicationContext(),
                activity.getResources().getString(
                        R.string.msg_upload_failed));
        FileUtils.deleteRecursively(filePath);
    }

    @Override
    public void onCancelled() {
        // Cancellation deletes the local file.
        FileUtils.deleteRecursively(filePath);
    }

}
