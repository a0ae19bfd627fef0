/*
 * Opens the photo viewer at the tapped thumbnail. It reads the full image list from the grid's
 * CaseImageAdapter and passes it along with the tapped position as the starting item.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.adapter.CaseImageAdapter;
import com.zenvonex.pavo.ui.mycase.PhotoViewAct;

import java.io.Serializable;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final ConsultContentDetailActivity activity;

	ImageItemClickListener(final ConsultContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int currentPos, final long l) {
		CaseImageAdapter adapter = (CaseImageAdapter) adapterView.getAdapter();
		Bundle args = new Bundle();
		// The list is cast to Serializable for the Bundle, so the adapter's list type must
		// implement it.
		args.putSerializable("MSG_IMG", ((Serializable) adapter.imageList));
		args.putInt("item", currentPos);
		activity.openActivity(PhotoViewAct.class, args);
	}
}
