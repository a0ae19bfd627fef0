/*
 * Builds a horizontal row with a single-line label on the left and a single-line input field on
 * the right, both at 15dp text size. Every constructor runs initViews, which creates both
 * children, clears the input's background and applies margins of 2dp and 5dp converted to pixels.
 * The public methods below each act on one child, most of them on the input field: text, hint,
 * listeners, input type, focusability and layout params. Methods that cast getLayoutParams to
 * LinearLayout.LayoutParams depend on initViews having already given both children such params.
 */
package com.zenvonex.pavo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.DensityUtils;

public class CustomEditText extends LinearLayout {

	/**
	 * Label shown left of the input; its text comes only from setCustomText.
	 */
	private TextView customTextView;
	private EditText inputView;

	public void setEditTextEnabled(final boolean enabled) {
		inputView.setEnabled(enabled);
	}

	public CustomEditText(final Context context) {
		this(context, null);
	}

	public CustomEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews(context);

	}

	public CustomEditText(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);

	}

	@SuppressLint("NewApi")
	private void initViews(final Context context) {
		// The base 2dp spacing, converted once to pixels and reused for most margins of both
		// children.
		int margins = DensityUtils.dipToPx(getContext(), 2);
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(getResources().getColor(R.color.transparent));

		customTextView = new TextView(context);
		customTextView.setSingleLine(true);
		customTextView.setTextColor(Color.BLACK);
		customTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		customTextView.setBackgroundResource(0);

		inputView = new EditText(context);
        // setBackground exists only from API level 16, which is why the version check and the
        // NewApi suppression are needed.
        if (Build.VERSION.SDK_INT >= 16) {
            inputView.setBackground(null);
        } else {
        	setBackgroundDrawable(null);
        }
		inputView.setSingleLine(true);
		inputView.setBackgroundResource(0);
		inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// The label has no right margin, so the gap between label and input comes only from the
		// input's 5dp left margin.
		params.leftMargin = margins;
		params.rightMargin = 0;
		params.topMargin = margins;
		params.bottomMargin = margins;
		customTextView.setLayoutParams(params);

		// With MATCH_PARENT width in a horizontal row, the input fills whatever width the
		// wrap-content label leaves.
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.leftMargin = DensityUtils.dipToPx(getContext(), 5);
		params.rightMargin = margins;
		params.topMargin = margins;
		params.bottomMargin = margins;

		inputView.setLayoutParams(params);
		// Adding order sets the visual order: the label first on the left, then the input.
		addView(customTextView);
		addView(inputView);
	}

	public void setCustomText(final String text) {
		customTextView.setText(text);
	}

	public String getText() {
		return inputView.getText().toString();
	}

	public void setEditTextHintColor(final int color) {
		inputView.setHintTextColor(color);
	}

	/**
	 * The span is built with dip set to true, so textSize is read as dp, and it covers the whole
	 * hint. For example, hint "Name" with 12 shows all four characters at 12dp, while typed text
	 * stays at 15dp.
	 */
	public void setHintWithTextSize(final String hint, final int textSize) {
		SpannableString ss = new SpannableString(hint);
		ss.setSpan(new AbsoluteSizeSpan(textSize, true), 0, ss.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		inputView.setHint(new SpannedString(ss));
	}

	public void setEditTextClickListener(final OnClickListener onClickListener) {
		inputView.setOnClickListener(onClickListener);
	}

	public void setEditTextTouchListener(final OnTouchListener onTouchListener) {
		inputView.setOnTouchListener(onTouchListener);
	}

	public enum CustomEditTextType {
		TYPE_NO_INPUT
	}

	/**
	 * TYPE_NO_INPUT sets TYPE_NULL, so the field takes no keyboard text, and gives it a gray frame
	 * background. Every other value skips the switch and changes nothing before the focus
	 * requests.
	 */
	public void setInputType(final CustomEditTextType type) {
		switch (type) {
		case TYPE_NO_INPUT:
			inputView.setInputType(InputType.TYPE_NULL);
			inputView
					.setBackgroundResource(R.drawable.frame_edit_gray);
			break;

		default:
			break;
		}

		// Focus is requested in touch mode and then normally for any type, so the input ends up
		// focused after each call.
		inputView.requestFocusFromTouch();
		inputView.requestFocus();
	}

	public void setEditTextText(final String text) {
		inputView.setText(text);
	}

	public void setEditTextInputType(final int inputType) {
		inputView.setInputType(inputType);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setEditTextMargins(int left, int right, int top, int bottom) {
		// The cast works because initViews gave the input LinearLayout.LayoutParams. Values are
		// raw pixels and replace the dp-based margins. Setting the params again makes the view
		// request a new layout.
		LayoutParams params = (LayoutParams) inputView.getLayoutParams();
		params.leftMargin = left;
		params.rightMargin = right;
		params.topMargin = top;
		params.bottomMargin = bottom;
		
		inputView.setLayoutParams(params);
	}
	
	public void setEditWeight(int weight) {
		LayoutParams params = (LayoutParams) inputView.getLayoutParams();
		// The weight takes effect once the params are reassigned on the next line.
		params.weight = weight;
		
		inputView.setLayoutParams(params);
	}
	
	public void setTextWeight(int weight) {
		LayoutParams params = (LayoutParams) customTextView.getLayoutParams();
		params.weight = weight;
		
		customTextView.setLayoutParams(params);
	}
	
	/**
	 * Width and height are pixels or LayoutParams constants such as WRAP_CONTENT, and they replace
	 * the wrap-content size set in initViews.
	 */
	public void setTextViewSize(int width, int height) {
		LayoutParams params = (LayoutParams) customTextView.getLayoutParams();
		params.width = width;
		params.height = height;
		
		customTextView.setLayoutParams(params);
	}
	
	/**
	 * Passing false makes the input unable to take focus.
	 */
	public void setEditFocus(boolean hasFocus) {
		inputView.setFocusable(hasFocus);
	}
}
