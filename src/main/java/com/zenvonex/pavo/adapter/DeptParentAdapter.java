/*
 * Backs the left-hand department list. Each row shows a department name, and the row at
 * selectedPosition gets the arrow, black text, the selected state and a white background. The
 * selection starts at 0, so the first department is highlighted before any tap, and
 * setSelectedPosition takes effect on the next redraw. getItem returns null, so the public
 * departments list is what callers read.
 */
package com.zenvonex.pavo.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.DeptList;

import java.util.List;

/**
 * 科室列表左侧.
 */
public class DeptParentAdapter extends BaseAdapter {
    public List<DeptList.Results> departments;
    private int selectedPosition = 0;

    public DeptParentAdapter(List<DeptList.Results> departments) {
        this.departments = departments;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return departments != null ? departments.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With an empty list the row is returned as passed, untouched.
        if (departments.size() > 0) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.listitem_dept_left, parent, false);
                holder.layout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_name);
                holder.arrowView = (ImageView) convertView
                        .findViewById(R.id.iv_arrow);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.tv_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String deptName = departments.get(position).getDepartmentName();

            holder.textView.setText(deptName);
            // Every visual property is set in both branches, so a recycled row that was once
            // selected is fully reset.
            if (position == selectedPosition) {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.textView.setTextColor(parent.getResources().getColor(
                        R.color.text_black));
                holder.textView.setSelected(true);
                convertView.setBackgroundColor(Color.WHITE);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space in the layout on unselected
                // rows.
                holder.arrowView.setVisibility(View.INVISIBLE);
                holder.textView.setTextColor(parent.getResources().getColor(
                        R.color.text_gray));
                holder.textView.setSelected(false);
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout layout;
        ImageView arrowView;
        TextView textView;
    }

}
