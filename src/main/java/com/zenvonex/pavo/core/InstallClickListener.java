/*
 * Runs when the user presses the download button of the update dialog. It first looks for an APK
 * already downloaded into the cache directory. It installs that file only when the server MD5 is
 * non-empty and matches the file's hash, and the APK is signed like the installed app. Otherwise
 * it starts a fresh download, so an empty MD5 always leads to a new download.
 */
package com.zenvonex.pavo.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.LogUtils;

import java.io.File;
import java.util.Arrays;

class InstallClickListener implements DialogInterface.OnClickListener {

    final UpgradeManager manager;

    InstallClickListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // This is the same path that UpgradeManager.startDownload writes for app-type versions,
        // which lets a completed earlier download be reused.
        String targetFile = FileCacheManager.getCacheDirectory(manager.activity
                .getApplicationContext()) + "/temp_app.apk";
        LogUtils.debug("MainActivity.showAppUpdateDialog(). targetFile=" + targetFile);
        File saveFile = new File(targetFile);
        if (TextUtils.isEmpty(manager.md5) || !manager.md5.equals(FileUtils.getFileMd5(saveFile))
                || !isSignedLikeInstalled(manager.activity.getApplicationContext(), saveFile)) {
            if (TextUtils.isEmpty(manager.md5)) {
                LogUtils.warn("MainActivity.showAppUpdateDialog(). server md5 isEmpty.");
            }
            // Type 1 is the app download, and showDownloadDialog also starts the transfer.
            manager.showDownloadDialog(1);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(saveFile),
                    "application/vnd.android.package-archive");
            manager.activity.startActivity(intent);
            // A forced update quits the app after handing the file to the installer.
            if ("1".equals(manager.forceUpdateFlag)) {
                manager.quitApp();
            }
        }
    }

    /**
     * Same test as in DownloadCallback: a missing or unparsable file, a different package name, or
     * unequal signature arrays all give false.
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
}
