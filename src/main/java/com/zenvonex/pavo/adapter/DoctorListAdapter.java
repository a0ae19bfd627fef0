/*
 * Backs a list of doctors. Each row shows name, grade, specialty and a rounded head image, plus a
 * reserve button whose text, colors and action depend on the doctor's registration type. Only type
 * "1" gets a DoctorReserveClickListener, which uses this adapter's public context and the row's
 * doctor to open the detail screen. Rows are recycled through DoctorViewHolder, so each type
 * branch sets the button state it needs; types "2" and "3" clear any listener left from a
 * reservable doctor.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.DoctorList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 科室医生列表.
 */
public class DoctorListAdapter extends BaseAdapter {
    public List<DoctorList.Results> doctors;
    /**
     * Public because DoctorReserveClickListener reads it for the analytics event.
     */
    public Context context;
    private DisplayImageOptions displayOptions;

    public DoctorListAdapter(Context context,
            List<DoctorList.Results> doctors) {
        this.context = context;
        this.doctors = doctors;
        // The default portrait shows while loading, for an empty URL and on failure. Images are
        // cached in memory and on disk and drawn with 20-pixel rounded corners.
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_doctor_img_default)
        .showImageForEmptyUri(R.drawable.ic_doctor_img_default)
        .showImageOnFail(R.drawable.ic_doctor_img_default).cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(20)).build();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return doctors != null ? doctors.size() : 0;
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
        DoctorViewHolder holder;
        // The size check dereferences doctors, so only getCount guards a null list; with an empty
        // list the row is returned as passed.
        if (doctors.size() > 0) {
            if (convertView == null) {
                holder = new DoctorViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.listitem_dept_docter, parent, false);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.goodAtView = (TextView) convertView
                        .findViewById(R.id.tv_goodat);
                holder.reserveButton = (Button) convertView
                        .findViewById(R.id.btn_reserve);
                holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
                convertView.setTag(holder);
            } else {
                holder = (DoctorViewHolder) convertView.getTag();
            }
            DoctorList.Results result = doctors.get(position);
            // A null entry sets nothing, so the recycled row keeps whatever it showed before.
            if (result != null) {
                String doctorName = result.getDoctorName();
                String doctorGrade = result.getDoctorGrade();

                holder.nameView.setText(doctorName);
                holder.titleView.setText(doctorGrade);
                holder.goodAtView.setText(result.getSpecialtydesc());
                // Made visible on every bind because the fallback branch below hides it and rows
                // are recycled.
                holder.reserveButton.setVisibility(View.VISIBLE);
                // Type "1" can be reserved. It gets an orange button, white text and a listener
                // bound to this doctor and the list parent.
                if ("1".equals(result.getRegType())) {
                    holder.reserveButton.setText(R.string.reserve);
                    holder.reserveButton.setTextColor(parent.getContext()
                            .getResources().getColor(R.color.white));
                    holder.reserveButton
                            .setBackgroundResource(R.drawable.sel_btn_round_rectangle_oragnge);
                    holder.reserveButton
                            .setOnClickListener(new DoctorReserveClickListener(
                                    this, result, parent));
                } else if ("2".equals(result.getRegType())) {
                    // A recycled row may still hold the listener of a reservable doctor, so it is
                    // cleared first. "2" shows the full text in white on gray.
                    holder.reserveButton.setOnClickListener(null);
                    holder.reserveButton.setText(R.string.reserve_full);
                    holder.reserveButton.setTextColor(parent.getContext()
                            .getResources().getColor(R.color.white));
                    holder.reserveButton.setBackgroundResource(
                            R.drawable.btn_round_rectangle_gray);
                } else if ("3".equals(result.getRegType())) {
                    // "3" shows the stop text in gray on a framed background, again with the
                    // listener cleared.
                    holder.reserveButton.setOnClickListener(null);
                    holder.reserveButton.setText(R.string.reserve_stop);
                    holder.reserveButton.setTextColor(parent.getContext()
                            .getResources().getColor(R.color.reserve_stop_gray));
                    holder.reserveButton.setBackgroundResource(
                            R.drawable.btn_round_rectangle_frame_gray);
                } else {
                    // Any other type hides the button and sets the default portrait. The
                    // displayImage call below still runs for this row and replaces that portrait.
                    holder.picView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_doctor_img_default));
                    holder.reserveButton.setVisibility(View.GONE);
                }
                // Runs for every non-null doctor; the options above supply the default portrait
                // for an empty or failing URL.
                ImageLoader.getInstance().displayImage(result.getDoctorHeadImage(),
                        holder.picView, displayOptions);
            }
        }
        return convertView;
    }

    /**
     * 医生列表Holder.
     */
    class DoctorViewHolder {
        /**
         * Views looked up once per inflated row and reused through setTag.
         */
        TextView nameView;
        TextView titleView;
        TextView goodAtView;
        Button reserveButton;
        ImageView picView;
    }

}
