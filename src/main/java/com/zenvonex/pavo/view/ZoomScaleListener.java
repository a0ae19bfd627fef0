package com.zenvonex.pavo.view;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom, ignored while a double-tap zoom animation runs.
 */
class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final ZoomImageView zoomView;

	ZoomScaleListener(ZoomImageView view) {
		zoomView = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (!zoomView.animating && zoomView.getDrawable() != null) {
			zoomView.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		}
		return true;
	}
}
