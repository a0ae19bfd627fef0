/*
 * Renders a list of first-level areas, one row per AreaList.Result, and marks the row whose areaId
 * equals a stored selected id. The caller supplies the list and sets the selected id. getView
 * reuses recycled rows through an AreaFirstHolder kept in the view tag, and it repaints every
 * visual property on each call so that a highlight never carries over from the row's earlier use.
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
import com.zenvonex.pavo.entity.AreaList;
import com.zenvonex.pavo.utils.StringUtils;

import java.util.List;

public class AreaFirstAdapter extends BaseAdapter {
    /**
     * Public, so callers can replace or change the data directly; getCount treats a null list as
     * zero rows.
     */
    public List<AreaList.Result> areaList;
    private String selectedAreaId;

    public AreaFirstAdapter(List<AreaList.Result> areaList){
        this.areaList = areaList;
    }

    public String getSelectedAreaId() {
        return selectedAreaId;
    }

    /**
     * Only stores the id; rows show the change the next time getView binds them, for example after
     * notifyDataSetChanged.
     */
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
            AreaFirstHolder holder;

            // On a row's first use, the layout is inflated against the parent without being
            // attached, and the child views are cached in the tag so that later recycles skip
            // findViewById.
            if (convertView == null) {
                holder = new AreaFirstHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_area_first,parent,false);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_area);
                holder.arrowView = (ImageView)convertView.findViewById(R.id.iv_arrow);
                holder.textView = (TextView)convertView.findViewById(R.id.tv_text);
                convertView.setTag(holder);
            }else {
                holder = (AreaFirstHolder)convertView.getTag();
            }

            AreaList.Result result = areaList.get(position);

            if(result != null) {
                String areaName = "";

                if (!StringUtils.isEmpty(result.areaName)) {
                    areaName = result.areaName;
                }

                holder.textView.setText(areaName);

                // A null selectedAreaId or a null areaId never matches, so then no row is
                // highlighted. Both branches set the arrow, the text color and the background
                // because the row may be recycled from a highlighted one. INVISIBLE keeps the
                // arrow's space so that the text does not shift.
                if(result.areaId != null && result.areaId.equals(selectedAreaId)) {
                    holder.arrowView.setVisibility(View.VISIBLE);
                    holder.textView.setTextColor(parent.getResources().getColor(R.color.text_black));
                    convertView.setBackgroundColor(Color.WHITE);
                } else {
                    holder.arrowView.setVisibility(View.INVISIBLE);
                    holder.textView.setTextColor(parent.getResources().getColor(R.color.text_gray));
                    convertView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                // A null entry resets the row to the unselected look rather than keeping the
                // recycled row's content.
                holder.textView.setText("");
                holder.arrowView.setVisibility(View.INVISIBLE);
                holder.textView.setTextColor(parent.getResources().getColor(R.color.text_gray));
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        return convertView;
    }

    class AreaFirstHolder {
        RelativeLayout layout;
        ImageView arrowView;
        TextView textView;
    }
}
