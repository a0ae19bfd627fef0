/*
 * Names new camera photo files and sizes a horizontal photo grid. createImageFile picks a
 * timestamped path in the camera directory, and getImageFilePath returns that path as a string or
 * null. setupGridLayout sets the grid's width and column count from the number of photos.
 */
package com.zenvonex.pavo.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PhotoManager {
    // 相册最大列数
    public static final int MAX_COLUMNS = 5;

    private static volatile PhotoManager instance;

    private PhotoManager() {

    }

    public static PhotoManager getInstance() {
        if (null == instance) {
            synchronized (PhotoManager.class) {
                if (null == instance) {
                    instance = new PhotoManager();
                }
            }
        }

        return instance;
    }

    public File createImageFile(Context context) {
        String imageFileNamePrefix = "IMG_";

        StringBuilder fileName = new StringBuilder(imageFileNamePrefix);
        // The name is IMG_ followed by the current time down to milliseconds and .jpg, so calls at
        // least a millisecond apart get different names.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        fileName.append(formatter.format(Calendar.getInstance().getTime())).append(".jpg");

        String image_path = FileCacheManager.getCameraDir(context);
        if (image_path == null) {
            // No camera directory means no file, and getImageFilePath then returns null.
            return null;
        }

        File file = null;

        try {
            // 创建用来保存照片的文件
            file = new File(image_path, fileName.toString());
            // A leftover file with the same name is deleted. The returned File is only a path,
            // since new File creates nothing on disk.
            if (file.exists()) {

                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    public String getImageFilePath(Context context) {
        File image_path = createImageFile(context);

        return image_path != null ? image_path.getAbsolutePath() : null;
    }

    public void setupGridLayout(Context context, GridView gridView, List<String> photoList) {

        // One more column than there are photos, capped at MAX_COLUMNS. For example, 2 photos at
        // density 2.0 give count 3, a width of 3 * 104 * 2 = 624 px and columns of 100 * 2 = 200
        // px. Ten photos give count 5 and a width of 1040 px.
        int count = photoList.size() + 1;
        if (count > MAX_COLUMNS) {
            count = MAX_COLUMNS;
        }

        // 获取屏幕密度宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        outMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

        // 计算相册的宽度
        float density = outMetrics.density;
        int width = (int) (count * 104 * density);
        int columnWidth = (int) (100 * density);

        // 设置相册布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(columnWidth);
        // The spacing of 5 is in pixels, and NO_STRETCH keeps each column at columnWidth.
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(count);
        gridView.invalidate();
    }

    /**
     * 销毁
     */
    public static void releaseInstance() {
        if (null != instance) {
            instance = null;
        }
    }
}
