/*
 * Picks a root folder for app files and keeps the PAVO folder and its hidden .temp subfolder paths
 * in static fields. init must run before the paths are read. ensureDirs and makeSubDir call init
 * with the application context themselves while pavoDir is still empty.
 */
package com.zenvonex.pavo.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zenvonex.pavo.core.MyApplication;
import com.zenvonex.pavo.utils.StringUtils;

import java.io.File;

public class CacheStorage {
    public static String pavoDir;
    private static String storageRoot;
    public static String tempDir;

	/**
     * 根据情况，自动选择保存cache的位置。优先选择外存，如果没有外存，保存在手机上
     */
    public static void init(Context context) {
        // A mounted external card wins. Otherwise the app's private files folder is used, so the
        // paths are only null before init.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageRoot = Environment.getExternalStorageDirectory().getPath();
        }
        else {
            storageRoot = context.getFilesDir().getPath();
        }

        pavoDir = storageRoot + File.separator + "PAVO";
        tempDir = pavoDir + File.separator + ".temp";

        ensureDirs();
    }

    /**
     * 确保默认文件夹的存在
     */
    public static void ensureDirs() {
        // init calls ensureDirs in turn, so the folders are made on that nested call and the
        // checks below then find them present.
        if (StringUtils.isEmpty(pavoDir)) {
            init(MyApplication.getAppContext());
        }
        File pavoFolder = new File(pavoDir);
        if (!pavoFolder.exists()) {
            pavoFolder.mkdirs();
        }
        File tempFolder = new File(tempDir);
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }
    }

    /**
     * 创建子文件夹
     *
     * @param dir 文件夹名
     *
     * @return 创建结果
     */
    public static boolean makeSubDir(String dir) {
        ensureDirs();

        // mkdirs returns false when the folder already exists, so a false result does not by
        // itself mean the folder is missing.
        return new File(StringUtils.concat(pavoDir, File.separator, dir)).mkdirs();
    }

    /**
     * 得到文件的后缀名
     *
     * @param path 路径
     *
     * @return 返回文件的后缀名，不带"."
     */
    public static String getFileExtension(String path) {
        // Uses the last dot in the string. "a/b.jpg" gives "jpg", and "a." gives an empty string.
        // "abc" gives null, and so does ".nomedia", whose only dot is at index 0.
        return !TextUtils.isEmpty(path)
                && (path.lastIndexOf(".") != -1)
                && path.lastIndexOf(".") != 0
               ? path.substring(path.lastIndexOf(".") + 1)
               : null;
    }
}
