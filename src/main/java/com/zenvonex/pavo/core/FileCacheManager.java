/*
 * Picks and prepares folders for cached files and images. The cache tree is "pavo/html" on
 * external storage when it is mounted, or the same tree under the app's internal files directory
 * otherwise; picture and camera folders are made on external storage. getCacheRoot makes the
 * choice by calling the two check methods, which create the missing "/pavo" and "/pavo/html"
 * levels, parent first, before the root is returned. Every method is static and keeps no state.
 * The check, picture and camera methods catch exceptions and report them as false or null.
 */
package com.zenvonex.pavo.core;

import android.content.Context;
import android.os.Environment;

import com.zenvonex.pavo.utils.LogUtils;

import java.io.File;

public class FileCacheManager {
    /**
     * Returns true once the html folder existed or the mkdirs loop has run; the results of mkdirs
     * go only to the log and do not change the return value.
     */
    public static boolean checkSdCardDir() {
        boolean ok = false;
        LogUtils.d("FileCacheManager.checkSDCardDir");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                String path = Environment.getExternalStorageDirectory().toString();
                String[] tokens = {"/pavo", "/pavo/html"};
                // Only the deepest folder is probed. If it is missing, each level in tokens is
                // checked in turn and created when absent.
                File file = new File(path + "/pavo/html");
                if (!file.exists()) {
                    String temp = path;
                    for (int i = 0; i < tokens.length; i++) {
                        File dir = new File(temp + tokens[i]);
                        if (!dir.exists()) {
                            boolean res = dir.mkdirs();
                            LogUtils.d("FileCacheManager.checkSDCardDir() mkdirs " + dir.getAbsolutePath() + " " + res);
                        }
                    }
                    ok = true;
                } else {
                    ok = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ok;
    }

    public static boolean checkAppDataDir(Context context) {
        // Starts as true and becomes false only when an exception is thrown, so a failed mkdirs
        // still returns true here.
        boolean ok = true;
        LogUtils.d("FileCacheManager.checkAppDataDir");
        try {
            String path = context.getFilesDir().getAbsolutePath();
            String[] tokens = {"/pavo", "/pavo/html"};
            File file = new File(path + "/pavo/html");
            if (!file.exists()) {
                String temp = path;
                for (int i = 0; i < tokens.length; i++) {
                    File dir = new File(temp + tokens[i]);
                    if (!dir.exists()) {
                        boolean res = dir.mkdirs();
                        LogUtils.d("FileCacheManager.checkAppDataDir() mkdirs " + dir.getAbsolutePath() + " " + res);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }

    public static String getCacheRoot(Context context) {
        String basePath = null;
        // External storage is used whenever it is mounted and checkSdCardDir succeeds; otherwise
        // the internal files directory is used. Null comes back only when both checks fail. The
        // returned path is the storage root, not the "/pavo/html" folder beneath it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && checkSdCardDir()) {
            basePath = Environment.getExternalStorageDirectory().toString();
        } else if (checkAppDataDir(context)) {
            basePath = context.getFilesDir().getAbsolutePath();
        }
        return basePath;
    }

    public static String getCacheDirectory(Context context) {
        String cacheDir;
        // Unlike getCacheRoot, this returns the platform's app-specific cache directory and
        // creates nothing itself.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir().getAbsolutePath();
        } else {
            cacheDir = context.getCacheDir().getAbsolutePath();
        }
        return cacheDir;
    }

    public static String getPictureDir(Context mContext) {
        try {
            boolean isSdCardExist = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
            if (isSdCardExist) {
                // The returned path keeps its trailing slash, as in "/sdcard/picture/". mkdir
                // creates only this last level.
                String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture/";
                File pictrueDir = new File(cacheDir);
                // The folder is created when it is missing or is not a directory. The second check
                // decides the result, so a failed mkdir leads to null.
                if (pictrueDir != null && (!(pictrueDir.isDirectory() && pictrueDir.exists()))) {
                    pictrueDir.mkdir();
                }
                if (pictrueDir != null && pictrueDir.isDirectory() && pictrueDir.exists()) {
                    return cacheDir;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when storage is unmounted or the folders cannot be made. File.toString drops the trailing slash, so
     * "/sdcard/DCIM/Camera/" is returned as "/sdcard/DCIM/Camera".
     */
    public static String getCameraDir(Context context) {
        try {
            boolean isSdCardExist = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
            if (!isSdCardExist) {
                return null;
            }
            String path = Environment.getExternalStorageDirectory().toString();
            // The parent is listed before the child, so the loop creates the folders from the top
            // down.
            String[] tokens = {"/DCIM", "/DCIM/Camera/"};

            String cacheDir = path + "/DCIM/Camera/";
            File pictrueDir = new File(cacheDir);
            // An existing folder is returned at once and the creation loop is skipped.
            if (pictrueDir != null && (pictrueDir.isDirectory() && pictrueDir.exists())) {
                return pictrueDir.toString();
            }

            boolean ok = true;
            for (int i = 0; i < tokens.length; i++) {
                File dir = new File(path + tokens[i]);
                // A level that already exists or is created keeps ok true. Any level that cannot
                // be made causes the method to return null.
                if (!dir.exists() && !dir.mkdirs()) {
                    ok = false;
                }
            }

            if (ok) {
                return pictrueDir.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
