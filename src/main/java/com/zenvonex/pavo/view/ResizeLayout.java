/*
 * Extends RelativeLayout to log each size change and pass it on to one optional listener. It can
 * only be created through the context-and-attributes constructor, the one used when inflating from
 * XML.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenvonex.pavo.utils.LogUtils;

public class ResizeLayout extends RelativeLayout {
	/**
	 * Holds at most one listener; each call to setOnResizeListener replaces it, and null turns
	 * reporting off.
	 */
	private OnResizeListener resizeListener;
	
	public interface OnResizeListener {
		public void onResize(int w, int h, int oldw, int oldh);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnResizeListener(OnResizeListener listener) {
		this.resizeListener = listener;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		LogUtils.debug("=>onResize called! " + "w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
		if(resizeListener != null) {
			// On the first size assignment after the view is attached, oldw and oldh are 0.
			resizeListener.onResize(w, h, oldw, oldh);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
