/*
 * Feeds a grid of picked image URLs that ends in an add-image cell, capped at five cells. getCount
 * sizes the grid and getView follows the same rule: with fewer than five images, each image gets a
 * cell and one more cell shows the add drawable. With five or more, only the first five images are
 * shown and no add cell appears. Images load through xUtils BitmapUtils, and rows are recycled
 * through a view holder stored as the view tag.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片gridview adapter
 * 
 */
public class AddImageGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list reference after construction, so changes the caller makes to that
     * list show up after notifyDataSetChanged.
     */
    public List<String> images = new ArrayList<String>();
    private BitmapUtils bitmapUtils;
    
    public AddImageGridAdapter(Context context, List<String> imagList) {
        this.context = context;
        images = imagList;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // Example: 3 images give 4 cells (3 images plus the add cell), 7 images give 5 cells, and
        // a null list gives 1 add cell.
        int count;
        if (images != null) {
            if(images.size() >= 5){
                count = 5;
            }else{
                count = 1 + images.size();
            }
        } else {
            count = 1;
        }
        LogUtils.log("GridViewAddImagAdapter.getCount(). Count="+count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.log("GridViewAddImagAdapter.getView(). position="+position);
        AddImageViewHolder holder = null;
        if (convertView == null) {
            holder = new AddImageViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_add_imag, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ItemImage);
            convertView.setTag(holder);
        } else {
            holder = (AddImageViewHolder) convertView.getTag();
        }
        if(images != null){
            if(images.size() >= 5){
                bitmapUtils.display(holder.imageView,images.get(position));
            }else{
                if (position < images.size()) {
                    bitmapUtils.display(holder.imageView,images.get(position));
                } else {
                 holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.sel_add_img_in_consult));
                }
            }
        }else{
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.sel_add_img_in_consult));
        }
        return convertView;
    }

    class AddImageViewHolder {
        ImageView imageView;
    }
}
