/*
 * Lists a doctor's bookable appointment slots. Each row shows the slot time, a line with the
 * resource type and expense, and a booking button. Rows are recycled through a view holder, and
 * the button's label, colours, background and click handling follow the slot's resource status. A
 * tap on an open slot goes to ReserveRegisterClickListener, which calls initReserve on the
 * DoctorDetailActivity held here.
 */
package com.zenvonex.pavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.DoctorResourceList;
import com.zenvonex.pavo.ui.doct.DoctorDetailActivity;

import java.util.List;

public class ReserveRegisterAdapter extends BaseAdapter {

	public List<DoctorResourceList.Results> resources;

	/**
	 * Package-visible, so ReserveRegisterClickListener can reach initReserve through it.
	 */
	DoctorDetailActivity activity;

	public ReserveRegisterAdapter(DoctorDetailActivity activity,
			List<DoctorResourceList.Results> results) {
		super();

		this.activity = activity;
		this.resources = results;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return resources != null ? resources.size() : 0;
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
		/**
		 * 如果没有医生资源信息，不显示
		 */
		if(resources.size() > 0) {
			ReserveRegisterViewHolder holder;



			if (convertView == null) {
				holder = new ReserveRegisterViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_reserve_register, parent, false);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
				holder.reserveButton = (Button) convertView.findViewById(R.id.btn_reserve);

				convertView.setTag(holder);
			} else {
				holder = (ReserveRegisterViewHolder) convertView.getTag();
			}



			final DoctorResourceList.Results result = resources.get(position);

			if(result != null) {
				holder.timeView.setText(result.getResourceDateView());
				// Two spaces separate the resource type text from the expense text.
				holder.priceView.setText(result.getResourceTpyeText()+"  "+result.getExpenseText());

				// Made visible again first, because the unknown-status branch hides the button and
				// rows are recycled.
				holder.reserveButton.setVisibility(View.VISIBLE);
				// Status "1" is open and gets a new listener bound to this slot. Statuses "2" and
				// "3" show the full or stopped label and drop any listener left by a recycled row.
				// Any other value hides the button.
				if("1".equals(result.getResourceStatus()))
				{
					holder.reserveButton.setText(R.string.reserve);
					holder.reserveButton.setTextColor(parent.getContext().getResources().getColor(R.color.white));
					holder.reserveButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_oragnge);
					holder.reserveButton.setOnClickListener(new ReserveRegisterClickListener(this,result));
				}
				else if("2".equals(result.getResourceStatus()))
				{
					holder.reserveButton.setOnClickListener(null);
					holder.reserveButton.setText(R.string.reserve_full);
					holder.reserveButton.setTextColor(parent.getContext().getResources().getColor(R.color.white));
					holder.reserveButton.setBackgroundResource(R.drawable.btn_round_rectangle_gray);
				}
				else if("3".equals(result.getResourceStatus()))
				{
					holder.reserveButton.setOnClickListener(null);
					holder.reserveButton.setText(R.string.reserve_stop);
					holder.reserveButton.setTextColor(parent.getContext().getResources().getColor(R.color.reserve_stop_gray));
					holder.reserveButton.setBackgroundResource(R.drawable.btn_round_rectangle_frame_gray);
				}
				else
				{
					holder.reserveButton.setVisibility(View.GONE);
				}
			}
			else
			{
				// A null slot blanks both texts and removes the listener, so a reused row cannot
				// book a previous slot.
				holder.timeView.setText("");
				holder.priceView.setText("");
				holder.reserveButton.setOnClickListener(null);
			}
		}

		return convertView;
	}

	/*
	 * 管理显示组件
	 */
	class ReserveRegisterViewHolder {
		TextView timeView;
		TextView priceView;
		Button reserveButton;
	}
}
