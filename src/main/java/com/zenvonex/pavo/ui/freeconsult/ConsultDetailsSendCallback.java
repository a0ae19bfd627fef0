/*
 * Handles the response to posting a reply. On success it resets paging and the loaded collections,
 * starts a new load, and clears the input box, every picture slot and the uploaded URLs. Otherwise
 * it shows the server's message or a default one.
 */
package com.zenvonex.pavo.ui.freeconsult;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.ResponseInfo;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.utils.StringUtils;

/**
 * 方法说明： 发送问题回复响应回调
 *
 */
class ConsultDetailsSendCallback implements HttpManager.ResponseCallback {

    ConsultDetailsActivity activity;

    /**
     * @param activity Activity
     */
    ConsultDetailsSendCallback(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        ResponseInfo info = ResponseInfo.getResponseInfo(data);
        if (info != null) {
            String msgString = info.getMessage();
            if (info.isSuccess()) {

                // pageNo and the three collections are reset before loadSolutions is called with
                // the same arguments the initial-load callback uses to chain pages, and that
                // callback appends each page onto firstReplyList.
                activity.pageNo = 1;
                activity.firstReplies.clear();// 清空已加载内容
                activity.firstReplyList.clear();
                activity.repliesBySolution.clear();
                activity.loadSolutions(false, false, false, true);
                activity.contentEditText.setText("");
                activity.contentEditText.setHint(activity.getResources()
                        .getString(R.string.consult_details_click_reply_theme));// 设置提示语
                activity.isNormalMode = true;
                activity.uploadPicturesView
                        .setImageResource(R.drawable.iv_consult_upload_pictures);
                // An empty string marks a slot as free, since the upload callback fills the first
                // slot that StringUtils.isEmpty reports as empty. uploadedUrls is cleared to
                // match.
                for (int i = 0; i < activity.picturePaths.length; i++) {//清空加载图片
                    activity.picturePaths[i] = "";
                }
                activity.uploadedUrls.clear();//清空缓存的图片URL
                activity.refreshPicturePreview();//对话框图片展示刷新
            } else {
                if (StringUtils.isEmpty(msgString)) {
                    ToastUtils.showResource(activity.getApplicationContext(), R.string.consult_send_error);
                } else {
                    ToastUtils.showText(activity.getApplicationContext(), msgString);
                }
            }
        } else {
            // A null ResponseInfo is reported with the JSON error message.
            ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_json_error);
        }
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showTextOrResource(activity.getApplicationContext(), error, R.string.consult_send_error);
    }

}
