/*
 * Renders a list of second-level areas and shows the row whose areaId equals the stored selected
 * id in blue text. Rows are recycled through an AreaSecondHolder kept in the view tag. The row at
 * position 0 is relabelled with a fixed literal unless its name equals another fixed literal.
 */
package com.zenvonex.pavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.AreaList;
import com.zenvonex.pavo.utils.StringUtils;

import java.util.List;

public class AreaSecondAdapter extends BaseAdapter {
    public List<AreaList.Result> areaList;
    private String selectedAreaId;

    /**
     * Leaves areaList null, which getCount reports as zero rows until a list is assigned to the
     * public field.
     */
    public AreaSecondAdapter() {
    }

    public AreaSecondAdapter(List<AreaList.Result> areaList) {
        this.areaList = areaList;
    }

    public String getSelectedAreaId() {
        return selectedAreaId;
    }

    public void setSelectedAreaId(String selectedAreaId) {
        this.selectedAreaId = selectedAreaId;
    }

    @Override
    public int getCount() {
        return areaList != null ? areaList.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (areaList.size() > 0) {
            AreaSecondHolder holder;

            if (convertView == null) {
                holder = new AreaSecondHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_area_second,parent,false);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.rl_area);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
                convertView.setTag(holder);
            } else {
                holder = (AreaSecondHolder)convertView.getTag();
            }

            AreaList.Result result = areaList.get(position);

            if(result != null) {
                String areaName = "";

                if (!StringUtils.isEmpty(result.areaName)) {
                    areaName = result.areaName;
                }

                // Tests result.areaName itself, not the defaulted areaName, so a first row with a
                // null name also gets the literal label. Example: position 0 named "全国" keeps its
                // name, while position 0 with any other name shows "不限".
                if ( (position == 0) && !"全国".equals(result.areaName) ) {
                    holder.textView.setText("不限");
                } else {
                    holder.textView.setText(areaName);
                }

                // Text color is set in both branches so that a recycled row loses an earlier
                // highlight; a null selectedAreaId matches no row.
                if(result.areaId != null && result.areaId.equals(selectedAreaId)) {
                    holder.textView.setTextColor(parent.getContext().getResources().getColor(R.color.text_blue));
                } else {
                    holder.textView.setTextColor(parent.getContext().getResources().getColor(R.color.text_black));
                }

            } else {
                // A null entry only clears the text; the color stays as the recycled row left it.
                holder.textView.setText("");
            }
        }

        return convertView;
    }

    class AreaSecondHolder {
        LinearLayout layout;
        TextView textView;
    }
}
