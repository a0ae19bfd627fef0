/*
 * Layers a gray label over a single-line EditText in a RelativeLayout and shows one of them at a
 * time. setMode switches them: MODE_LABEL shows the label and hides the edit box with GONE,
 * MODE_EDIT does the reverse, and any other value leaves both as they are. initViews starts in
 * MODE_LABEL. The text accessors and the watcher act on the edit box even while it is hidden.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LableEditText extends RelativeLayout {

	public static final int MODE_LABEL = 0;
	public static final int MODE_EDIT = 1;

	private TextView labelView;
	private EditText editView;



	public LableEditText(final Context context) {
		this(context, null);
	}

	public LableEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LableEditText(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	
	

	private void initViews() {
		labelView = new TextView(getContext());
		editView = new EditText(getContext());

		labelView.setTextColor(Color.GRAY);
		labelView.setText("上传图片资料");
		labelView.setTextSize(15);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Centered vertically and, through ALIGN_PARENT_LEFT, pinned to the left edge, with a 15
		// pixel left margin.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = 15;
		labelView.setLayoutParams(params);
		
		editView.setSingleLine(true);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		editView.setLayoutParams(params);
		
		// The label is added after the edit box, so it would draw above it if both were visible.
		addView(editView);
		addView(labelView);
		
		setMode(MODE_LABEL);
	}

	public void setMode(int mode) {
		// The two modes are exact opposites, so exactly one child is visible after a valid mode is
		// set.
		switch (mode) {
		case MODE_LABEL:
			labelView.setVisibility(VISIBLE);

			editView.setVisibility(GONE);
			break;

		case MODE_EDIT:
			labelView.setVisibility(GONE);

			editView.setVisibility(VISIBLE);
			break;

		default:
			break;
		}
		
	}

	public void setStringText(String text) {
		editView.setText(text);
	}
	
	public String getStringText() {
		return editView.getText().toString();
	}
	
	public void setEditTextChangeListener(TextWatcher textWatcher) {
		// The watcher is added, not replaced, so each call registers one more watcher on the edit
		// box.
		editView.addTextChangedListener(textWatcher);
	}

}
