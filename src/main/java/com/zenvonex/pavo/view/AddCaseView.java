/*
 * Builds in code a centered, vertical placeholder tile with an icon above a gray title and a
 * drawable background. setMode with TYPE_CASE_ADDED turns it into a transparent, icon-less message
 * tile that refuses touches.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.DensityUtils;

public class AddCaseView extends LinearLayout {

	private ImageView iconView;
	private TextView titleView;
	
	/**
	 * Set only by setMode. When true, onTouchEvent rejects ACTION_DOWN, so no press or click can
	 * start.
	 */
	private boolean clickDisabled;

	public static enum CaseType {
		TYPE_CASE_DEFALT, TYPE_CASE_ADDED
	}

	public AddCaseView(Context context) {
		this(context, null);
	}

	public AddCaseView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();

	}

	/**
	 * This constructor skips initViews, so such instances have no children and iconView and
	 * titleView stay null.
	 */
	public AddCaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		

		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}
		
		setMeasuredDimension(width, height);
	}

	private void initViews() {
		setBackgroundResource(R.drawable.add_case_view_back);
		// 中央居中
		setGravity(Gravity.CENTER);
		// 纵向排列
		setOrientation(LinearLayout.VERTICAL);
		iconView = new ImageView(getContext());
		iconView.setBackgroundResource(R.drawable.case_add);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and converted to pixels by DensityUtils for the current density.
		iconParams.topMargin = DensityUtils.dp2px(getContext(), 15);
		iconView.setLayoutParams(iconParams);

		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.GRAY);
		titleView.setTextSize(20f);
		titleView.setText(getResources().getString(R.string.my_case_add));
		
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = DensityUtils.dp2px(getContext(), 15);
		titleParams.leftMargin = DensityUtils.dp2px(getContext(), 30);
		titleParams.rightMargin = DensityUtils.dp2px(getContext(), 30);
		titleParams.bottomMargin = DensityUtils.dp2px(getContext(), 15);
		
		titleView.setLayoutParams(titleParams);

		addView(iconView);
		addView(titleView);

	}

	public void setIcon(int resId) {
		iconView.setBackgroundResource(resId);
	}

	/**
	 * Only TYPE_CASE_ADDED changes anything. The default case leaves the tile as built, and
	 * nothing in this class sets clickDisabled back to false.
	 */
	public void setMode(CaseType type) {

		switch (type) {

		case TYPE_CASE_ADDED:
			setBackgroundResource(R.color.transparent);
			iconView.setVisibility(View.INVISIBLE);
			titleView.setText("您尚未添加就诊信息");
			clickDisabled = true;
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on ACTION_DOWN means this view gets no further events from that gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN && clickDisabled) {
			return false;
		}
		return super.onTouchEvent(event);
	}

}
