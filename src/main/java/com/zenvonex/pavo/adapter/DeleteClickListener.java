package com.zenvonex.pavo.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	private final int position;
	
	final EditRecordsAdapter adapter;

	/**
	 * 删除按钮点击事件监听
	 * 
	 * @param position 点击位置
	 */
	DeleteClickListener(EditRecordsAdapter editrecordsadapter,
			int position) {
		super();
		adapter = editrecordsadapter;
		this.position = position;
	}


	@Override
	public void onClick(View v) {
		// The host is told before removal, so it still sees the old list at this position.
		adapter.listener.onDelete(position);
		adapter.records.remove(position);
		// Edited descriptions are keyed by position, so the later ones move up with their rows.
		adapter.descriptions.remove(position);
		for (int i = position + 1; i <= adapter.records.size(); i++) {
			String description = adapter.descriptions.remove(i);
			if (description != null) {
				adapter.descriptions.put(i - 1, description);
			}
		}
		// Rebinds every row, so the remaining rows get listeners with their new positions.
		adapter.notifyDataSetChanged();
	}

}
