package com.zenvonex.pavo.view.photoview;

import android.content.Context;

import com.zenvonex.pavo.view.ZoomImageView;

/**
 * A photo page with pinch and double-tap zoom: the zoom of ZoomImageView.
 */
public class PhotoView extends ZoomImageView {

	public PhotoView(Context context) {
		super(context);
	}
}
