package com.zenvonex.pavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.pavo.R;

import java.util.List;

/**
 * 历史搜索列表, one stored keyword per row. Rows map one-to-one onto the list, so the list's
 * footer ("clear history") sits at position size().
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private List<String> contents;
	private final int rowLayout;
	private final int textId;

	public SearchHistoryAdapter(List<String> contents) {
		this(contents, R.layout.listitem_search_histroy, R.id.tv_histroy_content);
	}

	SearchHistoryAdapter(List<String> contents, int rowLayout, int textId) {
		this.contents = contents;
		this.rowLayout = rowLayout;
		this.textId = textId;
	}

	@Override
	public int getCount() {
		return contents != null ? contents.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if (convertView == null) {
			holder = new HistoryViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					rowLayout, parent, false);
			holder.contentView = (TextView) convertView.findViewById(textId);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		holder.contentView.setText(contents.get(position));
		return convertView;
	}

	class HistoryViewHolder {
		TextView contentView;
	}
}
