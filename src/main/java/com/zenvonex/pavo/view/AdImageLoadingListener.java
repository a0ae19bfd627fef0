/*
 * Image-loading callbacks for the ad flipper that toggle a progress bar and record successfully
 * loaded URLs in the flipper's shared sUrlList. A URL recorded on completion keeps the progress
 * bar hidden on later loads of the same image, and failures are reported as a short toast.
 */
package com.zenvonex.pavo.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AdImageLoadingListener extends SimpleImageLoadingListener {

	private final ProgressBar progressBar;
	
	final ADLoopViewFlipper flipper;
	
	AdImageLoadingListener(ADLoopViewFlipper flipper, ProgressBar progressBar) {
		this.flipper = flipper;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The spinner appears only for URLs not yet recorded, so a repeat load of an image shown
		// before gives no spinner.
		if(!flipper.sUrlList.contains(imageUri)){
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
		String message = null;
		// Each failure type maps to a fixed English message for the toast below.
		switch (failReason.getType()) {
			case IO_ERROR:
				message = "Input/Output error";
				break;
			case DECODING_ERROR:
				message = "Image can't be decoded";
				break;
			case NETWORK_DENIED:
				message = "Downloads are denied";
				break;
			case OUT_OF_MEMORY:
				message = "Out Of Memory error";
				break;
			case UNKNOWN:
				message = "Unknown error";
				break;
		}
		Toast.makeText(flipper.context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		// Only a non-null bitmap is recorded, and only once, so the list holds no duplicate URLs.
		if(loadedImage != null && !flipper.sUrlList.contains(imageUri)){
			flipper.sUrlList.add(imageUri);
		}
		// Fades the loaded image in over 500 ms.
		FadeInBitmapDisplayer.animate(view, 500);
	}
}
