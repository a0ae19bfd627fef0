/*
 * Builds a clickable grid tile, inflated from a layout resource, that holds an icon, a caption and
 * an "open soon" marker. All setup happens in the three-argument constructor: selector background,
 * styled attributes for the open state, two icon resources and the caption, inflation, and then
 * setItemOpen. setItemOpen ties state to visuals: it shows or hides the marker, swaps the icon
 * when a resource is known, and makes the tile clickable only while open. A resource value of -1
 * means the attribute was not supplied.
 */
package com.zenvonex.pavo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.LogUtils;

public class MicroSiteItem extends LinearLayout {

	private Context context;

	private TextView openSoonView;
	private ImageView iconView;
	private TextView textView;

	private boolean itemOpen;
	private int imgOnOpenRes;
	private int imgOnCloseRes;
	private int textResId;

	/**
	 * The debug log runs after delegation, so the three-argument constructor's log appears first.
	 */
	public MicroSiteItem(final Context context) {
		this(context, null);
		LogUtils.debug("MicroSiteItem.MicroSiteItem(Context context)");
	}

	public MicroSiteItem(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
		LogUtils.debug("MicroSiteItem.MicroSiteItem(Context context, AttributeSet attrs)");
	}

	@SuppressLint("NewApi")
	public MicroSiteItem(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		LogUtils.debug("MicroSiteItem.MicroSiteItem(Context context, AttributeSet attrs, int defStyle)");
        if (Build.VERSION.SDK_INT >= 16) {
			setBackground(getResources().getDrawable(
					R.drawable.sel_micro_site_item));
        } else {
			setBackgroundDrawable(getResources().getDrawable(
					R.drawable.sel_micro_site_item));
        }
		// setItemOpen at the end of the constructor overrides this, setting clickability to the
		// open state.
		setClickable(true);

		this.context = context;
		
		// Values are read by index within the MicroSite styleable; a missing attribute gives false
		// for the open flag and -1 for each resource.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MicroSite);
		itemOpen = a.getBoolean(0, false);
		imgOnOpenRes = a.getResourceId(2, -1);
		imgOnCloseRes = a.getResourceId(3, -1);
		textResId = a.getResourceId(1, -1);
		// The TypedArray must not be read after recycle, so every value is copied into fields
		// first.
		a.recycle();
		LogUtils.debug("MicroSiteItem.MicroSiteItem() " + itemOpen + ", " + imgOnOpenRes + ", " + imgOnCloseRes);
		
		// With attachToRoot true, inflate returns this layout itself, so the params on the next
		// lines are set on the tile.
		View tempView = LayoutInflater.from(getContext()).inflate(
				R.layout.gridview_item_micro_site, this, true);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tempView.setLayoutParams(params);

		
		// These lookups find the children because the inflated views were attached to this layout.
		openSoonView = (TextView) findViewById(R.id.tv_open_soon);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		textView = (TextView) findViewById(R.id.tv_text);

		if (textResId != -1) {
			textView.setText(textResId);
		}
		
		// Applies the initial state. For example, with no open attribute the marker is visible,
		// the close icon is used if one was given, and the tile is not clickable.
		setItemOpen(itemOpen);

		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public boolean isItemOpen() {
		return itemOpen;
	}

	public void setItemOpen(final boolean itemOpen) {
		if (itemOpen) {
			openSoonView.setVisibility(View.GONE);
			// A -1 resource leaves the current icon unchanged instead of clearing it.
			if (imgOnOpenRes != -1) {
				iconView.setImageResource(imgOnOpenRes);
			}

		} else {
			openSoonView.setVisibility(View.VISIBLE);
			if (imgOnCloseRes != -1) {
				iconView.setImageResource(imgOnCloseRes);
			}

		}

		this.itemOpen = itemOpen;
		setClickable(itemOpen);
	}

	public int getImgOnOpen() {
		return imgOnOpenRes;
	}

	public void setImgOnOpen(final int imgOnOpen) {
		// Only stores the id; the icon changes at the next setItemOpen call.
		this.imgOnOpenRes = imgOnOpen;
	}

	public int getImgOnClose() {
		return imgOnCloseRes;
	}

	public void setImgOnClose(final int imgOnClose) {
		// Only stores the id; the icon changes at the next setItemOpen call while closed.
		this.imgOnCloseRes = imgOnClose;
	}

	public void setItemText(final int resId) {
		textView.setText(resId);
	}
	
	public void setItemText(String text) {
		textView.setText(text);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
	}

}
