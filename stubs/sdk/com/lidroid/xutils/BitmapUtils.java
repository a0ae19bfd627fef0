// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: shows an image, from an
// http(s) URL or a local file path, in an ImageView. It hands the work to Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {

	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public void display(ImageView imageView, String uri) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		// A plain path names a local file.
		if (uri != null && uri.length() > 0 && !uri.contains("://")) {
			uri = "file://" + uri;
		}
		loader.displayImage(uri, imageView, OPTIONS);
	}
}
