/*
 * Passing empty or null text to either setter hides that side with GONE, and the remaining side
 * then gets the full row through its weight. A tap on the right text reaches the listener only
 * after setListener has supplied one.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Provide a left and a right TextView for the use of displaying info.
 * The width, left margin, right margin of two TextViews are set to equal to each other.
 * Right TextView is clickable.
 * 
 */
public class SymmetricTextView extends LinearLayout implements View.OnClickListener {
	private TextView leftTextView;
	private TextView rightTextView;

	private SideClickListener listener;

	public SymmetricTextView(final Context context) {
		this(context, null);
	}

	public SymmetricTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.HORIZONTAL);
		leftTextView = new TextView(getContext());
		rightTextView = new TextView(getContext());

		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Margins of 13 are raw pixels, not dp.
		params.leftMargin = 13;
		params.topMargin = 13;
		params.bottomMargin = 13;
		// Both halves have weight 1 and wrap-content width, so leftover width is split equally
		// between them.
		params.weight = 1;
		leftTextView.setLayoutParams(params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.rightMargin = 13;
		params.topMargin = 13;
		params.bottomMargin = 13;
		params.weight = 1;
		rightTextView.setLayoutParams(params);
		rightTextView.setGravity(Gravity.RIGHT);

		leftTextView.setTextColor(Color.parseColor("#797979"));
		rightTextView.setTextColor(Color.parseColor("#797979"));

		addView(leftTextView);
		addView(rightTextView);

		rightTextView.setOnClickListener(this);

	}

	public void setLeftText(final String text) {
		// TextUtils.isEmpty treats null and "" alike, so either hides the left side.
		if (TextUtils.isEmpty(text)) {
			leftTextView.setVisibility(View.GONE);
		} else {
			leftTextView.setVisibility(View.VISIBLE);
			leftTextView.setText(text);
		}
	}

	public void setRightText(final String text) {
		if (TextUtils.isEmpty(text)) {
			rightTextView.setVisibility(View.GONE);
		} else {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(text);
		}
	}

	@Override
	public void onClick(final View v) {
		if (v == rightTextView) {
			// Without a listener, taps on the right text are ignored.
			if (listener != null) {
				listener.onRightClick();
			}
		}
	}

	public interface SideClickListener {
		public void onRightClick();

		public void onLeftClick();
	}

	public void setListener(final SideClickListener listener) {
		this.listener = listener;
	}

}
