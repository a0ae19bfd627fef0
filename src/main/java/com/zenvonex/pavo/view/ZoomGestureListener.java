/*
 * Double-tap steps the zoom through fixed levels: a scale below 2 goes to 2, a scale from 2 up to
 * 4 goes to 4, and anything else goes to maxScale. Each step animates around the tap point, e.g.
 * 1.5 becomes 2 and 3 becomes 4.
 */
package com.zenvonex.pavo.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ZoomImageView zoomView;
	
	ZoomGestureListener(ZoomImageView view){
		zoomView = view;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Double-taps are ignored while a zoom animation is running.
		if(!zoomView.animating){
			float x = e.getX();  
            float y = e.getY(); 
            Log.e("DoubleTap", zoomView.getScale() + " , " + zoomView.maxScale);
            if(zoomView.getScale() < 2f)  
            {  
            	// The animation is posted 16 ms later, and animating is set so further double-taps
            	// are skipped.
            	zoomView.postDelayed(zoomView.new ZoomAnimation(2f, x, y), 16L);  
            	zoomView.animating = true;
            }else if((zoomView.getScale() >= 2f) && (zoomView.getScale() < 4f)){
            	zoomView.postDelayed(zoomView.new ZoomAnimation(4f, x, y), 16L);
            	zoomView.animating = true;
            }  
            else  
            {
            	zoomView.postDelayed(zoomView.new ZoomAnimation(zoomView.maxScale, x, y), 16L);
            	zoomView.animating = true;
            }
		}
		// The double-tap is always consumed, even while it is ignored.
		return true;
	}

}
