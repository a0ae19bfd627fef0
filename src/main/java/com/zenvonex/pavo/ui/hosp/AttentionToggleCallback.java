/*
 * Applies the server's answer to a follow or unfollow request on HospitalMicroSiteActivity. The
 * reply's code picks the outcome: 1 shows the favorited icon, and 2 shows the un-favorited icon
 * and sets hospitalChanged. Any other code, an unparsable reply or a network failure puts back the
 * icon state the toggle was started from. Each path re-enables the right button.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.Attention;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

class AttentionToggleCallback implements HttpManager.ResponseCallback {

    /**
     * Icon state to restore when the request fails or the code is neither 1 nor 2; it is passed
     * straight to updateFavoriteIcon.
     */
    private final Boolean isAttended;
    final HospitalMicroSiteActivity activity;

    AttentionToggleCallback(HospitalMicroSiteActivity activity, Boolean isAttended) {
        this.activity = activity;
        this.isAttended = isAttended;
    }

    @Override
    public void onSuccess(String response) {
        // 解除锁定
        activity.rightButton.setEnabled(true);
        // 解析服务器结果
        Attention attention = JsonUtils.fromJson(response, Attention.class);
        if (attention != null) {
            String message = attention.getMessage();
            // Code 1 clears hospitalChanged and code 2 sets it; the server message is toasted in
            // both cases.
            if (attention.getCode() == 1) {
                // 关注，更新本地状态
                activity.hospitalChanged = false;
                activity.updateFavoriteIcon(true);
                ToastUtils.showText(activity.getApplicationContext(), message);
            } else if (attention.getCode() == 2) {
                // 取消关注，更新本地状态
                activity.hospitalChanged = true;
                activity.updateFavoriteIcon(false);
                ToastUtils.showText(activity.getApplicationContext(), message);
            } else {
                // An empty server message falls back to the generic operate-failure string.
                if (!StringUtils.isEmpty(message)) {
                    ToastUtils.showText(activity.getApplicationContext(), message);
                } else {
                    ToastUtils.showResource(activity.getApplicationContext(),
                            R.string.msg_operate_failure);
                }
                activity.updateFavoriteIcon(isAttended);
            }
        } else {
            // 操作失败或取消，更新状态
            activity.updateFavoriteIcon(isAttended);
        }
        activity.rightButton.setEnabled(true);
    }

    /**
     * A network failure restores the starting icon state and unlocks the button before the toast.
     */
    @Override
    public void onFailure(String response) {
        // 更新状态
        activity.updateFavoriteIcon(isAttended);
        // 解除屏蔽
        activity.rightButton.setEnabled(true);
        ToastUtils.showTextOrResource(activity.getApplicationContext(),
                response, R.string.msg_http_error_operate_failure);
    }
}
