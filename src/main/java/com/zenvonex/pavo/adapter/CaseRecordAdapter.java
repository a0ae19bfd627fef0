/*
 * Lists case records, one row per CaseRecord, showing the hospital, the department, the visit date
 * and the patient name. Each row is inflated once with its four TextViews cached in a
 * CaseRecordHolder tag, and all four views are rebound on every getView call.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.CaseRecord;

import java.util.List;

public class CaseRecordAdapter extends BaseAdapter {

    private List<CaseRecord> records;

    private LayoutInflater inflater;

    public CaseRecordAdapter(List<CaseRecord> records, Context context) {
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position; getItem likewise
        // returns null for a null list.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records == null ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaseRecordHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_my_case_records, null);
            holder = new CaseRecordHolder();
            holder.hospitalNameView = (TextView) convertView
                    .findViewById(R.id.listitem_my_case_records_hospital_name);
            holder.departmentView = (TextView) convertView
                    .findViewById(R.id.listitem_my_case_records_department);
            holder.dateView = (TextView) convertView.findViewById(R.id.listitem_my_case_records_date);
            holder.sufferer = (TextView) convertView.findViewById(R.id.listitem_my_case_records_sufferer);
            convertView.setTag(holder);
        } else {
            holder = (CaseRecordHolder) convertView.getTag();
        }
        // All four fields are set on every call, so a recycled row never keeps another record's
        // text.
        holder.hospitalNameView.setText(records.get(position).hospital);
        holder.departmentView.setText(records.get(position).department);
        // Date and name are prefixed with fixed labels and two spaces; string concatenation turns
        // a null field into the text "null".
        holder.dateView.setText("就诊日期:  " + records.get(position).date);
        holder.sufferer.setText("就诊人:  " + records.get(position).name);
        return convertView;
    }

    static class CaseRecordHolder {
        TextView hospitalNameView;
        TextView departmentView;
        TextView dateView;
        TextView sufferer;
    }

}
