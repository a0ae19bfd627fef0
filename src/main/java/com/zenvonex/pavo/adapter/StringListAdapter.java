package com.zenvonex.pavo.adapter;

import com.zenvonex.pavo.R;

import java.util.List;

/**
 * 字符串列表 (body parts, symptoms): one text row per string, no header, so a row position is the
 * index into the list.
 */
public class StringListAdapter extends SearchHistoryAdapter {

	public StringListAdapter(List<String> items) {
		super(items, R.layout.listitem_guide_part, R.id.tv_part_name);
	}
}
