/*
 * Lets the user write a check-up description and attach images, then returns the text and both
 * image lists to the calling screen as the activity result. The description, local paths and
 * uploaded URLs come in through the launching intent, and returnResult writes them back under the
 * same keys. To add an image, the user opens the bottom layer and starts the camera or the gallery
 * for a result. onActivityResult turns the result into a file path, and uploadImage compresses a
 * copy and posts it, with the callback receiving both the copy's path and the source path. The
 * image viewer can send back shorter lists, which then replace imagePaths, imageUrls and the
 * adapter's list together.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.AddImageGridAdapter;
import com.zenvonex.pavo.core.PhotoManager;
import com.zenvonex.pavo.http.RequestManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.comm.ImageShowActivity;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.layer.LayerBottom;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传检查信息界面。
 */
public class ConsultCreateInfoDiseaseUploadActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request codes that let onActivityResult tell which launched activity is returning.
	 */
	private static final int REQUEST_TAKE_PICTURE = 2;
	private static final int REQUEST_SELECT_PICTURE = 3;

	/**
	 * Request code for the image viewer started from a grid tap, which may return reduced lists.
	 */
	public static final int REQUEST_IMAGE_DETAIL = 21;

	private ImageButton									backButton;
	private Button												okButton;
	private EditText											descriptionEdit;

	/** 上传的图片 */
	GridView															imageGrid;
	/**
	 * Local paths of the attached images, shared by reference with imageAdapter and sent to both
	 * the viewer and the caller; initViews makes it non-null.
	 */
	List<String>													imagePaths;
	/**
	 * Uploaded image URLs, sent alongside imagePaths to the viewer and to the caller; initViews
	 * makes it non-null.
	 */
	List<String>													imageUrls;
	AddImageGridAdapter										imageAdapter;

	public LayerBottom					layerBottom;
	private Button											takePictureButton;
	private Button											selectPictureButton;
	private Button											cancelButton;

	// 照相大图存储路径
	private String												takenImagePath;// 存放拍照图片的路径。

	private String												description;
	ProgressDialog												uploadDialog;
	/**
	 * Only the most recent upload is kept here, so a later upload replaces the reference and only
	 * that one is cancelled in onDestroy.
	 */
	HttpHandler<String>										uploadHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_create_info_disease_upload);

		initViews();
		initListeners();
		// The activity can be recreated while the camera is in front, so the pending photo path is
		// restored here; without it, new File(takenImagePath) in onActivityResult would get null.
		if (savedInstanceState != null) {
			takenImagePath = savedInstanceState.getString("takenImagePath");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending photo path so that the restore in onCreate has it.
		outState.putString("takenImagePath", takenImagePath);
	}

	@Override
	protected void initViews() {

		description = getIntent().getStringExtra("checkUpInfoDesc");
		imagePaths = getIntent().getStringArrayListExtra("checkUpInfoImgPaths");
		imageUrls = getIntent().getStringArrayListExtra("checkUpInfoImgUrls");
		// Missing extras become empty lists, so size checks, the ArrayList casts and the result
		// intent all work on a real list.
		imagePaths = (imagePaths == null) ? (new ArrayList<String>()) : imagePaths;
		imageUrls = (imageUrls == null) ? (new ArrayList<String>()) : imageUrls;

		// 标题
		( (TextView) findViewById(R.id.tv_title) ).setText(R.string.upload_check_data);

		backButton = (ImageButton) findViewById(R.id.ib_left);
		okButton = (Button) findViewById(R.id.btn_ok);
		descriptionEdit = (EditText) findViewById(R.id.et_examination_info);

		imageGrid = (GridView) findViewById(R.id.gv_checkup_img);

		descriptionEdit.setText(description);

		// The adapter is given the same list object as imagePaths. When the list is swapped in
		// onActivityResult, adapter.images has to be reassigned as well.
		imageAdapter = new AddImageGridAdapter(getApplicationContext(), imagePaths);
		// The grid layout is sized from the current paths, and it is sized again whenever the
		// viewer shrinks the list.
		PhotoManager.getInstance().setupGridLayout(getApplicationContext(), imageGrid, imagePaths);
		imageGrid.setAdapter(imageAdapter);

		// 图片弹出框。
		layerBottom = (LayerBottom) findViewById(R.id.layer_bottom_img);
		// The layer's buttons exist only after setContent inflates its layout, so the three
		// lookups below have to follow this call.
		layerBottom.setContent(R.layout.layer_bottom_select_img);
		takePictureButton = (Button) layerBottom.findViewById(R.id.layer_img_btn_take_picture);
		selectPictureButton = (Button) layerBottom.findViewById(R.id.layer_img_btn_select);
		cancelButton = (Button) layerBottom.findViewById(R.id.layer_img_btn_cancel);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		imageGrid.setOnItemClickListener(this);
		takePictureButton.setOnClickListener(this);
		selectPictureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:// 回退
			ActivityUtils.hideKeyboard(this);
			returnResult();
			break;

		// Only OK requires a non-empty trimmed description; the back paths call returnResult
		// without this check.
		case R.id.btn_ok:
			ActivityUtils.hideKeyboard(this);
			String desc = descriptionEdit.getText().toString().trim();
			if (StringUtils.isEmpty(desc)) {
				ToastUtils.showResource(getApplicationContext(), R.string.please_enter_examination);
			} else {
				returnResult();
			}
			break;

		case R.id.layer_img_btn_take_picture: {// 拍照
			if (!ActivityUtils.isSdCardAvailable(getApplicationContext())) {
				ToastUtils.showSdcardUnavailable(getApplicationContext());
				break;
			}

			layerBottom.hide();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 大图文件
			File pictureFile = PhotoManager.getInstance().createImageFile(
					getApplicationContext());
			if (pictureFile != null) {
				// The camera writes the full-size photo to this file and returns no path of its
				// own, so the path must be stored before launch for onActivityResult to read.
				takenImagePath = pictureFile.getAbsolutePath();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				// 带返回的启动Activity
				startActivityForResult(intent, REQUEST_TAKE_PICTURE);
			} else {
				ToastUtils.showText(getApplicationContext(),
						getResources().getString(R.string.msg_take_picture_failed));
			}
			break;
		}

		case R.id.layer_img_btn_select: {// 相册
			layerBottom.hide();
			// 点击得到所有图片
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_SELECT_PICTURE);
			break;
		}

		case R.id.layer_img_btn_cancel: {// 取消
			layerBottom.hide();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 返回结果。
	 */
	private void returnResult() {
		// Both the back paths and OK end here with RESULT_OK. The ArrayList casts hold because
		// every list assigned to these fields comes from getStringArrayListExtra or new ArrayList.
		description = descriptionEdit.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("checkUpInfoDesc", description);
		intent.putStringArrayListExtra("checkUpInfoImgPaths", (ArrayList<String>) imagePaths);
		intent.putStringArrayListExtra("checkUpInfoImgUrls", (ArrayList<String>) imageUrls);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 上传图片。
	 * 
	 * @param mFilePath 编辑添加的图片
	 */
	private void uploadImage(String mFilePath) {
		if (TextUtils.isEmpty(mFilePath) && mFilePath.contains(".") && !mFilePath.endsWith(".")) {
			LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. mFilePath is empty.");
			return;
		}
		// 判断是否是一个图片文件
		if (!FileUtils.isImageFile(mFilePath)) {
			ToastUtils.showResource(getApplicationContext(), R.string.msg_must_image_file);
			return;
		}

		// For /sdcard/DCIM/a.jpg, index points at the last dot, so strConvFile is /sdcard/DCIM/a,
		// strEndFile is .jpg and strToFile is /sdcard/DCIM/a_temp.jpg.
		int index = mFilePath.lastIndexOf(".");
		if (index <= 0) {
			LogUtils.warn("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. index<=0.");
			return;
		}

		// The dialog is shown before compression, which runs on this thread before the request is
		// sent.
		showUploadDialog();

		// 对照片所在目录进行文件拷贝，并对其图片进行压缩
		String strFromFile = mFilePath;
		String strConvFile = strFromFile.substring(0, index);
		String strEndFile = strFromFile.substring(index);
		String strToFile = strConvFile + "_temp" + strEndFile;
		LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. strFromFile=" + strFromFile
				+ ", strToFile=" + strToFile);

		if (!FileUtils.compressToFile(strFromFile, strToFile)) {
			// 压缩失败时不退出, 继续检查临时文件
			uploadDialog.dismiss();
		}

		// The upload goes ahead only if the compressed copy exists as a regular file; otherwise
		// the else branch logs and closes the dialog.
		File sourceFile = new File(strToFile);
		if (sourceFile != null && sourceFile.exists() && sourceFile.isFile()) {
			// 添加上传参数
			RequestParams params = new RequestParams();
			params.setHeaders(RequestManager.getInstance().getCommonHeaders());
			params.addBodyParameter("type", "freeConsultation");
			// Only the compressed copy is sent, and the callback gets both the copy's path and the
			// source path.
			params.addBodyParameter("file", new File(strToFile));

			HttpUtils httpUtils = new HttpUtils();
			uploadHandler = httpUtils.send(HttpRequest.HttpMethod.POST,
					"https://api.service.example/api/v1/common/file/upload",
					params,
					new ConsultCreateInfoDiseaseUploadCallback(
							ConsultCreateInfoDiseaseUploadActivity.this, strToFile, strFromFile));

		} else {
			LogUtils.warn("ConsultCreateInfoDiseaseUploadActivity.uploadPicure. tempFile file error.");
			uploadDialog.dismiss();
		}
	}

	/**
	 * A single dialog is reused across uploads. On reuse the bar is reset to 0 so a new upload
	 * does not start at the last percentage, and the cancel listener is attached again each time.
	 */
	private void showUploadDialog() {
		if (uploadDialog == null) {
			uploadDialog = new ProgressDialog(ConsultCreateInfoDiseaseUploadActivity.this);
			uploadDialog.setMessage(getResources().getString(R.string.uploading));
			uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			uploadDialog.setMax(100);
		} else {
			uploadDialog.setProgress(0);
		}
		uploadDialog.setOnCancelListener(new ConsultCreateInfoDiseaseUploadCancelListener(
				ConsultCreateInfoDiseaseUploadActivity.this));
		uploadDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.onItemClick. parent=" + parent.getId());

		// 关闭输入框
		ActivityUtils.hideKeyboard(ConsultCreateInfoDiseaseUploadActivity.this);

		if (imagePaths == null) {
			// 图片为空, 直接返回
			return;
		}

		// With five or more images, every tap opens the viewer. Below five, a position equal to
		// the list size counts as the add cell: with 3 images, position 3 shows the picker layer
		// and positions 0 to 2 open the viewer.
		if (imagePaths.size() >= 5) {
			// 文件数目达到上限，不再添加，查看大图
			Intent intent = new Intent(getApplicationContext(), ImageShowActivity.class);
			intent.putStringArrayListExtra("img_paths", (ArrayList<String>) imagePaths);
			intent.putStringArrayListExtra("img_urls", (ArrayList<String>) imageUrls);
			intent.putExtra("position", position);
			startActivityForResult(intent, REQUEST_IMAGE_DETAIL);
		} else {
			// 文件数目少于上限
			if (position == imagePaths.size()) {
				// 点击的是“+”，拍照上传
				layerBottom.show();
			} else {
				// 查看大图
				Intent intent = new Intent(getApplicationContext(), ImageShowActivity.class);
				intent.putStringArrayListExtra("img_paths", (ArrayList<String>) imagePaths);
				intent.putStringArrayListExtra("img_urls", (ArrayList<String>) imageUrls);
				intent.putExtra("position", position);
				startActivityForResult(intent, REQUEST_IMAGE_DETAIL);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.onActivityResult. requestCode="
				+ requestCode);

		switch (requestCode) {
		case REQUEST_TAKE_PICTURE: {
			if (resultCode == RESULT_OK) {
				// 再判断图片文件是否存在
				LogUtils.debug("ConsultCreateInfoDiseaseUploadActivity.onActivityResult. take picture strImgPath="
						+ takenImagePath);
				// Checks the file the camera was told to write before trying to upload it.
				File takeImageFile = new File(takenImagePath);
				if (takeImageFile != null && takeImageFile.isFile() && takeImageFile.exists()) {
					// 照相和选择照片的情况使用
					uploadImage(takenImagePath);
				} else {
					ToastUtils.showText(getApplicationContext(),
							getResources().getString(R.string.msg_take_picture_failed));
				}
			}
			break;
		}
		case REQUEST_SELECT_PICTURE: {
			if (resultCode == RESULT_OK) {
				// The gallery returns a content Uri, which getPathFromUri turns into a file path
				// for uploadImage.
				Uri uri = data.getData();
				if (uri == null) {
					ToastUtils.showText(getApplicationContext(),
							getResources().getString(R.string.msg_take_picture_failed));
					LogUtils.warn("ConsultCreateInfoDiseaseUploadActivity.onActivityResult. uri==null");
				} else {
					String mFilePath = ActivityUtils.getPathFromUri(getApplicationContext(), uri);
					if (!StringUtils.isEmpty(mFilePath)) {
						uploadImage(mFilePath);
					} else {
						LogUtils.warn("ConsultCreateInfoDiseaseUploadActivity.onActivityResult. mFilePath is empty");
						ToastUtils.showText(getApplicationContext(),
								getResources().getString(R.string.msg_take_picture_failed));
					}
				}
			}
			break;
		}

		case REQUEST_IMAGE_DETAIL: {
			// Lists are replaced only when strictly fewer paths come back, for example 4 becoming
			// 3 after a delete; an equal or longer list is ignored.
			ArrayList<String> newPaths = data.getStringArrayListExtra("new_paths");
			ArrayList<String> newUrls = data.getStringArrayListExtra("new_urls");

			// 更新图片列表
			if ( (newPaths != null) && (imagePaths != null) && (newPaths.size() < imagePaths.size())) {
				imagePaths = newPaths;
				imageUrls = newUrls;
				// The adapter holds its own reference, so it has to be pointed at the new list as
				// well, and the grid has to be resized before notifyDataSetChanged.
				imageAdapter.images = newPaths;
				PhotoManager.getInstance().setupGridLayout(getApplicationContext(), imageGrid,
						imagePaths);
				imageAdapter.notifyDataSetChanged();
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the picker layer first if it is open; otherwise it acts like the title-bar
		// back button and returns the current data. The key is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 按返回键，同时点击返回
			if (layerBottom.isShowing()) {
				layerBottom.hide();
			} else {
				ActivityUtils.hideKeyboard(ConsultCreateInfoDiseaseUploadActivity.this);
				returnResult();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still showing and cancels any upload in progress before the
		// activity goes away.
		if (uploadDialog != null && uploadDialog.isShowing()) {
			uploadDialog.dismiss();
		}
		if (uploadHandler != null) {
			uploadHandler.cancel();
		}
		super.onDestroy();
	}
}
