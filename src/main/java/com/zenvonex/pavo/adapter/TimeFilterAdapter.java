/*
 * Supplies text rows from a fixed String array. Callers can set one background color for all rows
 * and can disable the first row. getView paints each row with that color and then restyles row 0
 * according to how many items there are.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.pavo.R;

/**
 * @Description 就诊时间筛选适配器类<br>
 */
public class TimeFilterAdapter extends BaseAdapter {

    private String[] items;

    private LayoutInflater inflater;

    /**
     * When false, isEnabled reports row 0 as not clickable; all other rows use BaseAdapter's
     * default.
     */
    private boolean firstItemEnabled = true;

    private int backgroundColor = Color.WHITE;

    public TimeFilterAdapter(String[] filterItems, Context context) {
        items = filterItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? 0 : items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @Description: 设置背景色<br>
     */
    public void setBackgroundColor(int backgroundColor) {
        // Only stored here; rows use the new color the next time getView binds them.
        this.backgroundColor = backgroundColor;
    }

    @Override
    public boolean isEnabled(int position) {
        // Example: after setFirstItemEnabled(false), position 0 returns false and position 1
        // returns super.isEnabled(1).
        if (position == 0 && !firstItemEnabled) {
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * @Description: 设置第一个item的有效性<br>
     */
    public void setFirstItemEnabled(boolean enabled) {
        this.firstItemEnabled = enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_case_recordsfileter_timelist_item, null);
            holder = new FilterItemHolder();
            holder.background = convertView
                    .findViewById(R.id.case_recordsfilter_background);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.layout_case_recordsfilter_timelist_item_text);
            convertView.setTag(holder);
        } else {
            holder = (FilterItemHolder) convertView.getTag();
        }
        holder.textView.setText(items[position]);
        // The configured color is applied first so that the override below replaces it only for
        // row 0, and a recycled row returns to the configured color.
        holder.background.setBackgroundColor(backgroundColor);

        //少于3项时第一项背景为灰色
        if (items.length < 3){
            if (0 == position) {
                holder.background.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
        }

        // With exactly 3 items neither override applies. Example: 5 items set a fixed text color
        // on row 0, while 2 items instead give row 0 the fixed background above.
        if (items.length > 3){
            if (0 == position){
                holder.textView.setTextColor(Color.parseColor("#15b6c3"));
            }

        }

        return convertView;
    }

    static class FilterItemHolder {
        View background;
        TextView textView;
    }

}
