/*
 * Handles the reply to saving a new case record. The wait dialog is dismissed if it is showing,
 * then the JSON code decides between closing the screen as saved and toasting a failure.
 */
package com.zenvonex.pavo.ui.mycase;

import android.app.Activity;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存添加病历记录的回调
 */
class SaveCaseCallback implements HttpManager.ResponseCallback {
    final AddCaseRecordActivity activity;

    SaveCaseCallback(AddCaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        try {
            // The null and isShowing checks let this run when no dialog was created or when the
            // dialog is already closed.
            if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                activity.waitDialog.dismiss();
            }

            JSONObject object = new JSONObject(json);
            // optInt gives 0 when code is missing, which falls to the failure branch; only a body
            // that is not JSON throws.
            int code = object.optInt("code");
            String message = object.optString("message");

            switch (code) {
                case 1:
                    // On success, the cached images are cleared, the static flag puts the case
                    // list into list mode, and RESULT_OK is returned. The toast uses the
                    // application context, so it is still shown after finish.
                    activity.imageCache.clear(); // 清空所有缓存图片
                    MyCaseActivity.isCaseListMode = true;
                    activity.setResult(Activity.RESULT_OK); // 返回成功
                    activity.finish();
                    ToastUtils.showText(activity.getApplicationContext(), message);
                    break;

                default:
                    ToastUtils.showTextOrResource(activity.getApplicationContext(), message,
                            R.string.msg_http_error_save_data_failed);
                    break;
            }
        } catch (JSONException e) {
            ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_json_error);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
        ToastUtils.showTextOrResource(activity.getApplicationContext(), message,
                R.string.msg_http_error_save_data_failed);
    }
}
