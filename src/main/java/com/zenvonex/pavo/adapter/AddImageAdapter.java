/*
 * Binds a list of image entries to rows that each hold an image, a delete button and a
 * LableEditText, and shows an entry with no image path as an add-item row. Images load from local
 * files through the shared Universal Image Loader singleton, which the constructor configures, and
 * fade in only on their first load. Text typed into a row stays in its view until
 * notifyDataSetChanged copies it into the row's bound entity. getView then uses that stored text
 * to refill image rows when it rebinds them.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.AddImageEntity;
import com.zenvonex.pavo.view.LableEditText;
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
 * 添加患者病历适配器
 * */

public class AddImageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AddImageEntity> images;

    private DisplayImageOptions displayOptions;
    private ImageLoaderConfiguration loaderConfig;
    private ImageLoader imageLoader;

    OnImageActionListener itemActionListener;

    static class ItemHolder {
        ImageView image;
        TextView deleteButton;
        LableEditText content;
        AddImageEntity entity;
    }

    public static interface OnImageActionListener {
        public void onItemClick(int position);

        public void onItemDelete(int position);
    }

    private SimpleImageLoadingListener imageLoadingListener = new FadeInImageListener();

    /**
     * Thread priority NORM_PRIORITY - 2 works out to 5 - 2 = 3, below normal. LIFO order loads the
     * newest request first, so rows just scrolled into view are served before older requests. Only
     * one decoded size per image is kept in memory, and the logo shows while loading and for an
     * empty or failed URI.
     */
    public AddImageAdapter(Context context, List<AddImageEntity> images,
                           ListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.listView = listView;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo).build();
        loaderConfig = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(loaderConfig);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemActionListener(OnImageActionListener listener) {
        this.itemActionListener = listener;
    }

    /**
     * Used only by notifyDataSetChanged to reach row views; getChildAt indexes the currently
     * attached children, not adapter positions.
     */
    private ListView listView;

    /*
           * 手动获取editText中的提示内容
          */
    @Override
    public void notifyDataSetChanged() {
        try {
            for (int i = 0; i < images.size(); i++) {
                // Relies on each row's root being a LinearLayout whose child at index 1 is the
                // LableEditText; if the layout order changes, the copy-back breaks.
                LinearLayout ll_outer = (LinearLayout) listView
                        .getChildAt(i);
                LableEditText editText = (LableEditText) ll_outer
                        .getChildAt(1);
                // The row's text goes to the entity it was bound to: after a removal the rows
                // are not yet rebound, and row i may show another entity than images.get(i).
                ((ItemHolder) ll_outer.getTag()).entity.img_tips = editText.getStringText();
            }

        } catch (Exception e) {
            // A failure on any row stops copying for the rows after it, but the refresh below
            // still runs.
            e.printStackTrace();
        }

        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_add_case_record,
                    null);
            holder = new ItemHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.listitem_add_case_record_addImg);
            holder.content = (LableEditText) convertView
                    .findViewById(R.id.listitem_add_case_record_content);
            holder.deleteButton = (TextView) convertView
                    .findViewById(R.id.listitem_add_case_record_deleteImg);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Set on every bind, recycled rows included, because notifyDataSetChanged uses it to send
        // each row's text to the right entity.
        holder.entity = images.get(position);
        String path = images.get(position).img_path;
        if (!TextUtils.isEmpty(path)) {
            holder.image.setBackgroundColor(Color.TRANSPARENT);
            imageLoader.displayImage("file://" + path, holder.image,
                    displayOptions, imageLoadingListener);
            // Mode 1 goes with an image row and mode 0 with the add row; both branches set it
            // because rows are recycled.
            holder.content.setMode(1);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.content.setStringText(images.get(position).img_tips);
        } else {
            holder.image.setImageResource(R.drawable.btn_add_item);
            holder.content.setMode(0);
            holder.deleteButton.setVisibility(View.GONE);
        }
        // New listeners on each bind capture the current path and position, so a recycled row
        // never reports the position it was first created for.
        holder.image.setOnClickListener(new FilterClickListener(this, path, position));
        holder.deleteButton.setOnClickListener(new PositionClickListener(this, position));
        return convertView;
    }

    /**
     * Updates one visible row in place without going through getView: it shows the delete button,
     * switches to mode 1 and sets the file at ImagePath as the image background. The row is found
     * by child index in the given ListView, and the entity list is left unchanged.
     */
    public void showImageInItem(ListView listView, int position,
                                String ImagePath) {
        ItemHolder itemHolder = (ItemHolder) listView.getChildAt(
                position).getTag();
        itemHolder.deleteButton.setVisibility(View.VISIBLE);
        itemHolder.content.setMode(1);
        itemHolder.image.setBackgroundDrawable(BitmapDrawable
                .createFromPath(ImagePath));
    }

    /**
     * Fades a bitmap in over 500 ms only the first time its URI completes. Because loadedUrls is
     * static, the record is shared by every instance and kept for the life of the process, so a
     * URI seen once later shows without animation.
     */
    public static class FadeInImageListener extends
            SimpleImageLoadingListener {
        static final List<String> loadedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }

        }
    }
}
