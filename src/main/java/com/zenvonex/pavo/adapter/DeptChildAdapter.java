/*
 * Backs the right-hand list of sub-departments. Each row shows one department name, and the row
 * whose index equals selectedPosition is drawn in blue while the others are drawn in black. The
 * selection starts at -1, so no row is highlighted until setSelectedPosition is called, and a new
 * value shows only when the list redraws its rows. getItem returns null, so callers read
 * subDepartments directly.
 */
package com.zenvonex.pavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.DeptList;

import java.util.List;

/**
 * 科室列表右侧.
 */
public class DeptChildAdapter extends BaseAdapter {
    public List<DeptList.SubDepartment> subDepartments;
    private int selectedPosition = -1;
    public DeptChildAdapter(List<DeptList.SubDepartment> subDepartments) {
        this.subDepartments = subDepartments;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return subDepartments != null ? subDepartments.size() : 0;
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        // getView still calls size() on the list; with an empty list it returns convertView
        // unchanged.
        if (subDepartments.size() > 0) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.listitem_dept_right, parent, false);
                holder.rootLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_root);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.tv_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DeptList.SubDepartment subDept = subDepartments.get(position);
            // A null element clears the text instead of leaving the recycled row's old name.
            if (subDept != null) {
                holder.textView.setText(subDept.getDepartmentName());
            } else {
                holder.textView.setText("");
            }
            // Both branches set the color because a recycled row keeps the color from its previous
            // position.
            if (position == selectedPosition) {
                holder.textView.setTextColor(parent.getContext()
                        .getResources().getColor(R.color.text_blue));
            } else {
                holder.textView.setTextColor(parent.getContext()
                        .getResources().getColor(R.color.text_black));
            }
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout rootLayout;
        TextView textView;
    }
}
