package com.zenvonex.pavo.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvonex.pavo.config.RequestConstants;
import com.zenvonex.pavo.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class ImageCompressor {

	/** 解码后的长边上限(px) */
	private static final int MAX_SIDE = 1280;

	private static final int MIN_QUALITY = 30;

	/**
	 * 按采样率解码srcPath，以JPEG写到outPath，尽量不超过RequestConstants.maxImageBytes。
	 * 成功返回outPath，失败返回srcPath。
	 */
	public static String compress(String srcPath, String outPath) {
		Bitmap bitmap = decodeSampled(srcPath, MAX_SIDE);
		if (bitmap == null) {
			LogUtils.error("ImageCompressor.compress(). cannot decode " + srcPath);
			return srcPath;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		while (bos.size() > RequestConstants.maxImageBytes && quality > MIN_QUALITY) {
			quality -= 10;
			bos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		}
		bitmap.recycle();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(outPath);
			bos.writeTo(fos);
			return outPath;
		} catch (IOException e) {
			LogUtils.error("ImageCompressor.compress(). " + e.toString());
			return srcPath;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 以2的幂为采样率解码，使长边不超过maxSide(px)；不能解码时返回null
	 */
	public static Bitmap decodeSampled(String path, int maxSide) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
