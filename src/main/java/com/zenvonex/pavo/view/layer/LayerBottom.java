package com.zenvonex.pavo.view.layer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A bottom sheet over the screen: a dimmed background with the content at the bottom. It starts
 * hidden; a tap on the dimmed part hides it.
 */
public class LayerBottom extends FrameLayout {

	private final FrameLayout contentLayout;

	public LayerBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		View dimView = new View(context);
		dimView.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
		dimView.setOnClickListener(new LayerBottomDimClickListener(this));
		addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout = new FrameLayout(context);
		// The content takes its own touches so they don't reach the dimmed part.
		contentLayout.setClickable(true);
		addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		setVisibility(View.GONE);
	}

	/**
	 * Inflates the content into the layer, so that the layer's findViewById finds its views.
	 */
	public void setContent(int layoutRes) {
		contentLayout.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, contentLayout, true);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		slideIn.setDuration(200);
		contentLayout.startAnimation(slideIn);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}
}
