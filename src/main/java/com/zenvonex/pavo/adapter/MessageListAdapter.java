/*
 * Shows message entries as rows with a title, a time and an optional right arrow, reusing row
 * views through a tag holder. The status field decides both the arrow and whether the title is a
 * fixed success text, and the read flag picks the title color.
 */
package com.zenvonex.pavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.config.RequestConstants;
import com.zenvonex.pavo.response.MessageList;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	public List<MessageList.Results> messages;

	public MessageListAdapter(List<MessageList.Results> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Gives no item; entries are reachable only through the public messages field.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder = null;
		// getCount reports 0 for a null or empty list, so this check holds whenever getView is
		// asked for a row.
		if (messages.size() > 0) {
			if (convertView == null) {
				holder = new MessageHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.listitem_my_message, parent, false);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.arrowView = (ImageView) convertView
						.findViewById(R.id.ic_arrow_right);
				convertView.setTag(holder);
			} else {
				holder = (MessageHolder) convertView.getTag();
			}
			MessageList.Results result = messages.get(position);

			// The arrow is shown when the status is in either of the two RequestConstants sets,
			// and hidden otherwise so recycled rows do not keep it.
			if (RequestConstants.allowedTypes.contains(result.getStatus())
					|| RequestConstants.allowedCategories.contains(result
							.getStatus())) {
				holder.arrowView.setVisibility(View.VISIBLE);
			} else {
				// 隐藏右侧箭头
				holder.arrowView.setVisibility(View.GONE);
			}

			// Statuses "1" and "6" share the fixed reservation-success title instead of the server
			// content.
			if ("1".equals(result.getStatus())
					|| "6".equals(result.getStatus())) {
				holder.titleView.setText(R.string.reserve_success);
			} else {
				holder.titleView.setText(result.getContent());
			}

			// A read flag of "1" dims the title to gray; any other value, null included, keeps it
			// black.
			if ("1".equals(result.getIsRead())) {
				holder.titleView.setTextColor(parent.getContext()
						.getResources().getColor(R.color.text_gray));
			} else {
				holder.titleView.setTextColor(parent.getContext()
						.getResources().getColor(R.color.text_black));
			}
			// Date and time are joined with a single space, and a null part prints as the text
			// null.
			holder.timeView
					.setText(result.getNotifyDate() + " "
							+ result.getNotifyTime());
		}
		return convertView;
	}

	class MessageHolder {
		TextView titleView;
		TextView timeView;
		ImageView arrowView;
	}
}
