/*
 * Lists hospitals with name, grade and a rounded-corner picture loaded through the shared
 * Universal Image Loader instance. getCount treats a null list as empty, and getItem returns null,
 * so callers read entries from the public hospitals list. Rows are recycled through a view holder
 * stored as the view tag.
 */
package com.zenvonex.pavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class HospitalListAdapter extends BaseAdapter {

    private DisplayImageOptions displayOptions;
    public List<HospitalList.Results> hospitals;
    
    public HospitalListAdapter(List<HospitalList.Results> list) {
        super();
        this.hospitals = list;
        // The same default hospital drawable covers loading, an empty URI and a failed load;
        // pictures are cached in memory and on disk, rotated by their EXIF data and drawn with 20
        // px rounded corners.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_hospital_img_default)
                .showImageForEmptyUri(R.drawable.ic_hospital_img_default)
                .showImageOnFail(R.drawable.ic_hospital_img_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))//圆角px
                .build();
    }

    @Override
    public int getCount() {
        return hospitals != null ? hospitals.size() : 0;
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
        if(hospitals.size() > 0){
            HospitalViewHolder holder = null;
            if (convertView == null) {
                holder = new HospitalViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.listitem_hospital, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.levelView = (TextView) convertView.findViewById(R.id.tv_level);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
                convertView.setTag(holder);
            } else {
                holder = (HospitalViewHolder) convertView.getTag();
            }

            // Every field is set on each bind, because a recycled row still carries the previous
            // hospital's text, visibility and image.
            final HospitalList.Results hospital = hospitals.get(position);
            holder.nameView.setText(hospital.getHospName());
            if (!StringUtils.isEmpty(hospital.getHospGraded())) {
                holder.levelView.setText(hospital.getHospGraded());
                holder.levelView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the grade's space, so rows without a grade keep
                // the same layout as rows with one.
                holder.levelView.setVisibility(View.INVISIBLE);
            }

            // Uses the shared loader without initializing it, so ImageLoader.init must have run
            // before the first bind.
            ImageLoader.getInstance().displayImage(hospital.getHospImage(), holder.imageView, displayOptions);
        }
        return convertView;
    }

    class HospitalViewHolder {
        TextView nameView;
        TextView levelView;
        ImageView imageView;
    }
}
