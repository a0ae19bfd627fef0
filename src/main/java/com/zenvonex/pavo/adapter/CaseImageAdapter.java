/*
 * Shows case-record images in a grid, loading each ImageDesc.path into its cell through Universal
 * Image Loader with one default drawable for the loading, empty and failed states. The constructor
 * builds the display options and a loader configuration, then initialises the shared ImageLoader.
 * getView hands each cell's path to that loader. One listener per adapter fades in a bitmap only
 * the first time its URI finishes loading.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.ImageDesc;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description 病历图片网格适配器类<br>
 */
public class CaseImageAdapter extends BaseAdapter {

    public List<ImageDesc> imageList;

    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoaderConfiguration loaderConfig;
    private ImageLoader imageLoader;

    private SimpleImageLoadingListener imageLoadingListener = new LoadedImageListener();

    public CaseImageAdapter(Context context,List<ImageDesc> imageList) {
        this.imageList = imageList;
        inflater = LayoutInflater.from(context);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_case_img_default)
                .showImageForEmptyUri(R.drawable.ic_case_img_default)
                .showImageOnFail(R.drawable.ic_case_img_default)
                .build();

        // Loader threads run two steps below normal priority. LIFO order serves the most recently
        // requested cells first. Disk cache files are named by MD5, and only one size of each
        // image is kept in memory.
        loaderConfig = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        //初始化图片loader
        imageLoader = ImageLoader.getInstance();
        // getInstance returns a single loader shared across the app, so this configuration is not
        // private to this adapter.
        imageLoader.init(loaderConfig);

    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //图片
        ImageHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.griditem_case_record_detail, null);
            holder = new ImageHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.griditem_case_record_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // Recycled cells call displayImage again with their new path. The loading drawable is
        // shown until the new bitmap arrives, so a reused cell does not keep showing the previous
        // image.
        String path = imageList.get(position).path;
        imageLoader.displayImage(path, holder.imageView, displayOptions,
                    imageLoadingListener);
        return convertView;
    }

    /**
     * 带动画效果的图片加载监听
     */
    private class LoadedImageListener extends SimpleImageLoadingListener {
        /**
         * URIs that have already faded in, held in a synchronized list. Entries are never removed,
         * so each URI animates at most once while this adapter lives.
         */
        final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // Example: the first completion for a path runs a 500 ms fade and records the
                // path. When a cell shows the same path again, the bitmap appears without
                // animation.
                boolean showAnimation = loadedUris.contains(imageUri) == false;
                if (showAnimation) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }

    static class ImageHolder {
        ImageView imageView;
    }
}
