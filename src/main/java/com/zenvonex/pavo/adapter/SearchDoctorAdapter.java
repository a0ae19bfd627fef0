/*
 * Binds doctor search results to recycled rows showing name, grade, a combined hospital and
 * department line, specialty text, a photo and a booking button. getView reuses rows through
 * SearchDoctorViewHolder and builds the hospital line from whichever parts are present. It styles
 * the button from the registration type and loads the photo through the shared ImageLoader. Only
 * the open registration type gets a SearchDoctorClickListener, which opens the doctor detail page.
 */
package com.zenvonex.pavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class SearchDoctorAdapter extends BaseAdapter {

    /**
     * Public and held by reference; getCount reports zero rows for null.
     */
    public List<DoctorList.Results> results;


    /**
     * Built once per adapter. The default doctor picture stands in while loading, for an empty URI
     * and on failure. Images are cached in memory and on disk, EXIF orientation is honoured, and
     * corners are rounded with radius 20.
     */
    private DisplayImageOptions options;

    public SearchDoctorAdapter(List<DoctorList.Results> results) {
        super();

        this.results = results;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_doctor_img_default)
                .showImageForEmptyUri(R.drawable.ic_doctor_img_default)
                .showImageOnFail(R.drawable.ic_doctor_img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public int getCount() {
        return results != null ? results.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so AdapterView.getItemAtPosition yields null for these rows.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        /**
         * 如果没有医生信息，不显示
         */
        if (results.size() > 0) {

            SearchDoctorViewHolder holder;

            // A fresh row does its findViewById lookups once and keeps them in the holder tag; a
            // recycled row reads the holder back.
            if (convertView == null) {
                holder = new SearchDoctorViewHolder();
                convertView =
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.listitem_search_docter, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.deptView = (TextView) convertView.findViewById(R.id.tv_hosp_dept);
                holder.goodAtView = (TextView) convertView.findViewById(R.id.tv_goodat);
                holder.reserveButton = (Button) convertView.findViewById(R.id.btn_reserve);
                holder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);

                convertView.setTag(holder);
            } else {
                holder = (SearchDoctorViewHolder) convertView.getTag();
            }

            final DoctorList.Results result = results.get(position);

            /**
             * 如果没有医生信息，不显示
             */
            if (result != null) {
                String docterName = result.getDoctorName();
                String doctTitle = result.getDoctorGrade();

                holder.nameView.setText(docterName);
                holder.titleView.setText(doctTitle);

                //医院-科室
                StringBuilder sb = new StringBuilder();
                // Non-empty parts are joined with a hyphen. Hospital "A" with department "B" gives
                // "A-B", only "A" gives "A", only "B" gives "B", and with neither part the line is
                // left empty.
                if (!StringUtils.isEmpty(result.getHospName())
                        && !StringUtils.isEmpty(result.getDepartmentName())) {
                    sb.append(result.getHospName()).append("-")
                            .append(result.getDepartmentName());
                } else if (!StringUtils.isEmpty(result.getHospName())) {
                    sb.append(result.getHospName());
                } else if (!StringUtils.isEmpty(result.getDepartmentName())) {
                    sb.append(result.getDepartmentName());
                }
                holder.deptView.setText(sb.toString());

                // Set as is, with no line limit or folding in this list.
                holder.goodAtView.setText(result.getSpecialtydesc());


                // Made visible again first, because the fallback branch sets it GONE on reused
                // rows.
                holder.reserveButton.setVisibility(View.VISIBLE);
                // Type "1" shows an orange booking button with a listener. Types "2" and "3" clear
                // the listener left by a recycled row and show the full or stopped label. Other
                // values hide the button and reset the photo to the default.
                if ("1".equals(result.getRegType())) {
                    holder.reserveButton.setText(R.string.reserve);
                    holder.reserveButton.setTextColor(parent.getContext().getResources()
                            .getColor(R.color.white));
                    holder.reserveButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_oragnge);
                    // The listener captures this row's doctor and the list, so the detail page it
                    // opens matches the tapped row.
                    holder.reserveButton.setOnClickListener(new SearchDoctorClickListener(this,result, parent));

                } else if ("2".equals(result.getRegType())) {
                    holder.reserveButton.setOnClickListener(null);
                    holder.reserveButton.setText(R.string.reserve_full);
                    holder.reserveButton.setTextColor(parent.getContext().getResources()
                            .getColor(R.color.white));
                    holder.reserveButton.setBackgroundResource(R.drawable.btn_round_rectangle_gray);
                } else if ("3".equals(result.getRegType())) {
                    holder.reserveButton.setOnClickListener(null);
                    holder.reserveButton.setText(R.string.reserve_stop);
                    holder.reserveButton.setTextColor(parent.getContext().getResources()
                            .getColor(R.color.reserve_stop_gray));
                    holder.reserveButton.setBackgroundResource(R.drawable.btn_round_rectangle_frame_gray);
                } else {
                    holder.picture.setImageDrawable(parent.getContext().getResources()
                            .getDrawable(R.drawable.ic_doctor_img_default));
                    holder.reserveButton.setVisibility(View.GONE);
                }

                // Runs for every bound doctor; the loading image from the options covers the row
                // until the photo arrives.
                ImageLoader.getInstance().displayImage(result.getDoctorHeadImage(), holder.picture,
                        options);
            }
        }

        return convertView;
    }

    /*
	 * 管理显示组件
	 */
    class SearchDoctorViewHolder {
        TextView nameView;
        TextView titleView;
        TextView deptView;
        TextView goodAtView;
        /**
         * Typed Button, so the cast in getView needs btn_reserve in the layout to be a Button or
         * one of its subclasses.
         */
        Button reserveButton;
        ImageView picture;
    }
}
