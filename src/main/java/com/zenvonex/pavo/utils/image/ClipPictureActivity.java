package com.zenvonex.pavo.utils.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪：显示image_path的图片，确定后把裁剪框内的部分以JPEG写到cliped_image_path，返回RESULT_OK。
 * 返回键返回RESULT_CANCELED。
 */
public class ClipPictureActivity extends Activity implements View.OnClickListener {

	/** 解码显示的图片长边上限(px) */
	private static final int MAX_SIDE = 1280;

	private ImageView imageView;

	private View clipView;

	private Bitmap bitmap;

	private String clipedImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_picture);
		Intent intent = getIntent();
		String imagePath = intent.getStringExtra("image_path");
		clipedImagePath = intent.getStringExtra("cliped_image_path");
		LogUtils.debug("ClipPictureActivity.onCreate. imagePath=" + imagePath + ", clipedImagePath=" + clipedImagePath);

		imageView = (ImageView) findViewById(R.id.clip_picture_res);
		clipView = findViewById(R.id.clip_picture_clipview);
		bitmap = ImageCompressor.decodeSampled(imagePath, MAX_SIDE);
		imageView.setImageBitmap(bitmap);
		findViewById(R.id.clip_picture_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (bitmap == null || !writeClip()) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * 把图片中位于裁剪框下的部分写到clipedImagePath；裁剪框还没有大小时写整张图片
	 */
	private boolean writeClip() {
		Bitmap clip;
		if (clipView.getWidth() > 0 && clipView.getHeight() > 0) {
			int[] imageLocation = new int[2];
			int[] clipLocation = new int[2];
			imageView.getLocationInWindow(imageLocation);
			clipView.getLocationInWindow(clipLocation);
			clip = Bitmap.createBitmap(clipView.getWidth(), clipView.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(clip);
			canvas.translate(imageLocation[0] - clipLocation[0], imageLocation[1] - clipLocation[1]);
			imageView.draw(canvas);
		} else {
			clip = bitmap;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(clipedImagePath);
			return clip.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (IOException e) {
			LogUtils.error("ClipPictureActivity.writeClip(). " + e.toString());
			return false;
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

	@Override
	protected void onDestroy() {
		if (bitmap != null) {
			imageView.setImageBitmap(null);
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}
}
