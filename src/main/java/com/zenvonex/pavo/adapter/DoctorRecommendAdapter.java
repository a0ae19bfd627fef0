/*
 * Binds recommended doctors to recycled rows that show name, grade, department, photo, a booking
 * button and a foldable specialty summary. getView inflates a row or reuses one through its view
 * holder, styles the button from the doctor's registration type, and loads the photo through the
 * shared ImageLoader. Summaries start at three lines. A posted DescriptionLayoutRunnable decides
 * after layout whether to offer expansion. DescriptionExpandClickListener adds the position to
 * expandedPositions, so the row stays expanded whenever it is rebound.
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
import com.zenvonex.pavo.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashSet;
import java.util.List;

public class DoctorRecommendAdapter extends BaseAdapter {

	/**
	 * Held by reference and public, so callers can replace it; getCount reports zero rows for
	 * null.
	 */
	public List<DoctorList.Results> results;
	/**
	 * Row positions whose summary the user expanded; DescriptionExpandClickListener writes them
	 * and getView reads them.
	 */
	HashSet<Integer> expandedPositions = null;

    private DisplayImageOptions imageOptions;

	/**
	 * The image options show the default doctor picture while loading, for an empty URI and on
	 * failure. They cache in memory and on disk, honour EXIF orientation and round corners with
	 * radius 20.
	 */
	public DoctorRecommendAdapter(List<DoctorList.Results> results) {
		super();

		this.results = results;
		this.expandedPositions = new HashSet<Integer>();

		//加入图片缓存信息
		imageOptions = new DisplayImageOptions.Builder()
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Context context = parent.getContext();

		/**
		 * 如果没有医生信息，不显示
		 */
		if(results.size() > 0) {

			DoctorRecommendViewHolder holder;

			// Only a new row inflates the layout and does the findViewById lookups; a recycled row
			// gets its holder back from the tag.
			if (convertView == null) {
				holder = new DoctorRecommendViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recommend_docter, parent, false);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.deptView = (TextView) convertView.findViewById(R.id.tv_dept);
				holder.summaryView = (TextView) convertView.findViewById(R.id.tv_summary);
				holder.reserveButton = (Button) convertView.findViewById(R.id.btn_reserve);
				holder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);

				convertView.setTag(holder);
			} else {
				holder = (DoctorRecommendViewHolder) convertView.getTag();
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

				holder.deptView.setText(result.getDepartmentName());

				// Made visible again first, because the fallback branch sets it GONE and that
				// state survives recycling.
				holder.reserveButton.setVisibility(View.VISIBLE);
				// Type "1" shows an orange booking button that opens the doctor's detail page.
				// Types "2" and "3" drop any listener left by a recycled row and show the full or
				// stopped label. Any other value hides the button and resets the photo to the
				// default.
				if ("1".equals(result.getRegType())) {
					holder.reserveButton.setText(R.string.reserve);
					holder.reserveButton.setTextColor(parent.getContext().getResources().getColor(R.color.white));
					holder.reserveButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_oragnge);
					holder.reserveButton.setOnClickListener(new RecommendReserveClickListener(this,result,context,parent));

				} else if ("2".equals(result.getRegType())) {
					holder.reserveButton.setOnClickListener(null);
					holder.reserveButton.setText(R.string.reserve_full);
					holder.reserveButton.setTextColor(parent.getContext().getResources().getColor(R.color.white));
					holder.reserveButton.setBackgroundResource(R.drawable.btn_round_rectangle_gray);
				} else if ("3".equals(result.getRegType())) {
					holder.reserveButton.setOnClickListener(null);
					holder.reserveButton.setText(R.string.reserve_stop);
					holder.reserveButton.setTextColor(parent.getContext().getResources().getColor(R.color.reserve_stop_gray));
					holder.reserveButton.setBackgroundResource(R.drawable.btn_round_rectangle_frame_gray);
				} else{
					holder.picture.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_doctor_img_default));
					holder.reserveButton.setVisibility(View.GONE);
				}

				holder.summaryView.setText(result.getSpecialtydesc());

				// An empty description gets three lines and no icon or listener. An expanded
				// position gets 100 lines and no fold controls. Any other row returns to three
				// lines and posts the fold check, because the line count is only known after
				// layout.
				if(!StringUtils.isEmpty(result.getSpecialtydesc())) {
					// The lookup boxes the position; HashSet matches by equals, so any Integer
					// with the same value is found.
					if(expandedPositions.contains(new Integer(position))) {
						holder.summaryView.setMaxLines(100);
						holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
						holder.summaryView.setOnClickListener(null);
					} else {
						holder.summaryView.setMaxLines(3);

						// Posted to the view's message queue, so it runs after the pending layout
						// pass for the new text.
						holder.summaryView.post(new DescriptionLayoutRunnable(this,holder,parent,position));
					}

				} else {
					holder.summaryView.setMaxLines(3);
					holder.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					holder.summaryView.setOnClickListener(null);
				}

				// The loader's loading, empty-URI and failure images replace whatever the row
				// showed, including the default set in the fallback branch.
				ImageLoader.getInstance().displayImage(result.getDoctorHeadImage(), holder.picture, imageOptions);

			}
		}

		return convertView;
	}
	
	/*
	 * 管理显示组件
	 */
	class DoctorRecommendViewHolder {
		TextView nameView;
		TextView titleView;
		TextView deptView;
		TextView summaryView;
		/**
		 * Declared as a TextView although the lookup casts to Button; only TextView methods are
		 * called on it.
		 */
		TextView reserveButton;
		ImageView picture;
	}
}
