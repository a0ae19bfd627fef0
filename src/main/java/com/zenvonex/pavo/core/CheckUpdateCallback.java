/*
 * Handles the server's reply to the version check. It closes the checking dialog and parses the
 * JSON into a CheckUpdate bean. It then copies the result fields into the shared UpgradeManager
 * fields and either opens the update dialog or shows a toast. The flags, download URL, MD5,
 * version name and type written here are read later by the install, download, cancel and quit
 * steps, so this callback must run before any of them.
 */
package com.zenvonex.pavo.core;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.CheckUpdate;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.ToastUtils;

class CheckUpdateCallback implements HttpManager.ResponseCallback {

    final UpgradeManager manager;
    /**
     * Set from needDialog in checkUpdate; it gates each toast in this class, so a background check
     * stays silent on both success and error.
     */
    private final boolean showMessage;

    CheckUpdateCallback(UpgradeManager manager, boolean showMessage) {
        this.manager = manager;
        this.showMessage = showMessage;
    }

    @Override
    public void onSuccess(String response) {
        manager.dismissDialog();
        // The activity is null after release(), and then the reply is dropped without being
        // parsed.
        if (manager.activity != null) {
            CheckUpdate responseBean = JsonUtils.fromJson(response, CheckUpdate.class);
            if (responseBean != null && responseBean.isSuccess()) {
                CheckUpdate.Results result = responseBean.getResults();
                if (result != null) {
                    manager.newestFlag = result.getNewest_flag();
                    manager.forceUpdateFlag = result.getForce_update_flag();
                    manager.downloadUrl = result.getDownload_address();
                    manager.md5 = result.getMd5();
                    manager.versionName = result.getVersion_name();
                    manager.versionType = result.getVersion_type();

                    // 存在apk更新,并且版本类型为app类型
                    if ("1".equals(manager.newestFlag) && "0".equals(manager.versionType)) {
                        // 强制升级
                        if ("1".equals(manager.forceUpdateFlag)) {
                            // A force flag of "1" opens a dialog whose negative button quits the
                            // app; any other value gives a dialog with a later button instead.
                            manager.showUpdateDialog(true);
                        } else {
                            manager.showUpdateDialog(false);
                        }
                    } else {
                        // Reached when there is no newer build, or when the newer version is not
                        // the app type; for example, newestFlag "1" with versionType "1" ends
                        // here.
                        if (showMessage) {
                            // 当前版本为最新版本
                            ToastUtils.showText(manager.activity.getApplicationContext(),
                                    manager.activity.getResources().getString(
                                            R.string.app_is_latest_version));
                        }
                    }
                    // Returning here skips the error toast below, which is kept for a reply that
                    // fails to parse, is not marked success, or has no results.
                    return;
                } else {
                    LogUtils.warn("MainManager.checkUpdate(). onError:" + response);
                }
            } else {
                LogUtils.warn("MainManager.checkUpdate(). onError:" + response);
            }
            if (showMessage) {
                ToastUtils.showText(manager.activity.getApplicationContext(), manager.activity
                        .getResources().getString(R.string.msg_check_app_upgrade_error));
            }
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        LogUtils.warn("MainManager.checkUpdate(). onError:" + errorMsg);
        manager.dismissDialog();
        if (showMessage) {
            // The server's error text goes to the toast helper together with a fallback string
            // resource.
            ToastUtils.showTextOrResource(manager.activity.getApplicationContext(), errorMsg,
                    R.string.msg_check_app_upgrade_error);
        }
    }
}
