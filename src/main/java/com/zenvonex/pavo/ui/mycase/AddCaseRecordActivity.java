/*
 * Runs the form for adding a visit record: hospital, department, visit date, doctor, three
 * free-text fields, and three image lists for symptoms, diagnosis and treatment effect. Images
 * come from the gallery or the camera. An image not yet in the picture cache is compressed into a
 * temp file and uploaded, with a cancelable progress dialog, and AddCaseRecordUploadCallback
 * handles the result; a cached gallery image goes straight into the list chosen by pictureType. On
 * submit, every field plus each list's image names and remarks, each joined with "|", is posted as
 * one request. Sliding panels with fading masks serve the date picker and the picture-source menu,
 * and imagePath and pictureType are saved in the instance state so they survive recreation during
 * the camera or gallery round trip.
 */
package com.zenvonex.pavo.ui.mycase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.AddImageAdapter;
import com.zenvonex.pavo.cache.CacheStorage;
import com.zenvonex.pavo.cache.PictrueCache.PictureType;
import com.zenvonex.pavo.cache.PictureCacheManager;
import com.zenvonex.pavo.core.FileCacheManager;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.AddImageEntity;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.ImageFileUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.utils.image.ImageCompressor;
import com.zenvonex.pavo.view.CustomEditText;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.LableEditText;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.dialog.await.UploadProcessDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新增就诊记录
 *
 */
public class AddCaseRecordActivity extends BaseActivity implements DialogInterface.OnCancelListener,View.OnClickListener,View.OnTouchListener {
	/**
	 * Intent extra key; initViews reads its value as the patient id that submitRecord sends with
	 * the record.
	 */
	public static final String CASE_ENTITY_KEY = "caseEntity";
	/**
	 * Request codes that let onActivityResult tell a gallery pick from a camera capture.
	 */
	private final int requestPickImage = 0;
	private final int requestCaptureImage = 1;
	AddImageAdapter symptomAdapter;
	/**
	 * Each image list starts with one blank entry. A cached pick fills the last entry and appends
	 * a new blank one, so in that path the last entry is the empty slot.
	 */
	List<AddImageEntity> symptomImages = new ArrayList<AddImageEntity>();
	AddImageAdapter diagnoseAdapter;
	List<AddImageEntity> diagnoseImages = new ArrayList<AddImageEntity>();
	AddImageAdapter effectAdapter;
	List<AddImageEntity> effectImages = new ArrayList<AddImageEntity>();
	/**
	 * Shared singleton cache; it decides whether a picked image needs uploading and supplies the
	 * per-type name lists read at submit.
	 */
	PictureCacheManager imageCache = PictureCacheManager.getInstance();
	private final int maxImages = 5;
	/**
	 * List that the current pick belongs to; onActivityResult switches on it in the cached-image
	 * branch, so it must be set before a gallery pick returns.
	 */
	PictureType pictureType;

	Animation.AnimationListener showAnimationListener = new AddCaseRecordAnimationListener(this);
	Animation.AnimationListener hideAnimationListener = new FadeAnimationListener(this);

	/**
	 * Shown while an image uploads; cancelling it reaches onCancel, which aborts the upload.
	 */
	UploadProcessDialog uploadDialog;
	private ImageButton backButton;
	private CustomEditText institutionInput;
	private CustomEditText departmentInput;
	TextView dateView;
	private CustomEditText doctorInput;
	private EditText describeInput;
	private EditText diagnosisInput;
	private EditText effectInput;
	private Button addButton;
	ListView describeImageList;
	ListView diagnoseImageList;
	ListView effectImageList;

	private Animation showDateAnimation;
	private Animation hideDateAnimation;
	private LinearLayout datePanel;
	private DatePicker datePicker;
	private Button confirmButton;
	private Button cancelButton;
	private View dateMask;
	private Animation showMaskAnimation;
	private Animation hideMaskAnimation;
	private Animation showPanelAnimation;
	private Animation hidePanelAnimation;
	private Animation showBackAnimation;
	private Animation hideBackAnimation;

	private Button takePictureButton;
	private Button uploadFromMobileButton;
	private Button pictureCancelButton;
	LinearLayout picturePanel;
	View backMask;

	/**
	 * Full path of the last picked or captured image. For the camera it is set before launch,
	 * because the result intent carries no path.
	 */
	String imagePath;

	boolean panelShown;

	private HttpUtils httpUtils;
	/**
	 * Handle of the upload in flight, kept so onCancel can abort it.
	 */
	private HttpHandler<String> uploadHandler;
	private String patientId;
	JsonRequest<JSONObject> submitRequest;
	/**
	 * Progress dialog shown during submit; its cancel listener is
	 * AddCaseRecordDialogCancelListener.
	 */
	AlertDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the two values written in onSaveInstanceState, so a result arriving after
		// recreation still knows its file and target list.
		if (savedInstanceState != null) {
			imagePath = savedInstanceState.getString("imagePath");
			pictureType = (PictureType) savedInstanceState.getSerializable("pictureType");
		}
		setContentView(R.layout.activity_add_case_record);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(
				R.string.my_case_recordsadd));
		// initViews must run before bindListeners, which uses the views and adapters that
		// initViews creates.
		initViews();
		bindListeners();
		uploadDialog = new UploadProcessDialog(this);
		uploadDialog.setOnCancelListener(this);
		httpUtils = new HttpUtils();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves only the state the camera and gallery results depend on.
		outState.putString("imagePath", imagePath);
		outState.putSerializable("pictureType", pictureType);
	}

	@Override
	protected void initViews() {
		// Patient id passed by the caller; if the extra is absent it is null and is put into the
		// submit parameters as null.
		patientId = getIntent().getStringExtra(CASE_ENTITY_KEY);
		Resources resources = getResources();
		backButton = (ImageButton) findViewById(R.id.ib_left);
		institutionInput = (CustomEditText) findViewById(R.id.add_case_record_institutions);
		departmentInput = (CustomEditText) findViewById(R.id.add_case_record_department);
		dateView = (TextView) findViewById(R.id.add_case_record_date);
		doctorInput = (CustomEditText) findViewById(R.id.add_case_record_doctor);
		describeImageList = (ListView) findViewById(R.id.add_case_record_uploadlayout_describe);
		diagnoseImageList = (ListView) findViewById(R.id.add_case_record_uploadlayout_diagnosis_results);
		effectImageList = (ListView) findViewById(R.id.add_case_record_uploadlayout_effect);
		addButton = (Button) findViewById(R.id.add_case_record_addbtn);
		// Each labelled input gets a label, a hint at text size 15 and a gray hint color.
		institutionInput.setCustomText(resources
				.getString(R.string.add_case_record_institution));
		institutionInput.setHintWithTextSize(
				resources.getString(R.string.add_case_record_hospital), 15);
		institutionInput.setEditTextHintColor(getResources().getColor(
				R.color.edit_hint_gray));

		departmentInput.setCustomText(resources
				.getString(R.string.add_case_record_department));
		departmentInput.setHintWithTextSize(resources
				.getString(R.string.add_case_record_input_department), 15);
		departmentInput.setEditTextHintColor(getResources().getColor(
				R.color.edit_hint_gray));

		doctorInput.setCustomText(resources
				.getString(R.string.add_case_record_doctor));
		doctorInput.setHintWithTextSize(resources
				.getString(R.string.add_case_record_input_doctor), 15);
		doctorInput.setEditTextHintColor(getResources().getColor(
				R.color.edit_hint_gray));

		describeInput = (EditText) findViewById(R.id.add_case_record_describe);
		diagnosisInput = (EditText) findViewById(R.id.add_case_record_diagnosis_results);
		effectInput = (EditText) findViewById(R.id.add_case_record_effect);

		// Seeds each list with its blank slot before the adapter is attached, so every list first
		// shows exactly one row.
		symptomImages.add(new AddImageEntity());
		symptomAdapter = new AddImageAdapter(this, symptomImages, describeImageList);
		describeImageList.setAdapter(symptomAdapter);
		
		diagnoseImages.add(new AddImageEntity());
		diagnoseAdapter = new AddImageAdapter(this, diagnoseImages, diagnoseImageList);
		diagnoseImageList.setAdapter(diagnoseAdapter);
		
		effectImages.add(new AddImageEntity());
		effectAdapter = new AddImageAdapter(this, effectImages, effectImageList);
		effectImageList.setAdapter(effectAdapter);
		
		datePanel = (LinearLayout) findViewById(R.id.add_case_record_datelayout);
		datePicker = (DatePicker) findViewById(R.id.add_case_record_datePicker);
		confirmButton = (Button) findViewById(R.id.add_case_record_btn_confirm);
		cancelButton = (Button) findViewById(R.id.add_case_record_btn_cancel);
		// The picker starts at today's date. Calendar.MONTH is 0-based, which matches
		// DatePicker.init.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// No change listener; the date is read only when the confirm button is pressed.
		datePicker.init(year, month, day, null);

		backMask = findViewById(R.id.view_back_black);
		picturePanel = (LinearLayout) findViewById(R.id.add_case_record_picture);
		takePictureButton = (Button) findViewById(R.id.add_case_record_btn_take_picture);
		uploadFromMobileButton = (Button) findViewById(R.id.add_case_record_btn_upload_from_mobile);
		pictureCancelButton = (Button) findViewById(R.id.add_case_record_btn_picture__cancel);

		dateMask = findViewById(R.id.add_case_record_dateMask);
		// The date mask gets its own touch listener so touches on it are handled there while the
		// date panel is open.
		dateMask.setOnTouchListener(new ActivityTouchBlocker(this));
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		dateView.setOnClickListener(new HideKeyboardClickListener(this));
		takePictureButton.setOnClickListener(this);
		uploadFromMobileButton.setOnClickListener(this);
		pictureCancelButton.setOnClickListener(this);
		backMask.setOnTouchListener(new FormTouchBlocker(this));
		picturePanel.setOnTouchListener(new ListTouchBlocker(this));
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		symptomAdapter.setItemActionListener(new SymptomImageListener(this));
		diagnoseAdapter.setItemActionListener(new DiagnoseImageListener(this));
		effectAdapter.setItemActionListener(new EffectImageListener(this));
		// The three multi-line inputs share onTouch so they can scroll their own text inside a
		// scrolling parent.
		describeInput.setOnTouchListener(this);
		diagnosisInput.setOnTouchListener(this);
		effectInput.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.add_case_record_describe:
			case R.id.add_case_record_diagnosis_results:
			case R.id.add_case_record_effect: {
				int actionMask = event.getAction();
				switch (actionMask) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE: {
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					}
					default: {
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_case_record_addbtn:
				// Shows a cancelable wait dialog and logs an analytics event, then sends the
				// current text of every field.
				waitDialog=DialogUtils.showProgress(this, "",
						getResources().getString(R.string.please_wait), true,new AddCaseRecordDialogCancelListener(this));
				MobclickAgent.onEvent(getApplicationContext(),
						"DYT_Thecase_newattendancerecords_add");
				submitRecord(institutionInput.getText(), departmentInput.getText(),
						dateView.getText().toString(), doctorInput.getText(),
						describeInput.getText().toString(), diagnosisInput
								.getText().toString(), effectInput.getText()
								.toString());
				break;
			case R.id.add_case_record_btn_confirm:
				dateView.setTextColor(Color.BLACK);
				// DatePicker months are 0-based, hence the +1. Month index 0 and day 7 give
				// "<year>-1-7", with no zero padding.
				dateView.setText(datePicker.getYear() + "-"
						+ (datePicker.getMonth() + 1) + "-"
						+ datePicker.getDayOfMonth());
				hideDateMask();
				hideDatePanel();
				break;
			case R.id.add_case_record_btn_cancel:
				hideDateMask();
				hideDatePanel();
				break;
			case R.id.add_case_record_btn_take_picture:// 拍照
				// The picture panel closes before the storage check, so it closes even when the
				// capture is refused.
				hidePicturePanel();
				if (!isSdCardMounted()) {
					ToastUtils.showText(
							AddCaseRecordActivity.this,
							getResources()
									.getString(R.string.no_sd_card));
					return;
				}
				captureImage();
				break;
			case R.id.add_case_record_btn_upload_from_mobile:
				hidePicturePanel();
				pickImageFromGallery();
				break;
			case R.id.add_case_record_btn_picture__cancel:
				hidePicturePanel();
				break;
			case R.id.ib_left:
				finish();
				break;
			default:
				break;
		}
	}

	private void pickImageFromGallery() {
		// Opens the system image picker on external media; its result comes back with
		// requestPickImage.
		Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, requestPickImage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery branch: resolves the returned URI to a file path through the DATA column. It
		// returns quietly on a null cursor, an empty cursor or a null path; every other exit
		// closes the cursor before the path is used.
		if (requestCode == requestPickImage && resultCode == RESULT_OK
				&& data != null) {
			Uri selectedImage = data.getData();
			String[] filePathColumn ={ MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
			if (cursor == null) {
				return;
			}
			if (!cursor.moveToFirst()) {
				cursor.close();
				return;
			}
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			imagePath = cursor.getString(columnIndex);
			cursor.close();
			if (imagePath == null) {
				return;
			}
			LogUtils.log(imagePath);
			// An uncached image is compressed and uploaded. A cached one is stored again under the
			// current pictureType and placed in its list without any network call.
			if (!imageCache.contains(imagePath)) {
				// Fixed output name temp.<ext> in the temp directory, so each compression
				// overwrites the previous temp file; for a .png source the file ends in "temp.png"
				// if getFileExtension returns the bare extension.
				String outPutPath = StringUtils.concat(CacheStorage.tempDir,
						File.separator, "temp.",
						CacheStorage.getFileExtension(imagePath));
				String compressedPath = ImageCompressor.compress(imagePath,
						outPutPath);
				uploadImage(compressedPath);
				uploadDialog.show();
			} else {
				// Stores the cached value again under the current pictureType, so the same image
				// can appear in more than one list.
				imageCache.putSecondary(imagePath,
						imageCache.get(imagePath), pictureType);
				switch (pictureType) {
					case SYMPTOM: {
						// Fills the blank last slot with the path, appends a fresh blank slot,
						// notifies the adapter, then calls refreshListView on the matching
						// ListView. The other two cases do the same for their own lists.
						AddImageEntity entity = symptomImages
								.get(symptomImages.size() - 1);
						entity.img_path = imagePath;
						symptomImages.add(new AddImageEntity());
						symptomAdapter.notifyDataSetChanged();
						ImageFileUtils.refreshListView(describeImageList);
						break;
					}
					case DIAGNOSE: {
						AddImageEntity entity = diagnoseImages
								.get(diagnoseImages.size() - 1);
						entity.img_path = imagePath;
						diagnoseImages.add(new AddImageEntity());
						diagnoseAdapter.notifyDataSetChanged();
						ImageFileUtils.refreshListView(diagnoseImageList);
						break;
					}
					case EFFECT: {
						AddImageEntity entity = effectImages
								.get(effectImages.size() - 1);
						entity.img_path = imagePath;
						effectImages.add(new AddImageEntity());
						effectAdapter.notifyDataSetChanged();
						ImageFileUtils.refreshListView(effectImageList);
						break;
					}
				}
			}
		} else if (requestCode == requestCaptureImage && resultCode == RESULT_OK) {
			String outPutPath = StringUtils.concat(
					CacheStorage.tempDir, File.separator, "temp.",
					CacheStorage.getFileExtension(imagePath));
			String compressedPath = ImageCompressor.compress(imagePath,
					outPutPath);
			uploadImage(compressedPath);
		}
	}
	@Override
	protected void onDestroy() {
		// Dismisses the upload dialog before the activity goes away so its window is not left
		// attached.
		if (uploadDialog != null) {
			uploadDialog.dismiss();
			uploadDialog = null;
		}
		super.onDestroy();
	}

	private void uploadImage(String path) {
		// Multipart POST with the file under field "myfile" and the account's pavoid in the query
		// string; AddCaseRecordUploadCallback receives the response.
		uploadDialog.show();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("myfile", new File(path));
		uploadHandler = httpUtils
				.send(HttpRequest.HttpMethod.POST,
						"https://api.clinic.example/api/v1/mycase/imgUpload?uploadFlag=patient&pavoid="
								+ GlobalVar.getInstance().getAccount()
										.getPavoid(), requestParams,
						new AddCaseRecordUploadCallback(
								this));
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		uploadHandler.cancel();
	}

	private void submitRecord(String hospital, String department,
							  String visitDate, String doctor, String symptomDesc,
							  String diagnoseResult, String visitEffect) {
		// Builds a flat string map. Image parameters are added per type only when that list holds
		// images, and the request is handed to HttpManager with SaveCaseCallback receiving the
		// result.
		Map<String, String> params = new HashMap<String, String>();
		params.put("patientId", patientId);
		params.put("hospital", hospital);
		params.put("department", department);
		params.put("visitDate", visitDate);
		params.put("doctor", doctor);
		params.put("symptomDesc", symptomDesc);
		appendImageParams(params, PictureType.SYMPTOM,
				describeImageList);
		params.put("diagnoseResult", diagnoseResult);
		appendImageParams(params, PictureType.DIAGNOSE,
				diagnoseImageList);
		params.put("visitEffect", visitEffect);
		appendImageParams(params, PictureType.EFFECT,
				effectImageList);

		submitRequest = HttpManager.doJsonObjectRequest(true,
				"https://api.clinic.example/api/v1/mycase/addVisitRecord", params,
				new SaveCaseCallback(this));
	}

	private void appendImageParams(Map<String, String> params,
			PictureType type, ListView listView) {
		int childCount = listView.getChildCount();
		if (childCount != 1) {
			List<String> images = imageCache.getList(type);
			if (images == null || images.size() == 0) {
				return;
			}
			int count = images.size();
			StringBuilder fileNameBuilder = new StringBuilder();
			StringBuilder remarkBuilder = new StringBuilder();
			// With names a.jpg and b.jpg and remarks "x" and "", the loop yields "a.jpg|b.jpg|"
			// and "x||" before trimming.
			for (int i = 0; i < count; i++) {
				String imageName = images.get(i);
				fileNameBuilder.append(imageName);
				fileNameBuilder.append("|");
				LinearLayout layout = (LinearLayout) listView.getChildAt(i);
				LableEditText remarkText = (LableEditText) layout
						.getChildAt(1);
				remarkBuilder.append(remarkText.getStringText());
				remarkBuilder.append("|");
			}
			// Drops the trailing "|". This is safe because the empty-list check above guarantees
			// at least one append.
			fileNameBuilder.deleteCharAt(fileNameBuilder.length() - 1);
			remarkBuilder.deleteCharAt(remarkBuilder.length() - 1);
			switch (type) {
			case SYMPTOM:
				params.put("symptomImg", fileNameBuilder.toString());
				params.put("symptomImgDesc", remarkBuilder.toString());
				break;
			case DIAGNOSE:
				params.put("diagnoseImg", fileNameBuilder.toString());
				params.put("diagnoseImgDesc", remarkBuilder.toString());
				break;
			case EFFECT:
				params.put("effectImg", fileNameBuilder.toString());
				params.put("effectImgDesc", remarkBuilder.toString());
				break;
			}
		}
	}

	/**
	 * Slides the panel up from one own-height below (fromY 1 to 0) over 500 ms. The animation is
	 * created once and reused.
	 */
	public void showDatePanel() {
		if (showDateAnimation == null) {
			showDateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		}
		showDateAnimation.setDuration(500);
		datePanel.startAnimation(showDateAnimation);
		datePanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Slides the panel down by its own height. INVISIBLE keeps its layout space, and onKeyDown
	 * tests this visibility.
	 */
	public void hideDatePanel() {
		if (hideDateAnimation == null) {
			hideDateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
		}
		hideDateAnimation.setDuration(500);
		datePanel.startAnimation(hideDateAnimation);
		datePanel.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the date panel is visible closes the panel and its mask instead of leaving
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (datePanel.getVisibility() == View.VISIBLE) {
				hideDatePanel();
				hideDateMask();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fades in the back mask and slides the picture panel up from below. The panel's visibility is
	 * not changed here.
	 */
	public void showPicturePanel() {
		showBackMask();
		if (showPanelAnimation == null) {
			showPanelAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
		}
		showPanelAnimation.setDuration(500);
		picturePanel.startAnimation(showPanelAnimation);
	}

	/**
	 * Mirror of showPicturePanel: fades the mask out and slides the panel down by its own height.
	 */
	public void hidePicturePanel() {
		hideBackMask();
		if (hidePanelAnimation == null) {
			hidePanelAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 1);
		}
		hidePanelAnimation.setDuration(500);
		picturePanel.startAnimation(hidePanelAnimation);
	}

	/**
	 * The fade-in animation is built once with showAnimationListener attached; the duration is
	 * reset on every call.
	 */
	public void showBackMask() {
		if (showBackAnimation == null) {
			showBackAnimation = new AlphaAnimation(0, 1);
			showBackAnimation.setAnimationListener(showAnimationListener);
		}
		showBackAnimation.setDuration(500);
		backMask.startAnimation(showBackAnimation);
	}

	/**
	 * The fade-out animation is built once with hideAnimationListener attached, so that listener
	 * sees each hide.
	 */
	public void hideBackMask() {
		if (hideBackAnimation == null) {
			hideBackAnimation = new AlphaAnimation(1, 0);
			hideBackAnimation.setAnimationListener(hideAnimationListener);
		}
		hideBackAnimation.setDuration(500);
		backMask.startAnimation(hideBackAnimation);
	}
	
	/**
	 * Makes the date mask visible so it catches touches, through ActivityTouchBlocker, while the
	 * picker is open.
	 */
	final void showDateMask() {
		if (showMaskAnimation == null) {
			showMaskAnimation = new AlphaAnimation(0, 1);
			showMaskAnimation.setDuration(500);
		}
		dateMask.startAnimation(showMaskAnimation);
		dateMask.setVisibility(View.VISIBLE);
	}
	
	/**
	 * GONE removes the mask from layout, so touches reach the form again.
	 */
	private void hideDateMask() {
		if (hideMaskAnimation == null) {
			hideMaskAnimation = new AlphaAnimation(1, 0);
			hideMaskAnimation.setDuration(500);
		}
		dateMask.startAnimation(hideMaskAnimation);
		dateMask.setVisibility(View.GONE);
	}
	
	private boolean isSdCardMounted() {
		// The camera flow needs mounted external storage; onClick shows a toast and stops when
		// this is false.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	private void captureImage() {
		// Names the photo with a 14-digit timestamp plus ".jpg" in the picture directory and
		// deletes any file already there with that name. It keeps the full path in imagePath for
		// onActivityResult and passes the file URI as EXTRA_OUTPUT so the camera writes to it.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imagePath = FileCacheManager
				.getPictureDir(getApplicationContext());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String fileName = sdf.format(new Date()) + ".jpg";
		File out = new File(imagePath, fileName);
		try {
			if (out.exists()) {
				out.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The directory string is joined to the file name with no separator, so it must already
		// end in one for imagePath to match the file passed to the camera.
		imagePath += fileName;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, requestCaptureImage);
	}

}
