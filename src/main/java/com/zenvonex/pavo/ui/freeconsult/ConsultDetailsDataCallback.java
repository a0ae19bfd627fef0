/*
 * Handles the consultation detail reply for ConsultDetailsActivity. A successful reply with
 * content is stored in contentResult and then triggers loadSolutions. The refreshFlag chosen when
 * the request was built is passed on as that call's second argument. Failures show the server
 * message or a generic toast. Because the pull-to-refresh is ended only where no solutions request
 * follows, a successful load leaves ending it to that later step.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager.ResponseCallback;
import com.zenvonex.pavo.response.ConsultContentResult;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

/**
 * 加载问诊详情数据回调处理
 */
class ConsultDetailsDataCallback implements ResponseCallback {
    final ConsultDetailsActivity activity;
    private final boolean refreshFlag;

    ConsultDetailsDataCallback(ConsultDetailsActivity activity, boolean refreshFlag) {
        this.activity = activity;
        this.refreshFlag = refreshFlag;
    }

    @Override
    public void onSuccess(String result) {
        // The loading view is hidden as soon as any reply arrives, before the reply is parsed or
        // checked.
        activity.loadingView.setVisibility(View.GONE);
        activity.consultContentResult = JsonUtils.fromJson(result, ConsultContentResult.class);
        // A reply that cannot be parsed shows no toast; the only visible effect is the end of the
        // pull-down below.
        if (activity.consultContentResult != null) {
            // 获取服务端返回的提示消息
            String message = activity.consultContentResult.getMessage();
            if (activity.consultContentResult.isSuccess()) {
                // 获取内容结果
                ConsultContentResult.ContentResult contentResult = activity.consultContentResult.getResults();
                // A successful reply with null results changes nothing on the activity, and no
                // solutions request follows.
                if (contentResult != null) {
                    activity.contentResult = contentResult;
                    // 获取解决方案列表
                    if (refreshFlag) {
                        activity.loadSolutions(true, true, false, false);
                    } else {
                        activity.loadSolutions(true, false, false, false);
                    }
                }
            } else if (StringUtils.isEmpty(message)) {
                ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_http_error_get_data_failed));
            } else {
                ToastUtils.showText(activity.getApplicationContext(), message);
            }
        }
        // Without a content result no solutions request follows, so a pull-down ends here.
        if (activity.consultContentResult == null || !activity.consultContentResult.isSuccess()
                || activity.consultContentResult.getResults() == null) {
            activity.pullListView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onFailure(String content) {
        // The content string is shown if it is usable; otherwise the generic string resource is
        // used. The loading layout then shows its error state with no custom message.
        ToastUtils.showTextOrResource(activity.getApplicationContext(), content, R.string.msg_http_error_get_data_failed);
        activity.loadingLayout.showError(null);
        activity.pullListView.onPullDownRefreshComplete();
    }
}
