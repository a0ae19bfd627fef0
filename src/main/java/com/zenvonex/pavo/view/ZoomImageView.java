package com.zenvonex.pavo.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted to the view that zooms by pinch and by double tap and pans while zoomed. Scales
 * are relative to the fitted size (1 = fitted). While zoomed in, the parent (a ViewPager) does not
 * take the touches.
 */
public class ZoomImageView extends ImageView {

	boolean animating = false;
	float maxScale = 8f;

	private final Matrix matrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private float fitScale = 1f;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private int lastPointerCount;
	private float lastX;
	private float lastY;

	public ZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
		gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitCenter();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	/**
	 * Scales the drawable to fit the view and centres it; that size is scale 1.
	 */
	private void fitCenter() {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		if (drawable == null || width == 0 || height == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		fitScale = Math.min(width * 1f / dw, height * 1f / dh);
		matrix.reset();
		matrix.postTranslate((width - dw) / 2f, (height - dh) / 2f);
		matrix.postScale(fitScale, fitScale, width / 2f, height / 2f);
		setImageMatrix(matrix);
	}

	float getScale() {
		matrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X] / fitScale;
	}

	/**
	 * Scales by the factor around the point, kept between the fitted size and maxScale.
	 */
	void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		if (scale * factor > maxScale) {
			factor = maxScale / scale;
		} else if (scale * factor < 1f) {
			factor = 1f / scale;
		}
		matrix.postScale(factor, factor, focusX, focusY);
		checkBorderAndCenter();
		setImageMatrix(matrix);
	}

	private RectF getMatrixRectF() {
		RectF rect = new RectF();
		Drawable drawable = getDrawable();
		if (drawable != null) {
			rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	/**
	 * An image larger than the view leaves no gap at its edges; a smaller one is centred.
	 */
	private void checkBorderAndCenter() {
		RectF rect = getMatrixRectF();
		int width = getWidth();
		int height = getHeight();
		float dx = 0;
		float dy = 0;
		if (rect.width() >= width) {
			if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < width) {
				dx = width - rect.right;
			}
		} else {
			dx = width / 2f - rect.right + rect.width() / 2f;
		}
		if (rect.height() >= height) {
			if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < height) {
				dy = height - rect.bottom;
			}
		} else {
			dy = height / 2f - rect.bottom + rect.height() / 2f;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		scaleDetector.onTouchEvent(event);

		// Pans by the move of the pointers' centre.
		float x = 0;
		float y = 0;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= pointerCount;
		y /= pointerCount;
		if (pointerCount != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = pointerCount;
		}
		if (getScale() > 1f && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!animating && getScale() > 1f) {
				matrix.postTranslate(x - lastX, y - lastY);
				checkBorderAndCenter();
				setImageMatrix(matrix);
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastPointerCount = 0;
			break;
		}
		return true;
	}

	/**
	 * Steps the scale toward the target around the focus point, one step every 16 ms, and clears
	 * animating when it gets there.
	 */
	class ZoomAnimation implements Runnable {
		private static final float BIGGER = 1.07f;
		private static final float SMALLER = 0.93f;

		private final float targetScale;
		private final float focusX;
		private final float focusY;
		private final float step;

		ZoomAnimation(float targetScale, float focusX, float focusY) {
			this.targetScale = targetScale;
			this.focusX = focusX;
			this.focusY = focusY;
			this.step = getScale() < targetScale ? BIGGER : SMALLER;
		}

		@Override
		public void run() {
			matrix.postScale(step, step, focusX, focusY);
			checkBorderAndCenter();
			setImageMatrix(matrix);
			float scale = getScale();
			if ((step > 1f && scale < targetScale) || (step < 1f && scale > targetScale)) {
				postDelayed(this, 16L);
			} else {
				float rest = targetScale / scale;
				matrix.postScale(rest, rest, focusX, focusY);
				checkBorderAndCenter();
				setImageMatrix(matrix);
				animating = false;
			}
		}
	}
}
