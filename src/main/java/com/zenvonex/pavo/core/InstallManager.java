/*
 * Singleton that runs the setup steps after a fresh install or an upgrade install. Both entry
 * points initialise the database and store the given version code only if that worked. They then
 * touch the external files and cache directories when storage is mounted, set the function guide
 * flag and log the cache paths. The code stored under "appVerCode" is read back by
 * getSavedVersionCode.
 */
package com.zenvonex.pavo.core;

import android.content.Context;
import android.os.Environment;

import com.zenvonex.pavo.database.DatabaseManager;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;

/**
 * 安装和替换安装逻辑控制类
 */
public class InstallManager {

    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * object.
     */
    private static volatile InstallManager instance;

    private InstallManager() {
    }

    public static InstallManager getInstance() {
        if (instance == null) {
            synchronized (InstallManager.class) {
                if (instance == null) {
                    instance = new InstallManager();
                }
            }
        }
        return instance;
    }


    /**
     * Uses the class lock, as getInstance does; the next getInstance call after this builds a new
     * instance.
     */
    public static synchronized void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public boolean onFirstInstall(Context context, int appVersionCode) {

        boolean result = false;
        // If init returns false, no version code is saved, so the earlier stored code stays and
        // the method returns false.
        result = DatabaseManager.initDb(context);
        // 把当前版本code存入数据库中
        if (result) {
            saveVersionCode(context, appVersionCode);
        }

        String sdcardState = Environment.getExternalStorageState();
        String state = Environment.MEDIA_MOUNTED;
        if (sdcardState.equals(state)) {
            // The return values are unused; these calls are made so that the platform creates the
            // app's external directories.
            context.getExternalFilesDir(null);
            context.getExternalCacheDir();
        }

        // 此处设置第一次进入应用显示功能向导
        PreferenceUtils.putBoolean(context, "show_function_guide", true);

        LogUtils.verbose(FileCacheManager.getCacheRoot(context));
        LogUtils.verbose(FileCacheManager.getCacheDirectory(context));
        LogUtils.verbose("SplashManager.firstInstall " + result);

        return result;
    }

    /**
     * Runs the same steps as onFirstInstall, including setting the guide flag again, and differs
     * only in its log text.
     */
    public boolean onReplaceInstall(Context context, int appVersionCode) {
        boolean result = false;

        result = DatabaseManager.initDb(context);
        // 把当前版本code存入数据库中
        if (result) {
            saveVersionCode(context, appVersionCode);
        }

        String sdcardState = Environment.getExternalStorageState();
        String state = Environment.MEDIA_MOUNTED;
        if (sdcardState.equals(state)) {
            context.getExternalFilesDir(null);
            context.getExternalCacheDir();
        }

        // 此处设置第一次进入应用显示功能向导
        PreferenceUtils.putBoolean(context, "show_function_guide", true);

        LogUtils.verbose(FileCacheManager.getCacheRoot(context));
        LogUtils.verbose(FileCacheManager.getCacheDirectory(context));
        LogUtils.verbose("replaceInstall.replaceInstall " + result);
        return result;
    }


    /**
     * 保存当前版本code
     */
    public void saveVersionCode(Context context, int versionCode) {
        PreferenceUtils.putInt(context, "appVerCode", versionCode);
    }


    /**
     * 取得保存的当前版本code
     */
    public int getSavedVersionCode(Context context) {
        // Returns 0 when no code has been saved.
        return PreferenceUtils.getInt(context, "appVerCode", 0);
    }

}
