/*
 * Stacks UploadImageView rows vertically and appends one more each time the newest row is clicked.
 * addUploadView switches the current last row to MODE_ADD and removes its click listener, then
 * appends a new row with this layout as its click and remove listener. This way only the newest
 * row reacts to clicks. nextId rises by one before each added row and becomes that row's view id.
 * The two-argument constructor creates the first row through initViews.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class UploadImageLayout extends LinearLayout implements View.OnClickListener, UploadImageView.OnRemoveListener {
	/**
	 * The first row gets id 0 and later rows get 1, 2 and so on.
	 */
	private int nextId = 0;
	
	public UploadImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public UploadImageLayout(Context context) {
		this(context, null);
	}

	public UploadImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		
		addUploadView();
	}

	public void addUploadView() {
		UploadImageView view = new UploadImageView(getContext());
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		params.topMargin = 5;
		view.setLayoutParams(params);
		
		view.setId(nextId);
		view.setRemoveListener(this);
		
		// The cast assumes every child is an UploadImageView, which holds while rows are added
		// only through addUploadView.
		int count = getChildCount();
		if(count > 0) {
			UploadImageView theView = (UploadImageView) getChildAt(count-1);
			// Removing the listener means a row already switched to add mode no longer appends
			// rows when clicked.
			theView.setOnClickListener(null);
			theView.setMode(UploadImageView.UploadImageViewMode.MODE_ADD);
		}
		
		view.setOnClickListener(this);
		addView(view);
	}
	
	@Override
	public void onClick(View v) {
		// add a new UploadImageView at the end of the layout
		nextId++;
		// The counter is raised before the new row is built, so after two clicks the rows carry
		// ids 0, 1 and 2.
		addUploadView();
	}

	@Override
	public void onRemove(View v) {
		// Removes the given row from this layout.
		removeView(v);
	}
}
