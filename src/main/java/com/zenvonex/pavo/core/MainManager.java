/*
 * Groups start-up tasks: recording the installed version on a first or replacing install,
 * unpacking a bundled zip into the cache folder, and a deprecated request for the home screen's
 * new-message count. The install methods share no state, and each saves the version through
 * InstallManager. The message request hands its reply to NewMsgCountCallback, which turns it into
 * a count for the caller's callback.
 */
package com.zenvonex.pavo.core;

import android.content.Context;

import com.zenvonex.pavo.database.DatabaseManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainManager {
    private static volatile MainManager instance;

    private MainManager() {

    }

    public static MainManager getInstance() {
        if (null == instance) {
            synchronized (MainManager.class) {
                if (null == instance) {
                    instance = new MainManager();
                }
            }
        }

        return instance;
    }

    public static synchronized void releaseInstance() {
        if (null != instance) {
            instance = null;
        }
    }

    /**
     * DatabaseManager.initDb decides whether this is a first install. The version code is saved
     * only when it returns true, and that same flag is returned.
     */
    public boolean onFirstInstall(Context context, int versionCode) {
        boolean firstInstall = DatabaseManager.initDb(context);

        if (firstInstall) {
            InstallManager.getInstance().saveVersionCode(context, versionCode);
        }

        LogUtils.info("mainActivity.firstInstall " + firstInstall);

        return firstInstall;
    }

    /**
     * Always saves the version code and returns true.
     */
    public boolean onReplaceInstall(Context context, int versionCode) {
        InstallManager.getInstance().saveVersionCode(context, versionCode);

        boolean replaceInstall = true;
        LogUtils.info("mainActivity.replaceInstall " + replaceInstall);

        return replaceInstall;
    }

    /**
     * description：初始化完毕后，对文件进行解压缩操作
     */
    public boolean decompressCacheFile(Context context, int resId) {
        // The result is true on every path, because both the end of the try and the catch for any
        // Exception set it.
        boolean decompressFlag = false;

        String cacheRoot = FileCacheManager.getCacheRoot(context);
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            File rootDir = new File(cacheRoot + File.separator + "/pavo/html");
            rootDir.deleteOnExit();
            rootDir.createNewFile();

            is = context.getResources().openRawResource(resId);

            fos = new FileOutputStream(rootDir + "/temp.zip");
            // Copies the raw resource into temp.zip in 1 MB chunks (1024 * 1024 = 1,048,576
            // bytes). The loop ends when read returns 0 or -1.
            byte[] bytes = new byte[1024 * 1024];
            int len = -1;
            while ((len = is.read(bytes)) > 0) {
                fos.write(bytes, 0, len);
            }

            // 判断rootDir+"/temp.zip"存在时，进行解压，并删除zip文件
            File zipFile = new File(rootDir + "/temp.zip");
            // The zip is unpacked into the same folder and then deleted.
            if (zipFile.exists()) {
                FileUtils.unzip(zipFile, rootDir.getAbsolutePath());
                zipFile.delete();
            }
            decompressFlag = true;
        } catch (Exception e) {
            // 解压失败时同样返回true
            decompressFlag = true;
            LogUtils.error("mainActivity.decompressCacheFile error pref " + e.toString());
        } finally {
            // Both streams are closed here whether or not the copy succeeded, and an IOException
            // from closing is ignored.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        return decompressFlag;
    }

    /**
     * 获取“我的”界面的数据
     * 
     * @param userName
     */
    @Deprecated
    public void requestMyHome(Context context, HttpManager.ResponseCallback callback, String userName) {
        // 判断当前的网络是否可用
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Without a network the callback fails at once with null, and no request is made.
            callback.onFailure(null);
            return;
        }
        String url = "https://api.clinic.example/api/v1/myhome/" + userName;
        HttpManager.doStringRequest(false, 0, url, null, null,new NewMsgCountCallback(this,callback));
    }

}
