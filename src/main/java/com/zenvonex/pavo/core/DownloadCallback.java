/*
 * Receives progress and completion events for the download started by UpgradeManager. It drives
 * the progress bar and the size labels of the download dialog. For the app type (1), a finished
 * file is installed only when its MD5 matches the server value (if the server sent one) and its
 * signatures match the installed package; otherwise the failure dialog is shown. Other types
 * switch the dialog to its waiting layout. Cancelling a forced app update brings back the forced
 * update prompt.
 */
package com.zenvonex.pavo.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;

class DownloadCallback extends RequestCallBack<File> {

    final UpgradeManager manager;
    /**
     * 1 means the app APK; any other value is handled as a resource download that ends in the
     * waiting layout.
     */
    private final int downloadType;
    private final String savePath;

    DownloadCallback(UpgradeManager manager, int rate, int downloadType, String savePath) {
        // The rate goes to the library base class; UpgradeManager passes 100.
        super(rate);
        this.manager = manager;
        this.downloadType = downloadType;
        this.savePath = savePath;
    }

    @Override
    public void onStart() {
        LogUtils.debug("MainActivity.download() onStart()");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Percent is computed in long arithmetic before the cast; for example, current 512000 of
        // total 2048000 gives 25. A zero or unknown total leaves 0 and avoids a division by zero.
        int percent = 0;
        if (total > 0) {
            percent = (int) (current * 100 / total);
        }
        // Clamped so that a current value past the reported total cannot push the bar beyond 100.
        percent = percent < 100 ? percent : 100;
        manager.progressBar.setProgress(percent);
        // Sizes are shown in whole kilobytes by integer division, so 1500 bytes shows as "1K".
        manager.currentText.setText(String.valueOf(current / 1024) + "K");
        manager.totalText.setText(String.valueOf(total / 1024) + "K");
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        LogUtils.debug("MainActivity.download() onSuccess()");
        if (downloadType == 1) {
            manager.dismissDialog();
            File saveFile = new File(savePath);
            // An empty server MD5 skips the hash comparison, but the signature check still runs.
            if ((!TextUtils.isEmpty(manager.md5) && !manager.md5.equals(FileUtils.getFileMd5(saveFile)))
                    || !isSignedLikeInstalled(manager.activity.getApplicationContext(), saveFile)) {
                manager.showDownloadFailed();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(saveFile),
                        "application/vnd.android.package-archive");
                manager.activity.startActivity(intent);
                // After the installer is launched, a forced update quits the app.
                if ("1".equals(manager.forceUpdateFlag)) {
                    manager.quitApp();
                }
            }
        } else {
            // A non-app download hides the message, bar and progress rows and shows the waiting
            // layout while the dialog stays open.
            manager.messageText.setVisibility(View.GONE);
            manager.progressBar.setVisibility(View.GONE);
            manager.waitingLayout.setVisibility(View.VISIBLE);
            manager.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the archive parses, has at least one signature and has the running app's
     * package name, and its signature array equals the installed one element by element.
     */
    private static boolean isSignedLikeInstalled(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils.warn("MainActivity.download() onFailure() error:" + error.toString());
        LogUtils.warn("MainActivity.download() onFailure() msg:" + msg);
        manager.dismissDialog();
        // Only the app download offers the retry dialog; a resource download just closes the
        // dialog.
        if (downloadType == 1) {
            manager.showDownloadFailed();
        }
    }

    @Override
    public void onCancelled() {
        LogUtils.debug("MainActivity.download() onCancelled()");
        // 取消下载后，如果是apk并且强制更新，返回更新提示。
        if ("0".equals(manager.versionType) && "1".equals(manager.forceUpdateFlag)) {
            manager.showUpdateDialog(true);
        }
        super.onCancelled();
    }
}
