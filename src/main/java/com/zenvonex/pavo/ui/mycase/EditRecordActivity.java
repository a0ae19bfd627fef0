/*
 * Edits one section of a visit record: symptoms (type 0), diagnosis (1) or effect (2), chosen by
 * the "TYPE" extra, with the record and patient id also taken from the intent. loadResults splits
 * the section's "|"-joined image paths and descriptions into Results items for an
 * EditRecordsAdapter and puts the section text in the edit box. New photos come from the camera or
 * the gallery, are compressed into the temp cache and uploaded with xUtils. setImageUrl stores an
 * uploaded URL in a new or existing item, and confirm rebuilds the "|"-joined strings and sends
 * them with the text. photoPath, isNewItem and currentIndex are kept in the saved instance state
 * across recreation.
 */
package com.zenvonex.pavo.ui.mycase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.EditRecordsAdapter;
import com.zenvonex.pavo.cache.CacheStorage;
import com.zenvonex.pavo.core.FileCacheManager;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.UpdateVisitRecord.Results;
import com.zenvonex.pavo.response.VisitRecordById;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.utils.image.ImageCompressor;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.NoScrollListView;
import com.zenvonex.pavo.view.RadioDialog;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.dialog.await.UploadProcessDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑就诊记录
 * 
 */
public class EditRecordActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener {

	// 标题按钮
	ImageButton backButton;
	TextView titleText;

	// 图片列表
	private ListView listView;
	ImageView addImageButton;
	NoScrollListView imageList;

	// 确认按钮
	Button confirmButton;

	// 内容编辑
	EditText contentEdit;
	TextView whatText;

	/**
	 * Holds the file the camera writes to; a gallery pick overwrites it with the chosen file's
	 * path. Both result branches compress from it.
	 */
	String photoPath;

	// HTTP
	EditRecordsAdapter imageAdapter;
	UploadProcessDialog uploadDialog;
	private HttpUtils httpUtils;
	/**
	 * Set by uploadImage; onCancel cancels this handler when the upload dialog is cancelled.
	 */
	private HttpHandler<String> uploadHandler;

	AlertDialog waitDialog;

	// IMAGE
	int currentIndex;
	/**
	 * True when the next uploaded URL should go into a newly appended item; false when it
	 * overwrites the item at currentIndex.
	 */
	boolean isNewItem;

	// 就诊记录
	private VisitRecordById visitRecord;
	/**
	 * 0, 1 or 2; it selects the section in loadResults, submitRecord, getDescription and
	 * setImageUrl.
	 */
	private int recordType;
	// 患者ID
	private String patientId;

	// 患者ID Key
	public static final String PATIENT_ID_KEY = "patientId";

	// 症状描述
	private final int SYMPTOM_TYPE = 0;
	// 诊治结果
	private final int DIAGNOSE_TYPE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These three fields are restored before anything else, because a camera or gallery result
		// may arrive in a recreated instance.
		if (null != savedInstanceState) {
			photoPath = savedInstanceState.getString("photoPath");
			isNewItem = savedInstanceState.getBoolean("isNewItem");
			currentIndex = savedInstanceState.getInt("currentIndex");
		}
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			visitRecord = (VisitRecordById) bundle.getSerializable("visitRecordById");
			recordType = bundle.getInt("TYPE");
			patientId = bundle.getString(PATIENT_ID_KEY);
		}
		// The layout must be set before initViews looks up any widget.
		setContentView(R.layout.activity_edit_record);

		// 初始化
		initViews();
		initListeners();
		// Needs whatText, contentEdit and addImageButton from initViews, and creates imageAdapter.
		loadResults();
		// Must follow loadResults, because imageAdapter is null until loadResults creates it.
		bindAdapterCallback();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved because the external camera or gallery activity may cause this one to be
		// recreated, and onActivityResult and setImageUrl still need these values.
		outState.putString("photoPath", photoPath);
		outState.putBoolean("isNewItem", isNewItem);
		outState.putInt("currentIndex", currentIndex);
	}

	/**
	 * 初始化WIDGETS
	 */
	@Override
	protected void initViews() {

		// 标题菜单
		backButton = (ImageButton) findViewById(R.id.ib_left);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(R.string.case_record_edit);

		// 图片列表
		addImageButton = (ImageView) findViewById(R.id.add_item);
		imageList = (NoScrollListView) findViewById(R.id.lv_list);

		// 内容编辑
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		contentEdit = (EditText) findViewById(R.id.et_text);
		whatText = (TextView) findViewById(R.id.tv_what);

		// 等待界面
		uploadDialog = new UploadProcessDialog(this);
		// Cancelling the upload dialog calls onCancel, which cancels the running upload.
		uploadDialog.setOnCancelListener(this);

		// HTTP
		httpUtils = new HttpUtils();
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		addImageButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void bindAdapterCallback() {
		// The adapter's listener is constructed with this activity.
		imageAdapter.setListener(new EditImageListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;
		// 添加新的图片
		case R.id.add_item:
			// At most 5 images. The add button is hidden once the fifth image has been added.
			if (5 > imageAdapter.records.size()) {
				showPickerDialog(true, 0);

			}
			break;
		// 确定修改
		case R.id.btn_confirm:
			// The text is trimmed first, so whitespace-only input counts as empty and only shows a
			// toast.
			if (!StringUtils.isEmpty(contentEdit.getText().toString().trim())) {

				submitRecord();

			} else {
				ToastUtils.showResource(EditRecordActivity.this, R.string.case_record_detail_symptoms_described_toast);
			}
			break;
		}
	}

	/**
	 * 读取诊治结果
	 */
	private void loadResults() {
		List<Results> list = new ArrayList<Results>();
		Results results;

		switch (recordType) {
		case SYMPTOM_TYPE:
			// Example: "".split("\\|") returns [""], so paths[0] is empty and no items are made,
			// while "a|b" gives two items. Descriptions missing at the end are left unset. The
			// getters are dereferenced, so they must not return null.
			String[] paths = visitRecord.getResults().getSymptomImg().split("\\|");
			String[] descs = visitRecord.getResults().getSymptomImgDesc().split("\\|");

			if (!StringUtils.isEmpty(paths[0])) {
				for (int i = 0; i < paths.length; i++) {

					results = new Results();
					results.setSymptomImg(paths[i]);
					if (descs.length > 0 && descs.length > i) {
						results.setSymptomImgDesc(descs[i]);
					}
					// Each item also carries a copy of the section text.
					results.setSymptomDesc(visitRecord.getResults().getSymptomDesc());

					list.add(results);
				}
			}
			whatText.setText(R.string.case_record_detail_symptoms_described);
			contentEdit.setText(visitRecord.getResults().getSymptomDesc());
			break;
		case DIAGNOSE_TYPE:
			String[] temppaths = visitRecord.getResults().getDiagnoseImg().split("\\|");
			String[] tempdescs = visitRecord.getResults().getDiagnoseImgDesc().split("\\|");

			if (!StringUtils.isEmpty(temppaths[0])) {
				for (int i = 0; i < temppaths.length; i++) {

					results = new Results();
					results.setDiagnoseImg(temppaths[i]);
					if (tempdescs.length > 0 && tempdescs.length > i) {
						results.setDiagnoseImgDesc(tempdescs[i]);
					}

					results.setDiagnoseResult(visitRecord.getResults().getDiagnoseResult());

					list.add(results);
				}
			}

			whatText.setText(R.string.case_record_detail_diagnosis_results);
			contentEdit.setText(visitRecord.getResults().getDiagnoseResult());
			break;
		// Type 2 is the effect section; it has no named constant.
		case 2:
			String[] effPaths = visitRecord.getResults().getEffectImg().split("\\|");
			String[] effDescs = visitRecord.getResults().getEffectImgDesc().split("\\|");

			if (!StringUtils.isEmpty(effPaths[0])) {
				for (int i = 0; i < effPaths.length; i++) {

					results = new Results();
					results.setEffectImg(effPaths[i]);
					if (effDescs.length > 0 && effDescs.length > i) {
						results.setEffectImgDesc(effDescs[i]);
					}

					results.setVisitEffect(visitRecord.getResults().getVisitEffect());

					list.add(results);
				}
			}

			whatText.setText(R.string.case_record_detail_effect);
			contentEdit.setText(visitRecord.getResults().getVisitEffect());
			break;
		}

		// 光标置于EditText最后
		StringUtils.setCursorToEnd(contentEdit);

		// 列表项添加不能超出限制
		if (list.size() >= 5 && View.VISIBLE == addImageButton.getVisibility()) {
			addImageButton.setVisibility(View.GONE);
		}

		// recordType is passed so the adapter reads the same section's fields.
		imageAdapter = new EditRecordsAdapter(this, list, recordType);
		imageList.setAdapter(imageAdapter);
	}

	/**
	 * 提交修改
	 */
	private void submitRecord() {
		// Stays shown until dismissWaitDialog is called.
		waitDialog = DialogUtils.showProgress(this, null, null, true, null);

		Map<String, String> params = new HashMap<String, String>();
		params.put("patientId", patientId);
		// The visit record id comes from the loaded record, not from an extra of its own.
		params.put("visitRecordId", visitRecord.getResults().getVisitRecordId());

		// 判断是否有图片
		if (0 < imageAdapter.records.size()) {

			// 分类参数
			switch (recordType) {
			case SYMPTOM_TYPE:

				params.put("symptomDesc", contentEdit.getText().toString().trim());

				/**
				 * imgUrl
				 */
				String symptomImg = "";
				/**
				 * imgDesc
				 */
				String symptomImgDesc = "";

				// 仅有一张图时
				if (1 == imageAdapter.records.size()) {
					// Only the part before the first "&" is sent. Example: "x.jpg&t" becomes
					// "x.jpg".
					symptomImg = imageAdapter.records.get(0).getSymptomImg().split("&")[0];
					symptomImgDesc = getDescription(0);
				} else {
					// With several images, each path and description is followed by "|". Example:
					// paths a and b give "a|b|" and descriptions "d1|d2|", while a single image
					// gets no separator.
					for (int i = 0; i < imageAdapter.records.size(); i++) {
						symptomImg += (imageAdapter.records.get(i).getSymptomImg().split("&")[0])
								+ "|";
						symptomImgDesc += getDescription(i) + "|";
					}
				}

				params.put("symptomImg", symptomImg);
				params.put("symptomImgDesc", symptomImgDesc);
				break;
			case DIAGNOSE_TYPE:
				params.put("diagnoseResult", contentEdit.getText().toString().trim());

				/**
				 * imgUrl
				 */
				String diagnoseImg = "";
				/**
				 * imgDesc
				 */
				String diagnoseImgDesc = "";

				// 仅有一张图时
				if (1 == imageAdapter.records.size()) {
					diagnoseImg = imageAdapter.records.get(0).getDiagnoseImg().split("&")[0];
					diagnoseImgDesc = getDescription(0);
				} else {
					for (int i = 0; i < imageAdapter.records.size(); i++) {
						diagnoseImg += (imageAdapter.records.get(i).getDiagnoseImg().split("&")[0])
								+ "|";
						diagnoseImgDesc += getDescription(i) + "|";
					}
				}

				params.put("diagnoseImg", diagnoseImg);
				params.put("diagnoseImgDesc", diagnoseImgDesc);
				break;
			case 2:
				params.put("visitEffect", contentEdit.getText().toString().trim());

				/**
				 * imgUrl
				 */
				String effectImg = "";
				/**
				 * imgDesc
				 */
				String effectImgDesc = "";

				// 仅有一张图时
				if (1 == imageAdapter.records.size()) {
					effectImg = imageAdapter.records.get(0).getEffectImg().split("&")[0];
					effectImgDesc = getDescription(0);
				} else {
					for (int i = 0; i < imageAdapter.records.size(); i++) {
						effectImg += (imageAdapter.records.get(i).getEffectImg().split("&")[0])
								+ "|";
						effectImgDesc += getDescription(i) + "|";
					}
				}

				params.put("effectImg", effectImg);
				params.put("effectImgDesc", effectImgDesc);
				break;

			default:
				break;
			}

		} else {

			// 分类参数
			switch (recordType) {
			// With no images, the image fields are still sent, as empty strings, together with the
			// text.
			case SYMPTOM_TYPE:

				params.put("symptomDesc", contentEdit.getText().toString().trim());

				params.put("symptomImg", "");
				params.put("symptomImgDesc", "");

				break;
			case DIAGNOSE_TYPE:
				params.put("diagnoseResult", contentEdit.getText().toString().trim());

				params.put("diagnoseImg", "");
				params.put("diagnoseImgDesc", "");
				break;
			case 2:
				params.put("visitEffect", contentEdit.getText().toString().trim());

				params.put("effectImg", "");
				params.put("effectImgDesc", "");
				break;

			default:
				break;
			}
		}

		// 发送请求
		HttpManager.doJsonObjectRequest(true, "https://api.service.example/api/v1/mycase/updateVisitRecord", params,
				new EditRecordCallback(this));

	}

	/**
	 * 隐藏等待界面
	 */
	final void dismissWaitDialog() {
		if (null != waitDialog && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	/**
	 * The description edited in the adapter takes precedence. Otherwise the stored image
	 * description for the record type is used. The result is never null.
	 */
	private String getDescription(int index) {

		String desc = "";

		// descriptions is read with the same index as records, so it must hold at least index + 1
		// entries.
		if (!StringUtils.isEmpty(imageAdapter.descriptions.get(index))) {
			desc = imageAdapter.descriptions.get(index);
		} else {
			switch (recordType) {
			case DIAGNOSE_TYPE:
				desc = imageAdapter.records.get(index).getDiagnoseImgDesc();
				break;
			case 2:
				desc = imageAdapter.records.get(index).getEffectImgDesc();
				break;
			default:
				desc = imageAdapter.records.get(index).getSymptomImgDesc();
				break;
			}
		}

		if (StringUtils.isEmpty(desc)) {
			desc = "";
		}

		return desc;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// uploadHandler is assigned only in uploadImage, after uploadDialog.show().
		uploadHandler.cancel();
	}

	void showPickerDialog(boolean isNew, int index) {
		// Recorded before the source dialog opens, so setImageUrl later knows whether to append or
		// replace.
		isNewItem = isNew;
		// Two choices, camera or gallery; index is handed to the choice listener.
		RadioDialog.showRadioDialog(this, null, new String[] { getResources().getString(R.string.take_picture),
				getResources().getString(R.string.upload_from_mobile) }, new EditRecordPictureSourceListener(this, index));

	}

	/**
	 * 拍照界面
	 */
	final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoPath = FileCacheManager.getPictureDir(getApplicationContext());
		// The timestamp names the file to the second; an existing file with the same name is
		// deleted first.
		String photoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		File file = new File(photoPath, photoName);
		try {
			if (file.exists())
				file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		photoPath = photoPath + photoName;
		Uri uri = Uri.fromFile(file);
		// EXTRA_OUTPUT makes the camera write to this file, so its result branch uses photoPath
		// and not the returned data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		// Request code 1 marks the camera; pickImage uses 0 for the gallery.
		startActivityForResult(intent, 1);
	}

	/**
	 * 选择图片界面
	 */
	final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 0);
	}

	/**
	 * ACTIVITY结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Gallery result: the picked URI is resolved to a file path through the MediaStore DATA
		// column.
		if (requestCode == 0 && resultCode == RESULT_OK && null != data) {
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
			if (null == cursor) {
				return;
			}
			try {
				// An empty cursor returns early; the finally block still closes it.
				if (!cursor.moveToFirst()) {
					return;
				}
				photoPath = cursor.getString(cursor.getColumnIndex(proj[0]));
			} finally {
				cursor.close();
			}
			// A row with no stored path stops here, before any compression or upload.
			if (null == photoPath) {
				return;
			}

			// The target is "temp." plus the source extension in the temp dir. Example: photo.png
			// becomes temp.png, and each pick reuses that same file.
			String compressImagePath = StringUtils.concat(CacheStorage.tempDir, File.separator, "temp.",
					CacheStorage.getFileExtension(photoPath));
			String compressedPath = ImageCompressor.compress(photoPath, compressImagePath);

			uploadImage(compressedPath);
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			String compressImagePath = StringUtils.concat(CacheStorage.tempDir, File.separator, "temp.",
					CacheStorage.getFileExtension(photoPath));
			String compressedPath = ImageCompressor.compress(photoPath, compressImagePath);

			uploadImage(compressedPath);
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param imagePath
	 *            - 图片本地地址
	 */
	private void uploadImage(String imagePath) {
		// The dialog is shown before the request starts; its cancel listener stops the upload.
		uploadDialog.show();

		// 多部分请求参数
		File file = new File(imagePath);
		RequestParams params = new RequestParams();
		// Multipart body with the file under the field name "myfile".
		params.addBodyParameter("myfile", file);

		// The account's pavoid and uploadFlag=patient go in the query string.
		String serverUrl = "https://api.service.example/api/v1/mycase/imgUpload" + "?uploadFlag=patient&pavoid="
				+ GlobalVar.getInstance().getAccount().getPavoid();

		uploadHandler = httpUtils.send(HttpRequest.HttpMethod.POST, serverUrl, params,
				new EditRecordUploadCallback(this));

	}

	/**
	 * 设置上传后图片地址
	 * 
	 * @param url
	 *            - 图片地址
	 */
	final void setImageUrl(String url) {
		/**
		 * 添加新图片
		 */
		if (isNewItem) {
			// A new empty Results is appended and currentIndex is moved to it, so the switch below
			// fills the new item.
			Results newItem = new Results();
			imageAdapter.records.add(newItem);
			currentIndex = imageAdapter.records.size() - 1;
			// Adding the fifth image hides the add button, matching the limit checked in onClick.
			if (5 <= imageAdapter.records.size() && View.VISIBLE == addImageButton.getVisibility()) {
				addImageButton.setVisibility(View.GONE);
			}
		}

		// For a replacement, currentIndex must already point at the item being replaced.
		switch (recordType) {
		case SYMPTOM_TYPE:
			imageAdapter.records.get(currentIndex).setSymptomImg(url);
			break;
		case DIAGNOSE_TYPE:
			imageAdapter.records.get(currentIndex).setDiagnoseImg(url);
			break;
		case 2:
			imageAdapter.records.get(currentIndex).setEffectImg(url);
			break;
		default:
			break;
		}
	}

}
