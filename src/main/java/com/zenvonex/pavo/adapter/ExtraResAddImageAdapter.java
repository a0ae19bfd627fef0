/*
 * Feeds a grid with one cell per image URL and no add cell, so a null list gives zero cells. Each
 * cell loads its URL through xUtils BitmapUtils, or shows the ic_extra_img_default drawable when
 * StringUtils.isEmpty reports the URL as empty. Rows are recycled through a view holder kept as
 * the view tag.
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
import com.zenvonex.pavo.utils.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ExtraResAddImageAdapter extends BaseAdapter {
	
    private Context context;
    /**
     * Replaced by the caller's list in the constructor, so the adapter shows that list's current
     * contents whenever the grid redraws.
     */
    public List<String> images = new ArrayList<String>();
    private BitmapUtils bitmapUtils;
    
    public ExtraResAddImageAdapter(Context context, List<String> imageList) {
        this.context = context;
        images = imageList;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
    	int count = 0;
    	if (images != null) {
    		count = images.size();
    	}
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
        LogUtils.log("GridViewExtraResAddImagAdapter.getView(). position="+position);
        ExtraResImageViewHolder holder = null;
        if (convertView == null) {
            holder = new ExtraResImageViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_add_imag, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ItemImage);
            convertView.setTag(holder);
        } else {
            holder = (ExtraResImageViewHolder) convertView.getTag();
        }
        // getView only runs for positions below getCount, which is images.size(), so this lookup
        // stays in range; an empty entry still takes a cell and shows the default drawable.
        String url = images.get(position);
        if (!StringUtils.isEmpty(url)) {
            bitmapUtils.display(holder.imageView, url);
        } else {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_extra_img_default));
        } 
        return convertView;
    }

    class ExtraResImageViewHolder {
        ImageView imageView;
    }
}
