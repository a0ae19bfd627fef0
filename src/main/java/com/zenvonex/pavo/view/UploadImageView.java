/*
 * Builds one upload row: a fixed-size image placeholder on the left, a description field and a
 * delete button on the right, all created in initViews. The row starts with a disabled field
 * showing placeholder text and a hidden delete button. setMode(MODE_ADD) enables and clears the
 * field, frames it and shows the button, while MODE_DEFAULT hides only the button. Delete clicks
 * go to an UploadImageClickListener made with this row, and removeListener holds the callback the
 * owning layout supplies. onMeasure sizes the description from the width left over by the other
 * children.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvonex.pavo.R;

public class UploadImageView extends RelativeLayout {
	private ImageView imageView;
	private EditText descriptionView;
	private Button deleteButton;

	/**
	 * Package-private and set only through setRemoveListener.
	 */
	OnRemoveListener removeListener;

	public UploadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UploadImageView(Context context) {
		this(context, null);
	}

	public UploadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		imageView = new ImageView(getContext());
		descriptionView = new EditText(getContext());
		deleteButton = new Button(getContext());

		// A 130 by 130 pixel square, centered vertically, 10 pixels from the left edge.
		LayoutParams params = new LayoutParams(130, 130);
		params.leftMargin = 10;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView.setLayoutParams(params);
		imageView.setBackgroundResource(R.drawable.add_image);

		params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM, imageView.getId());
		// 150 equals the image's 10 pixel margin plus its 130 pixel width, plus a 10 pixel gap
		// before the description.
		params.leftMargin = 150;
		descriptionView.setLayoutParams(params);
		// Stays disabled until setMode(MODE_ADD) turns the row into an editable entry.
		descriptionView.setEnabled(false);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.rightMargin = 10;
		deleteButton.setLayoutParams(params);
		deleteButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_red);
		deleteButton.setText("删除");
		deleteButton.setTextColor(Color.WHITE);
		deleteButton.setOnClickListener(new UploadImageClickListener(this));
		deleteButton.setVisibility(GONE);

		descriptionView.setSingleLine(true);
		descriptionView.setBackgroundResource(R.color.transparent);
		descriptionView.setText("上传图片资料");

		addView(imageView);
		addView(descriptionView);
		addView(deleteButton);

	}

	/**
	 * The description width is recomputed on every measure. It is half the width left after
	 * subtracting the widths of the non-EditText children. For example, at width 720
	 * with 220 px of other children, the description gets (720 - 220) / 2 = 250 px.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Measuring each child first gives wrap-content children such as the delete button a
			// measured width for the sum below.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}

		int remainderWidth = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (!(child instanceof EditText)) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
				// A fixed width in the params counts as is, for example 130 for the image; a
				// wrap-content child such as the button adds its measured width.
				remainderWidth += params.width >= 0 ? params.width : child.getMeasuredWidth();
			}
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descriptionView.getLayoutParams();
		// Only the description's params change; the onMeasure comment above traces the halving.
		params.width = (width - remainderWidth) / 2;
		// A second measure pass applies the new description width in this same pass instead of at
		// the next one.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public enum UploadImageViewMode {
		MODE_ADD, MODE_DEFAULT
	}

	public void setMode(UploadImageViewMode mode) {
		// Each mode changes only the parts named in its case; MODE_DEFAULT leaves the field's
		// enabled state, text and frame as they were.
		switch (mode) {
		case MODE_ADD:
			descriptionView.setEnabled(true);
			// Clearing the text removes the placeholder shown in the default state.
			descriptionView.setText("");
			descriptionView.setBackgroundResource(R.drawable.frame_edit_gray);
			deleteButton.setVisibility(VISIBLE);
			break;

		case MODE_DEFAULT:
			deleteButton.setVisibility(GONE);
			break;
		}

	}

	public interface OnRemoveListener {
		public void onRemove(View v);
	}

	public void setRemoveListener(OnRemoveListener listener) {
		this.removeListener = listener;
	}

}
