/*
 * Drives the in-app upgrade flow for one activity. checkUpdate posts the app version code, and
 * CheckUpdateCallback fills the package-private fields and calls showUpdateDialog. That dialog's
 * download button reaches InstallClickListener, which either installs a cached APK or calls
 * showDownloadDialog, and DownloadCallback then receives the download's events. The helper classes
 * share state only through these fields. Each show method dismisses the previous dialog first, so
 * one dialog field is enough. release() clears the activity and cancels any request or download in
 * progress.
 */
package com.zenvonex.pavo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.DialogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpgradeManager {
    /**
     * Cleared by release; showDownloadDialog, startDownload and showDownloadFailed expect it to be
     * non-null.
     */
    Activity activity = null;

    /**
     * The single tracked dialog; each show method replaces it and dismissDialog clears it.
     */
    private AlertDialog dialog;
    StringRequest versionRequest;

    // 是否更新
    String newestFlag = "-1";
    /**
     * The "-1" defaults match none of the "1" or "0" values the flags are compared with, so
     * nothing counts as an update until a check fills them in.
     */
    String forceUpdateFlag = "-1";
    String versionType = "-1";
    String versionName = null;
    String downloadUrl = null;
    String md5 = null;

    /**
     * Set by startDownload; DownloadCancelListener and release cancel it.
     */
    HttpHandler<File> downloadHandler;
    /**
     * These views are bound in showDownloadDialog and written by DownloadCallback, and they stay
     * null until the first download dialog.
     */
    ProgressBar progressBar;
    TextView messageText, currentText, totalText;
    LinearLayout progressLayout, waitingLayout;

    /**
     * Appended to the cache directory; the APK name must match the path InstallClickListener
     * checks, or a finished download would never be reused.
     */
    private static final String tempApkName = "/temp_app.apk";
    private static final String tempResName = "/temp_res.zip";

    // 是否app升级
    private static final int appDownloadType = 1;

    public UpgradeManager(Activity activity) {
        this.activity = activity;
    }

    private void showCheckDialog() {
        dismissDialog();
        if (activity != null) {
            dialog = DialogUtils.showProgressDialogByRes(activity, 0,
                    R.string.app_check_update, true, new UpgradeCancelListener(this));
        }
    }

    /**
     * needDialog both shows the checking dialog and, through the callback, turns on the
     * latest-version and error toasts.
     */
    public void checkUpdate(boolean needDialog) {
        if (activity != null) {
            if (needDialog) {
                showCheckDialog();
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("app_version_code", String.valueOf(DensityUtils.getVersionCode(activity
                    .getApplicationContext())));
            // The resource version is always sent as the fixed value 100000.
            params.put("resource_version_code", String.valueOf(100000));
            params.put("app_type", "0");
            // Kept so that UpgradeCancelListener and release can cancel the request.
            versionRequest = HttpManager.doStringRequest(false,
                    Request.Method.POST, "http://api.upgrade.example/api/v1/app/getAppNewestVersion", null,
                    params, new CheckUpdateCallback(this, needDialog));
        }
    }

    void showUpdateDialog(boolean isForce) {
        if (activity != null) {
            dismissDialog();
            // Not cancelable, so the back key leaves the dialog open and only a button closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(activity.getResources().getString(R.string.prompt))
                    .setMessage(
                            activity.getResources().getString(R.string.app_find_newer_ver,
                                    versionName))
                    .setPositiveButton(R.string.download_now, new InstallClickListener(this));

            if (isForce) {
                builder.setNegativeButton(R.string.quit, new QuitClickListener(this));
            } else {
                builder.setNegativeButton(R.string.next_time, new LaterClickListener(this));
            }
            dialog = builder.create();
            dialog.show();
        }
    }

    void showDownloadDialog(int downloadType) {
        dismissDialog();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.comm_progress_dialog, null);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.pb_download);
        messageText = (TextView) dialogView.findViewById(R.id.tv_message);
        currentText = (TextView) dialogView.findViewById(R.id.tv_current);
        totalText = (TextView) dialogView.findViewById(R.id.tv_total);
        progressLayout = (LinearLayout) dialogView.findViewById(R.id.ll_progress);
        waitingLayout = (LinearLayout) dialogView.findViewById(R.id.ll_waitting);

        messageText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        waitingLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        // Only type 1 shows the app message; every other type shows the resource text.
        if (downloadType == appDownloadType) {
            messageText.setText(activity.getResources().getString(R.string.dowanloading_app));
        } else {
            messageText.setText(activity.getResources().getString(R.string.dowanloading_res));
        }

        // The back key cancels the dialog through DownloadCancelListener, while touches outside it
        // are ignored.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(true)
                .setOnCancelListener(new DownloadCancelListener(this)).setView(dialogView);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Started only after the views are bound, because DownloadCallback writes into them.
        startDownload(downloadType);
    }

    private void startDownload(int downloadType) {
        String targetFile = null;

        // The file name follows versionType, not downloadType: "0" saves to the APK name and any
        // other value to the zip name.
        if ("0".equals(versionType)) {
            targetFile = FileCacheManager.getCacheDirectory(activity.getApplicationContext())
                    + tempApkName;
        } else {
            targetFile = FileCacheManager.getCacheDirectory(activity.getApplicationContext())
                    + tempResName;
        }

        HttpUtils http = new HttpUtils();
        downloadHandler = http.download(downloadUrl, targetFile, false, true,
                new DownloadCallback(this, 100, downloadType, targetFile));
    }

    final void showDownloadFailed() {
        dismissDialog();
        // The negative button reads quit for a forced update and cancel otherwise; retry is the
        // positive button.
        int negativeButtonId = "1".equals(forceUpdateFlag) ? R.string.quit : R.string.operate_cancel;
        LogoutDialogListener senceMain = new LogoutDialogListener(this);
        dialog = DialogUtils.showAlertDialogByRes(activity,
                activity.getResources().getString(R.string.prompt),
                activity.getResources().getString(R.string.download_failed), R.string.operate_retry,
                0, negativeButtonId, senceMain, false, null);
    }

    /**
     * The field is cleared only when the dialog is showing; a dialog that is already closed keeps
     * its reference until the next show replaces it.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The activity is cleared first, so a check reply that still arrives is dropped by
     * CheckUpdateCallback.
     */
    public void release() {
        activity = null;
        dismissDialog();
        if (versionRequest != null) {
            versionRequest.cancel();
        }
        if (downloadHandler != null) {
            downloadHandler.cancel();
        }
    }

    final void quitApp() {
        LogUtils.debug("UpgradeManager.quitApp(). ");
        if (activity != null) {
            // Compares class names. When the current activity is MainActivity, it clears the
            // application's reference and finishes it. Otherwise it finishes both activities, but
            // only if the application still holds a main activity.
            if (MainActivity.class.getName().equals(activity.getClass().getName())) {
                ((MyApplication) activity.getApplicationContext()).setMainActivity(null);
                activity.finish();
            } else {
                MainActivity mainActivity = ((MyApplication) activity.getApplicationContext())
                        .getMainActivity();
                if (mainActivity != null) {
                    ((MyApplication) activity.getApplicationContext()).setMainActivity(null);
                    activity.finish();
                    mainActivity.finish();
                }
            }
        }

        // Notifies the analytics library just before the app's own process is killed.
        MobclickAgent.onKillProcess(activity.getApplicationContext());
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
