/*
 * Binds each consultation in the shared list to a recycled row showing its title, summary,
 * creation time, reply count and solved badge. Unsolved rows get a badge click listener that leads
 * to markSolved. SolveCallback then sets the item's flag to "1" and refreshes, so the row redraws
 * as solved.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.ConsultListData;
import com.zenvonex.pavo.http.HttpManager;

import java.util.List;

public class ConsultListAdapter extends BaseAdapter {

	public List<ConsultListData> consultList;
	Context context;

	public ConsultListAdapter(Context context,
			List<ConsultListData> consultList) {
		this.context = context;
		this.consultList = consultList;
	}

	@Override
	public int getCount() {
		// A null list reads as empty rather than failing.
		return consultList != null ? consultList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return consultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refresh() {
		this.notifyDataSetChanged();
	}
	
	public synchronized void markSolved(String consultId, int index) {
		// Only a flag equal to "0", ignoring case, sends the request; any other value is a no-op.
		// The index must still point at the same item when SolveCallback runs, because the
		// callback writes back by position.
		if (consultList.get(index).getIsSolved().equalsIgnoreCase("0")) {
			HttpManager.doStringRequest(true, 0, "https://api.consult-service.example/api/v1/consultation/freeConsultation/solved/" + consultId, null, null, new SolveCallback(this, index));
		}
		
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		ViewHolder holder = null;
		// Freshly inflated rows cache their five text views in a ViewHolder tag, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			convertView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.listitem_consult_list_content, null);
			holder = new ViewHolder();
			
			holder.titleText = (TextView) convertView.findViewById(R.id.advice_title);
			holder.summaryText = (TextView) convertView.findViewById(R.id.advice_content);
			holder.dateText = (TextView) convertView.findViewById(R.id.date_content);
			holder.replyText = (TextView)  convertView.findViewById(R.id.reply_number);
			holder.solvedText = (TextView) convertView.findViewById(R.id.issolved);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		holder.titleText.setText(consultList.get(position).getConsultationTitle());
		holder.summaryText.setText(consultList.get(position).getConsultationSummary());
		holder.dateText.setText(consultList.get(position).getCreateTime());
		// The reply count follows the label in parentheses, so a count of 3 gives the label
		// followed by "(3)".
		holder.replyText.setText(this.context.getResources().getString(R.string.consult_reply_num) + "(" + consultList.get(position).getReplyNumber() + ")");
		//根据是否已解决来设置已解决的TextView的颜色
		if("1".equalsIgnoreCase(consultList.get(position).getIsSolved())){
			holder.solvedText.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.btn_consult_resolved));
			holder.solvedText.setTextColor(this.context.getResources().getColor(R.color.consult_content_gray));
			holder.solvedText.setClickable(false);
		}else{
			holder.solvedText.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.btn_consult_unresolve));
			holder.solvedText.setTextColor(this.context.getResources().getColor(R.color.white));
			
			String consultId = consultList.get(position).getConsultationId();
			// A new listener is made on every bind, so it carries this row's current ID and
			// position.
			holder.solvedText.setOnClickListener(new SolveClickListener(this, consultId, position));
		}
		
		return convertView;
	}

	private class ViewHolder {
		private TextView titleText;
		private TextView summaryText;
		private TextView dateText;
		private TextView replyText;
		private TextView solvedText;
	}
}
