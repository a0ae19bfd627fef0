/*
 * Stacks a TextView capped at two lines above an arrow ImageView. Tapping the arrow switches
 * between two lines and no line limit, and rotates the arrow half a turn. The expanded flag holds
 * the current state and decides which limit and which animation the next tap applies. setText
 * replaces the content, then posts an ExpandableTextLineCheck built with this view to the text
 * view.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;

/**
 * Provides a text view limited to a few lines that can be expanded and
 * collapsed by clicking an arrow below it.
 */
public class ExpandableTextView extends LinearLayout implements
		View.OnClickListener {

	TextView contentView;
	ImageView arrowView;

	final private int collapsedLines = 2;
	/**
	 * Integer.MAX_VALUE as a max-lines value leaves the text effectively unlimited.
	 */
	final private int expandedLines = Integer.MAX_VALUE;
	
	/**
	 * Starts false, which matches the two-line limit applied in initViews.
	 */
	private boolean expanded;
	
	/**
	 * Both rotations pivot on the arrow's own centre (0.5 of its width and height); the expand one
	 * turns it from 0 to 180 degrees, the collapse one back.
	 */
	private RotateAnimation expandAnimation = new RotateAnimation(0, 180,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	
	private RotateAnimation collapseAnimation = new RotateAnimation(180, 0,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	public ExpandableTextView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public ExpandableTextView(final Context context) {
		this(context, null);
	}

	public ExpandableTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		contentView = new TextView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(params);
		contentView.setTextColor(Color.BLACK);
		contentView.setTextSize(15);
		contentView.setMaxLines(collapsedLines);

		arrowView = new ImageView(getContext());
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.topMargin = 2;
		arrowView.setLayoutParams(params);
		arrowView.setBackgroundResource(R.drawable.ic_unfold);
		arrowView.setOnClickListener(this);
		addView(contentView);
		addView(arrowView);

		// set up the rotation animation 
		expandAnimation.setInterpolator(new LinearInterpolator());
		expandAnimation.setDuration(500);
		// Fill-after keeps the arrow at its final angle after the animation; without it the arrow
		// would snap back to its drawable's orientation.
		expandAnimation.setFillAfter(true);
		
		collapseAnimation.setInterpolator(new LinearInterpolator());
		collapseAnimation.setDuration(500);
		collapseAnimation.setFillAfter(true);
	}

	/**
	 * set the content of the TextView
	 * 
	 * @param str
	 */
	public void setText(final String str) {
		contentView.setText(str);
		// Posting queues the check to run later on the UI thread instead of inside setText.
		contentView.post(new ExpandableTextLineCheck(this));

	}

	@Override
	public void onClick(final View v) {
		// The arrow is the only view registered with this listener, but the identity check keeps
		// other sources from toggling.
		if (v == arrowView) {
			toggleExpand();
		}
	}

	private void toggleExpand() {
		// The line limit, the flag and the arrow animation change together, so the arrow angle
		// always matches the current state.
		if (expanded) {
			contentView.setMaxLines(collapsedLines);

			expanded = false;
			
			arrowView.startAnimation(collapseAnimation);
		} else {
			contentView.setMaxLines(expandedLines);
			expanded = true;
			
			arrowView.startAnimation(expandAnimation);
		}

		// Requests a redraw so the new line limit shows at once.
		contentView.invalidate();
	}

}
