/*
 * Builds the image loader configuration for the memory and disk caching of images. The singleton
 * holds no state of its own. Because buildLoaderConfig is static, callers can build a
 * configuration without getInstance. The volatile field and the double null check in getInstance
 * publish one fully built shared instance to all threads.
 */
package com.zenvonex.pavo.core;

import android.content.Context;

import com.zenvonex.pavo.utils.LogUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderManager {

    // 访问网络连接超时
    private static final int CONNECT_TIMEOUT = 8000;
    // 网络读取数据超时
    private static final int READ_TIMEOUT = 10000;

    private static volatile ImageLoaderManager instance;

    private ImageLoaderManager() {

    }

    public static ImageLoaderManager getInstance() {
        if (null == instance) {
            synchronized (ImageLoaderManager.class) {
                if (null == instance) {
                    instance = new ImageLoaderManager();
                }
            }
        }

        return instance;
    }

    /**
     * Only drops the static reference, so the next getInstance call creates a fresh instance.
     */
    public static synchronized void releaseInstance() {

        if (null != instance) {
            instance = null;
        }
    }

    /**
     * Cached files go in the app cache directory from StorageUtils and are named by an MD5 hash of
     * the image URI. Tasks run LIFO, so the most recently requested image starts first. The memory
     * cache is an LRU of 1024 * 1024 * 2 = 2,097,152 bytes. Thread priority is
     * Thread.NORM_PRIORITY - 2, i.e. 5 - 2 = 3. Downloads use the 8000 ms connect timeout and
     * 10000 ms read timeout above.
     */
    public static ImageLoaderConfiguration buildLoaderConfig(Context context) {
        // 自定义的图片加载配置：内存缓存与磁盘缓存

        File cacheDir = StorageUtils.getCacheDirectory(context);
        LogUtils.debug("ImageLoaderManager.getImageLoaderConfig. cacheDir=" + cacheDir);

        return new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null).threadPoolSize(3).threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCacheSize(5 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
                .tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new UnlimitedDiscCache(cacheDir))
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(1024 * 1024 * 2))
                .memoryCacheSize(1024 * 1024 * 2)
                .memoryCacheSizePercentage(13).imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, CONNECT_TIMEOUT, READ_TIMEOUT)).build();
    }
}
