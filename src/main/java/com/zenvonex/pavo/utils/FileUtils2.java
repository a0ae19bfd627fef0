package com.zenvonex.pavo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvonex.pavo.utils.image.ImageCompressor;

/**
 * 图片文件工具类（拷贝、压缩、按尺寸解码）
 */
public class FileUtils2 {

	/**
	 * 能按图片解码出尺寸时返回true
	 */
	public static boolean isImageFile(String path) {
		if (StringUtils.isEmpty(path)) {
			return false;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return options.outWidth > 0 && options.outHeight > 0;
	}

	public static boolean copyFile(String from, String to) {
		return FileUtils.copyFile(from, to);
	}

	/**
	 * 压缩图片写到to，成功返回true
	 */
	public static boolean compressToFile(String from, String to) {
		return to.equals(ImageCompressor.compress(from, to));
	}

	public static boolean copyImage(String from, String to) {
		return compressToFile(from, to);
	}

	/**
	 * 解码图片，长边不超过maxPx；不能解码时返回null
	 */
	public static Bitmap getBitmap(String path, int maxPx) {
		return ImageCompressor.decodeSampled(path, maxPx);
	}

	public static Bitmap decodeBitmap(String path, int maxPx) {
		return getBitmap(path, maxPx);
	}

	/**
	 * 等比缩小，使长边不超过maxPx；本来就不大时原样返回
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxPx) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int max = Math.max(w, h);
		if (max <= maxPx) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, w * maxPx / max, h * maxPx / max, true);
	}
}
