/*
 * Handles the server reply to a follow or unfollow request made from DoctorDetailActivity,
 * updating its favorite icon, its favoriteChanged flag and its favorite button. previousAttention
 * holds the icon state from before the request, so an error code, an unparseable reply or a
 * network failure puts the icon back. Every path ends by enabling favoriteButton again.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.Attention;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

class AttentionCallback implements HttpManager.ResponseCallback {

    final DoctorDetailActivity activity;
    /**
     * Icon state to restore on any outcome other than code 1 or 2.
     */
    private final Boolean previousAttention;

    AttentionCallback(DoctorDetailActivity activity, Boolean attention) {
        this.activity = activity;
        this.previousAttention = attention;
    }


    @Override
    public void onSuccess(String result) {

        Attention attention = JsonUtils.fromJson(result, Attention.class);
        if (attention != null) {
            String msg = attention.getMessage();
            int code = attention.getCode();
            // Only codes 1 and 2 count as success. Any other code shows the server message, or a
            // generic failure text when that message is empty, and restores the old icon.
            if (code == 1) {
                activity.favoriteChanged = false;
                activity.updateFavoriteIcon(true);// 返回1时，表示已关注
                ToastUtils.showText(activity.getApplicationContext(), msg);
            } else if (code == 2) {
                activity.favoriteChanged = true;
                activity.updateFavoriteIcon(false);// 返回2时，表示已取消关注
                ToastUtils.showText(activity.getApplicationContext(), msg);
            } else {
                if (!StringUtils.isEmpty(msg)) {
                    ToastUtils.showText(activity.getApplicationContext(), msg);
                } else {
                    ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_operate_failure);
                }
                activity.updateFavoriteIcon(previousAttention);// 出错时，恢复为之前状态
            }

        } else {
            // A reply that cannot be parsed restores the icon without showing any toast.
            activity.updateFavoriteIcon(previousAttention);
        }

        activity.favoriteButton.setEnabled(true);
    }

    @Override
    public void onFailure(String msg) {
        activity.updateFavoriteIcon(previousAttention);
        activity.favoriteButton.setEnabled(true);
        ToastUtils.showTextOrResource(activity.getApplicationContext(), msg, R.string.msg_http_error_operate_failure);
    }
}
