/*
 * Collects an extra-resource registration form (patient, disease, purpose, start and end dates,
 * condition text, previous hospital, two flags and uploaded images). It validates the form and
 * hands a JSON payload and display extras to ExtraResourceConfirmActivity. Doctor, department and
 * patient come from the launching Intent; a patient given there is treated as self, and a server
 * check then decides whether the "allow viewing my case" rows stay visible. One DatePicker in a
 * bottom layer serves both date fields, and pickTarget tells the OK button which field to fill.
 * Images from the camera or gallery are copied to a "_temp" file and uploaded, with imagePaths and
 * imageUrls kept as parallel lists shared with the adapter and the preview screen.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.ExtraResAddImageAdapter;
import com.zenvonex.pavo.adapter.HintArrayAdapter;
import com.zenvonex.pavo.core.PhotoManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.http.RequestManager;
import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.WebviewActivity;
import com.zenvonex.pavo.ui.center.PatientListActivity;
import com.zenvonex.pavo.ui.comm.ImageShowActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseActivity;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.layer.LayerBottom;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class ExtraResourceApplyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Request codes matched in onActivityResult: 1 for the patient picker, 21 for the image
	 * preview, 2 for the camera and 3 for the gallery.
	 */
	public static final int REQUEST_PATIENT = 1;
	public static final int REQUEST_IMAGE_PREVIEW = 21;
	
	private static final int REQUEST_TAKE_PICTURE = 2;
	private static final int REQUEST_PICK_IMAGE = 3;
	
	private TextView tvStartDate,tvEndDate,tvEasyDiagnosisTime;
	private EditText etCondition;
	private LinearLayout llUploadCase;
	private EditText etLastHospital;
	private CheckBox cbDiaged;
	 CheckBox cbMyCase;
	LinearLayout llAllowViewMyCase;
	View vAllowViewMyCase;
	TextView tvMyCase;
	View vMyCase;
	
	private LayerBottom layerDate;
	private LayerBottom layerImg;
	
	private DatePicker datePicker;
	private Button btnDateOk, btnDateCancel;
	private Button btnTakePicture, btnSelectImage, btnImageCancel;
	private String[] purposeArray;
	private int pickTarget;//0开始时间，1结束时间
	/**
	 * Absolute path of the file the camera is told to write. It is saved in onSaveInstanceState
	 * and restored in onCreate, so the camera result can still find the file if the activity was
	 * recreated meanwhile.
	 */
	private String cameraImagePath;
	private long pendingTimestamp;
	/**
	 * Date parts in DatePicker form, with zero-based months. The end parts are zeroed whenever a
	 * new start date is confirmed.
	 */
	private int startYear,startMonth,startDay;
	private int endYear,endMonth,endDay;
	
	HorizontalScrollView hsvImages;
	GridView gvImages;
	ProgressDialog progressDialog;
	/**
	 * Handle of the most recent upload, cancelled in onDestroy.
	 */
	HttpHandler<String> uploadHandler;
	private DisplayImageOptions imageOptions;
	
	/**
	 * Local image paths, with imageUrls as the matching server URLs. The imagePaths list object is
	 * handed to imageAdapter, so the grid reflects it after notifyDataSetChanged; both lists are
	 * replaced together when the preview screen reports deletions.
	 */
	List<String> imagePaths;
	List<String> imageUrls;
	ExtraResAddImageAdapter imageAdapter;
	private AlertDialog loadingDialog;
	StringRequest canViewRequest;

	private String doctorId, deptId, doctorEasyDate;
	private String patientId;
	private String patientName;
	/**
	 * True when the patient came from the launching Intent, or when the picker marks it with
	 * isSelf "1". It is passed on to the confirm screen and gates the re-check in onRestart.
	 */
	private boolean patientIsSelf;
	
	private ImageButton btnBack;
	private Button btnOk;
	private TextView tvNotice,tvPatient;
	private EditText etDisease;
	private Spinner spinnerPurpose;
	/**
	 * Index into purposeArray, where -1 means no purpose has been chosen. submitApply rejects -1
	 * and sends index+1, so index 0 goes out as purpose 1.
	 */
	int selectedPurpose = -1;
	boolean uploadInProgress = false;
	public static final String EXTRA_DOCTOR_ID = "doctor_id";
	public static final String EXTRA_DEPT_ID = "dept_id";
	public static final String EXTRA_DOCTOR_EASY_DATE = "doctor_easy_date";
	public static final String EXTRA_PATIENT_ID = "key_patient_id";
	public static final String EXTRA_PATIENT_NAME = "key_patient_name";
	/**
	 * Set when MyCaseActivity is opened, so that onRestart can re-check case viewability on
	 * return; onRestart clears it every time.
	 */
	private boolean returnedFromMyCase = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extra_resource_apply);
		if (savedInstanceState != null) {
			// Restored before initViews so that a camera result arriving after recreation uses the
			// same path.
			cameraImagePath = savedInstanceState.getString("camera_image_path");
		}

		initViews();
		initListeners();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_extra_img_default)
				.showImageOnFail(R.drawable.ic_extra_img_default)
				.cacheInMemory(false)
				.cacheOnDisk(true) 
				.considerExifParams(true)
				.build();
		// patientId was read from the Intent inside initViews, which is why initViews must run
		// before this check.
		if (!StringUtils.isEmpty(patientId)){
			patientIsSelf = true;
			checkCaseViewable();//查看是否允许查看病历
		} else {
			patientIsSelf = false;
			// Hiding llAllowViewMyCase also changes the payload: submitApply sends withCasehis
			// only from a visible row, and "0" otherwise.
			llAllowViewMyCase.setVisibility(View.GONE);
			vAllowViewMyCase.setVisibility(View.GONE);
			tvMyCase.setVisibility(View.GONE);
			vMyCase.setVisibility(View.GONE);
		}
	}

	@Override
	public void initViews() {
		// Any missing extra comes back as null, which StringUtils.isEmpty checks treat as absent
		// later on.
		Intent inData = getIntent();
		doctorId = inData.getStringExtra(EXTRA_DOCTOR_ID);
		deptId = inData.getStringExtra(EXTRA_DEPT_ID);
		doctorEasyDate = inData.getStringExtra(EXTRA_DOCTOR_EASY_DATE);
		
		patientId = inData.getStringExtra(EXTRA_PATIENT_ID);
		patientName = inData.getStringExtra(EXTRA_PATIENT_NAME);
		
		((TextView) findViewById(R.id.tv_title))
				.setText(getResources().getString(R.string.register_extra_resource));
		btnBack = (ImageButton) findViewById(R.id.ib_left);
		btnOk = (Button) findViewById(R.id.btn_ok);
		tvNotice = (TextView) findViewById(R.id.tv_notice);
		tvPatient = (TextView) findViewById(R.id.tv_patient);
		etDisease = (EditText) findViewById(R.id.et_disease);
		spinnerPurpose = (Spinner) findViewById(R.id.sp_register_purpose);
		tvStartDate = (TextView) findViewById(R.id.tv_easy_diagnosis_start);
		tvEndDate = (TextView) findViewById(R.id.tv_easy_diagnosis_end);

		tvEasyDiagnosisTime = (TextView) findViewById(R.id.tv_easy_diagnosis_time);
		etCondition = (EditText) findViewById(R.id.et_case);
		llUploadCase = (LinearLayout) findViewById(R.id.ll_upload_case);
		etLastHospital = (EditText) findViewById(R.id.et_last_hosp);
		cbDiaged = (CheckBox) findViewById(R.id.cb_have_see_the_doctor);
		cbMyCase = (CheckBox) findViewById(R.id.cb_my_case);
		llAllowViewMyCase = (LinearLayout) findViewById(R.id.ll_allow_to_view_my_case);
		vAllowViewMyCase = findViewById(R.id.v_allow_to_view_my_case);
		tvMyCase = (TextView) findViewById(R.id.tv_my_case);
		vMyCase = findViewById(R.id.v_my_case);
		
		layerDate = (LayerBottom) findViewById(R.id.layer_bottom_date);
		layerImg = (LayerBottom) findViewById(R.id.layer_bottom_img);
		
		HintArrayAdapter<String> spinnerAdapter = new HintArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item);
		purposeArray = getResources().getStringArray(R.array.extraRegisterPurpose);
		spinnerAdapter.addAll(purposeArray);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinnerPurpose.setAdapter(spinnerAdapter);
		spinnerPurpose.setSelection(spinnerAdapter.getCount());
		
		layerDate.setContent(R.layout.layer_bottom_extra_res_select_time);
		datePicker = (DatePicker) layerDate.findViewById(R.id.layer_datepicker);
		btnDateOk = (Button) layerDate.findViewById(R.id.layer_date_btn_ok);
		btnDateCancel = (Button) layerDate.findViewById(R.id.layer_date_btn_cancel);
		//直接获取当前时间
		Calendar min = Calendar.getInstance();
		min.set(Calendar.HOUR_OF_DAY, min.getMinimum(Calendar.HOUR_OF_DAY));
		min.set(Calendar.MINUTE, min.getMinimum(Calendar.MINUTE));
		min.set(Calendar.SECOND, min.getMinimum(Calendar.SECOND));
		min.set(Calendar.MILLISECOND, min.getMinimum(Calendar.MILLISECOND));
		datePicker.setMinDate(min.getTimeInMillis()); 	   	
		
		layerImg.setContent(R.layout.layer_bottom_select_img);
		btnTakePicture = (Button) layerImg.findViewById(R.id.layer_img_btn_take_picture);
		btnSelectImage = (Button) layerImg.findViewById(R.id.layer_img_btn_select);
		btnImageCancel = (Button) layerImg.findViewById(R.id.layer_img_btn_cancel);
		
		// The doctor's easy-diagnosis line is shown only when that extra was supplied. Its text is
		// also forwarded to the confirm screen.
		if (!StringUtils.isEmpty(doctorEasyDate)){
			tvEasyDiagnosisTime.setText(getResources().getString(R.string.doctor_easy_date, doctorEasyDate));
			tvEasyDiagnosisTime.setVisibility(View.VISIBLE);
		} else {
			tvEasyDiagnosisTime.setVisibility(View.GONE);
		}
		tvPatient.setText(patientName);
		
		hsvImages = (HorizontalScrollView) findViewById(R.id.hsv_img);
		gvImages = (GridView) findViewById(R.id.gv_img);
		// Existing lists are kept if already set. Otherwise empty ones are created so that later
		// code can rely on non-null lists.
		imagePaths = imagePaths == null ? new ArrayList<String>() : imagePaths;
		imageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
		imageAdapter = new ExtraResAddImageAdapter(getApplicationContext(), imagePaths);
		// The grid is sized from the image list before the adapter is attached.
		PhotoManager.getInstance().setupGridLayout(getApplicationContext(), gvImages, imagePaths);
		gvImages.setAdapter(imageAdapter);
	}

	@Override
	public void initListeners() {
		btnBack.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		tvNotice.setOnClickListener(this);
		tvPatient.setOnClickListener(this);
		
		tvStartDate.setOnClickListener(this);
		tvEndDate.setOnClickListener(this);
		llUploadCase.setOnClickListener(this);
		tvMyCase.setOnClickListener(this);
		// Purpose selection and touch handling live in separate listener classes that receive this
		// activity.
		spinnerPurpose.setOnItemSelectedListener(new ApplySpinnerSelectListener(this));
		spinnerPurpose.setOnTouchListener(new ApplyTouchListener(this));
		gvImages.setOnItemClickListener(this);
		
		btnDateOk.setOnClickListener(this);
		btnDateCancel.setOnClickListener(this);
		btnTakePicture.setOnClickListener(this);
		btnSelectImage.setOnClickListener(this);
		btnImageCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click listener registered in initListeners lands here, including the buttons
		// inside the date and image bottom layers.
		switch (v.getId()) {
		case R.id.btn_ok:
			ActivityUtils.hideSoftKeyboard(this);
			submitApply();
			break;
		case R.id.ib_left:
			ActivityUtils.hideSoftKeyboard(this);
			finish();
			break;
		case R.id.tv_notice:
			ActivityUtils.hideSoftKeyboard(this);
			Intent webIntent = new Intent(getApplicationContext(), WebviewActivity.class);
			webIntent.putExtra("title", getResources().getString(R.string.extra_register_notice_text));
			webIntent.putExtra("url", "https://api.clinic.example/static/html/extraResourceNotice.html");
			startActivity(webIntent);
			break;
		case R.id.tv_patient:
			Intent intent = new Intent(getApplicationContext(), PatientListActivity.class);
			// The chosen patient comes back in onActivityResult under REQUEST_PATIENT.
			intent.putExtra("key_from", 1);
			startActivityForResult(intent, REQUEST_PATIENT);
			break;
		case R.id.tv_easy_diagnosis_start:
			ActivityUtils.hideSoftKeyboard(this);
			pickTarget = 0;
			// The start picker's minimum is midnight of today.
			Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR_OF_DAY, today.getMinimum(Calendar.HOUR_OF_DAY));
			today.set(Calendar.MINUTE, today.getMinimum(Calendar.MINUTE));
			today.set(Calendar.SECOND, today.getMinimum(Calendar.SECOND));
			today.set(Calendar.MILLISECOND, today.getMinimum(Calendar.MILLISECOND));
			datePicker.setMinDate(today.getTimeInMillis());
			// Reopens the picker on the confirmed start date. With no start yet, the picker keeps
			// whatever date it showed last.
			if (!StringUtils.isEmpty(tvStartDate.getText().toString())){
				datePicker.updateDate(startYear, startMonth, startDay);
			}
			layerDate.show();
			break;
		case R.id.tv_easy_diagnosis_end:
			ActivityUtils.hideSoftKeyboard(this);
			// An end date can only be picked after a start date, because its minimum is derived
			// from the start.
			if (StringUtils.isEmpty(tvStartDate.getText().toString())){
				ToastUtils.showText(getApplicationContext(), getResources().getString(R.string.please_choose_sth,
						getResources().getString(R.string.time_begin_text)));
				return;
			}
			pickTarget = 1;
			Calendar min = Calendar.getInstance();
			// Setting year, month and day keeps the current clock time, so the time fields are
			// zeroed afterwards. This makes the end minimum midnight of the start day, which
			// allows a same-day end.
			min.set(startYear, startMonth, startDay);
			min.set(Calendar.HOUR_OF_DAY, min.getMinimum(Calendar.HOUR_OF_DAY));
			min.set(Calendar.MINUTE, min.getMinimum(Calendar.MINUTE));
			min.set(Calendar.SECOND, min.getMinimum(Calendar.SECOND));
			min.set(Calendar.MILLISECOND, min.getMinimum(Calendar.MILLISECOND));
			datePicker.setMinDate(min.getTimeInMillis()); 	   	


			if (!StringUtils.isEmpty(tvEndDate.getText().toString())){
				datePicker.updateDate(endYear, endMonth, endDay);
			}
			layerDate.show();
			break;
		case R.id.ll_upload_case:
			ActivityUtils.hideSoftKeyboard(this);
			layerImg.show();
			break;
		case R.id.tv_my_case:
			// Marks the trip so that coming back triggers a fresh viewability check in onRestart.
			returnedFromMyCase = true;
			startActivity(new Intent(getApplicationContext(), MyCaseActivity.class));
			break;
		case R.id.layer_date_btn_ok:
			// Builds year-month-day with the zero-based month raised by one and no zero padding.
			// For example, picker month 2 and day 5 in year Y give "Y-3-5".
			StringBuffer sb = new StringBuffer();
			sb.append(datePicker.getYear()).append("-");
			sb.append(datePicker.getMonth() + 1).append("-");
			sb.append(datePicker.getDayOfMonth());
			
			// A new start date clears the end date, because the old end may now fall before it.
			if (pickTarget == 0){
				tvStartDate.setText(sb.toString());
				startYear = datePicker.getYear();
				startMonth = datePicker.getMonth();
				startDay = datePicker.getDayOfMonth();
				tvEndDate.setText("");
				endYear = 0;
				endMonth = 0;
				endDay = 0;
			} else if (pickTarget == 1){
				LogUtils.debug("startYear:" + startYear + "startMonth:" + startMonth + "startDayOfMonth:" + startDay);
				LogUtils.debug("layerDatepicker.getYear():" + datePicker.getYear() + "layerDatepicker.getMonth():" + datePicker.getMonth() + 
						"layerDatepicker.getDayOfMonth():" + datePicker.getDayOfMonth());

				// Compares year, then month, then day, and accepts an end on the same day as the
				// start. An earlier end shows a toast and returns without hiding the layer, so the
				// user can pick again.
				if ((datePicker.getYear() > startYear) || 
						(datePicker.getYear() == startYear && datePicker.getMonth() > startMonth) ||
						(datePicker.getYear() == startYear && datePicker.getMonth() == startMonth && datePicker.getDayOfMonth() >= startDay)){
					tvEndDate.setText(sb.toString());
					endYear = datePicker.getYear();
					endMonth = datePicker.getMonth();
					endDay = datePicker.getDayOfMonth();
				} else {
					ToastUtils.showResource(getApplicationContext(), R.string.msg_time_end_must_big_than_start);
					return;
				}
			}
			layerDate.hide();
			break;
		case R.id.layer_date_btn_cancel:
			layerDate.hide();
			break;
		case R.id.layer_img_btn_take_picture:
			// Taking a picture needs the SD card. Without it, the layer stays open and only a
			// toast is shown.
			if(!ActivityUtils.isSdCardAvailable(getApplicationContext())){
				ToastUtils.showSdcardUnavailable(getApplicationContext());
				return;
			}
			layerImg.hide();
			Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The path is stored before launch because the result is read back from
			// cameraImagePath, not from the returned Intent. If no file can be created, the camera
			// is not started.
			File file = PhotoManager.getInstance().createImageFile(getApplicationContext());
			if(file != null){
				cameraImagePath = file.getAbsolutePath();
				takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				takePicture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(takePicture, REQUEST_TAKE_PICTURE);
			}else{
				ToastUtils
				.showText(getApplicationContext(), getResources().getString(R.string.msg_take_picture_failed));
			}
			break;
		case R.id.layer_img_btn_select:
			layerImg.hide();
			// Gallery results arrive as a content Uri and are resolved to a file path in
			// onActivityResult.
			Intent selectPicture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
			startActivityForResult(selectPicture, REQUEST_PICK_IMAGE);
			break;
		case R.id.layer_img_btn_cancel:
			layerImg.hide();
			break;
		}
	}

	
	
	/**
	 * 查看是否允许查看病历
	 */
	private void checkCaseViewable(){
		// Dismisses any earlier loading dialog first, so repeated checks from onCreate, patient
		// changes and onRestart do not stack dialogs.
		dismissLoadingDialog();//先删除
		loadingDialog = DialogUtils.showProgressDialogByRes(this, 0, R.string.please_wait, true, 
				new ApplyCancelListener(this));
		// The patient id is appended to the request path. CaseOpenCallback handles the response,
		// and the request is kept in canViewRequest.
		canViewRequest = HttpManager.doStringRequest(true, Request.Method.GET, 
				"https://api.clinic.example/api/v1/mycase/canBeViewCase/"+patientId, null, null, 
				new CaseOpenCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtils.debug("ExtraResourceApplyActivity.onItemClick. parent="+parent.getId());
		// The preview receives both lists and the tapped position, and reports any changes back
		// under REQUEST_IMAGE_PREVIEW.
		if (imagePaths != null){
			Intent intent = new Intent(getApplicationContext(), ImageShowActivity.class);
			intent.putStringArrayListExtra("img_paths", (ArrayList<String>) imagePaths);
			intent.putStringArrayListExtra("img_urls", (ArrayList<String>) imageUrls);
			intent.putExtra("position", position);
			startActivityForResult(intent, REQUEST_IMAGE_PREVIEW);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug("ExtraResourceApplyActivity.onActivityResult(). requestCode="+requestCode+", resultCode="+resultCode);
		switch (requestCode) {
		case REQUEST_PATIENT:
			if (resultCode == RESULT_OK) {
				// The picker returns a Patient.Results object. Only a non-null one changes the
				// current patient.
				Patient.Results patient = (Patient.Results) data.getSerializableExtra("key_patient");
				if (patient != null) {
					patientId = patient.getPatientId();
					patientName = patient.getName();
					tvPatient.setText(patientName);
					// Only isSelf "1" counts as self. Any other value, including null, hides the
					// case rows.
					if ("1".equals(patient.getIsSelf())) {
						patientIsSelf = true;
						if (!StringUtils.isEmpty(patientId))
							checkCaseViewable();
					} else {
						llAllowViewMyCase.setVisibility(View.GONE);
						vAllowViewMyCase.setVisibility(View.GONE);
						tvMyCase.setVisibility(View.GONE);
						vMyCase.setVisibility(View.GONE);
						patientIsSelf = false;
					}
					// Both checkboxes are cleared on every patient change, so no earlier choice
					// carries over to the new patient.
					cbDiaged.setChecked(false);
					cbMyCase.setChecked(false);
				}
			}
			break;
			
		case REQUEST_TAKE_PICTURE:
			if (resultCode == RESULT_OK) {
				LogUtils.debug("MainActivity.onActivityResult. take picture strImgPath="
						+ cameraImagePath);
				// The picture is uploaded only if the camera actually produced a regular file at
				// the remembered path.
				File tempFile = new File(cameraImagePath);
				if (tempFile == null || !tempFile.isFile() || !tempFile.exists()) {
					ToastUtils.showText(getApplicationContext(),
							getResources().getString(R.string.msg_take_picture_failed));
				} else {
					uploadPicture(patientId, cameraImagePath);
				}
			} 
			break;
			
		case REQUEST_PICK_IMAGE:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				if (uri == null) {
					ToastUtils.showText(getApplicationContext(),
							getResources().getString(R.string.msg_take_picture_failed));
					LogUtils.error("MainActivity.onActivityResult. uri==null");
				} else {
					// The content Uri is turned into a file path. An empty result is reported as a
					// failed picture.
					String mFilePath = ActivityUtils.getPathFromUri(
							getApplicationContext(), uri);//根据Uri来定义真正的文件路径 android 4.4之后和之前不一致
					if(!StringUtils.isEmpty(mFilePath)){
						uploadPicture(patientId, mFilePath);
					}else{
						LogUtils.error("MainActivity.onActivityResult. mFilePath is empty");
						ToastUtils.showText(getApplicationContext(),
								getResources().getString(R.string.msg_take_picture_failed));
					}
				}
			} 
			break;
		case REQUEST_IMAGE_PREVIEW:
			// The new lists are accepted only when the preview returns fewer paths, meaning images
			// were removed there. For example, 3 images with one deleted come back as 2 and
			// replace both lists, while 3 returned unchanged are ignored.
			ArrayList<String> newPaths = data.getStringArrayListExtra("new_paths");
			ArrayList<String> newUrls = data.getStringArrayListExtra("new_urls");
			if (newPaths != null && imagePaths != null){
				if (newPaths.size()<imagePaths.size()){
					imagePaths = newPaths;
					imageUrls = newUrls;
					// The adapter's images field is reassigned because the list object is replaced
					// rather than changed in place.
					imageAdapter.images = newPaths;
					if (newPaths.size() == 0){
						// With no images left, the whole scroll row is hidden.
						hsvImages.setVisibility(View.GONE);
					}
					PhotoManager.getInstance().setupGridLayout(getApplicationContext(), gvImages, imagePaths);
					imageAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 报名
	 */
	private void submitApply() {
		// Fields are checked in order (patient, disease, purpose, start date, end date), and only
		// the first missing one is reported.
		String msg = null;
		if(StringUtils.isEmpty(patientId)){
			msg = getResources().getString(R.string.please_choose_sth,
					getResources().getString(R.string.patient_text));
		}else if(StringUtils.isEmpty(etDisease.getText().toString().trim())){
			msg = getResources().getString(R.string.please_choose_sth,
					getResources().getString(R.string.have_disease));
		}else if(selectedPurpose == -1){
			msg = getResources().getString(R.string.please_choose_sth,
					getResources().getString(R.string.register_purpose));
		}else if(StringUtils.isEmpty(tvStartDate.getText().toString())){
			msg = getResources().getString(R.string.please_choose_sth,
					getResources().getString(R.string.time_begin_text));
		}else if(StringUtils.isEmpty(tvEndDate.getText().toString())){
			msg = getResources().getString(R.string.please_choose_sth,
					getResources().getString(R.string.time_end_text));
		}
		
		if(msg != null){
			ToastUtils.showText(getApplicationContext(), msg);
		}else{
			JSONObject postObj = new JSONObject();
			try {
				postObj.put("doctorId", doctorId);
				postObj.put("departmentId", deptId);
				postObj.put("patientId", patientId);
				postObj.put("disease", etDisease.getText().toString().trim());
				// The zero-based spinner index is sent as a one-based purpose number.
				postObj.put("purpose", selectedPurpose+1);
				postObj.put("diagStartDate", tvStartDate.getText().toString());
				postObj.put("diagEndDate", tvEndDate.getText().toString());
				postObj.put("conditionDesc", etCondition.getText().toString());
				postObj.put("lastDiagHospName", etLastHospital.getText().toString());
				postObj.put("isDiaged", cbDiaged.isChecked()?"1":"0");
				// The case-history flag is taken from the checkbox only while its row is visible,
				// and forced to "0" otherwise.
				if (llAllowViewMyCase.getVisibility() == View.VISIBLE){
					postObj.put("withCasehis", cbMyCase.isChecked()?"1":"0");
				} else {
					postObj.put("withCasehis", "0");
				}
				// Image URLs go out as a single comma-separated string.
				postObj.put("conditionImgUrls", StringUtils.join(",", imageUrls));
			} catch (Exception e) {
				// A JSON error is only logged. The confirm screen still starts with whatever was
				// put before the failure.
				e.printStackTrace();
			}
			
			// The confirm screen receives the JSON payload together with display-only extras: time
			// text, patient name, purpose label, self flag, image lists and row visibility.
			Intent intent = new Intent(getApplicationContext(), ExtraResourceConfirmActivity.class);
			intent.putExtra("json_param", postObj.toString());
			intent.putExtra("easy_diagnosis_time", tvEasyDiagnosisTime.getText().toString());
			intent.putExtra("patient_name", tvPatient.getText().toString());
			// selectedPurpose cannot be -1 here, because validation would have set msg and stopped
			// earlier.
			intent.putExtra("register_purpose", purposeArray[selectedPurpose]);
			intent.putExtra("patientIsSelf", patientIsSelf);
			intent.putStringArrayListExtra("img_paths", (ArrayList<String>) imagePaths);
			intent.putStringArrayListExtra("img_urls", (ArrayList<String>) imageUrls);
			intent.putExtra("myCaseVisible", llAllowViewMyCase.getVisibility() == View.VISIBLE);
			startActivity(intent);
		}
	}
	
	

	
	private void uploadPicture(final String patientId, String strImgPath) {
		if (TextUtils.isEmpty(strImgPath) && strImgPath.contains(".")
				&& !strImgPath.endsWith(".")) {
			LogUtils.debug("ExtraResourceApplyActivity.uploadPicure. mFilePath is empty.");
			return;
		}

		if (!FileUtils.isImageFile(strImgPath)) {
			ToastUtils.showResource(getApplicationContext(),
					R.string.msg_must_image_file);
			return;
		}
		// The last dot splits the base name from the extension. It must come after the first
		// character to build the temp name.
		int index = strImgPath.lastIndexOf(".");
		if (index <= 0) {
			LogUtils.error("ExtraResourceApplyActivity.uploadPicure. index<=0.");
			return;
		}

		// The progress dialog is shown before copying. Both failure branches below dismiss it
		// again.
		showUploadProgress();//出现Progress

		// The temp copy is named by inserting "_temp" before the extension, so "/x/photo.jpg"
		// becomes "/x/photo_temp.jpg".
		StringBuilder sb = new StringBuilder();
		sb.append(strImgPath.substring(0, index));
		sb.append("_temp").append(strImgPath.substring(index));
		String strToFile = sb.toString();
		LogUtils.debug("ExtraResourceApplyActivity.uploadPicure. strFromFile="
				+ strImgPath + ", strToFile=" + strToFile);
		if (!FileUtils.copyImage(strImgPath, strToFile)) {
			progressDialog.dismiss();
		}

		File tempFile = new File(strToFile);
		// Upload proceeds only when the temp copy exists as a regular file.
		if (tempFile == null || !tempFile.exists() || !tempFile.isFile()) {
			LogUtils.error("ExtraResourceApplyActivity.uploadPicure. tempFile file error.");
			progressDialog.dismiss();
			return;
		}
		
		// The multipart body carries the app's common headers, the type "extraResource" and the
		// temp file. ImageUploadCallback receives both the temp path and the original path.
		RequestParams requestParams = new RequestParams();
		requestParams.setHeaders(RequestManager.getInstance().getCommonHeaders());
		requestParams.addBodyParameter("type", "extraResource");
		requestParams.addBodyParameter("file", new File(strToFile));
		HttpUtils httpUtils = new HttpUtils();
		// The request is sent asynchronously. Its handle is stored so that onDestroy can cancel
		// it.
		uploadHandler = httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.clinic.example/api/v1/common/file/upload",
				requestParams, 
				new ImageUploadCallback(ExtraResourceApplyActivity.this, strToFile, strImgPath));
	}


	/**
	 * A single horizontal 0–100 dialog is reused across uploads, with its progress reset to 0 on
	 * each reuse. The cancel listener is attached again every time the dialog is shown.
	 */
	private void showUploadProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(
					R.string.uploading));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
		} else {
			progressDialog.setProgress(0);
		}
		progressDialog.setOnCancelListener(new ApplyUploadCancelListener(this));
		progressDialog.show();
	}
	
	/**
	 * Only a dialog that is currently showing is dismissed.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("camera_image_path", cameraImagePath);
	}

	@Override
	protected void onRestart() {
		// Re-checks only after a return from MyCaseActivity with a self patient whose id is known.
		if (returnedFromMyCase && patientIsSelf && !StringUtils.isEmpty(patientId)){
			checkCaseViewable();
		}
		// The flag is cleared on every restart, so returns from other screens do not trigger a
		// check.
		returnedFromMyCase = false;
		super.onRestart();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key is always consumed here. The activity finishes only when neither
		// layerDate.isShowing() nor layerImg.isShowing() is true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layerDate.isShowing()){
				layerDate.hide();
			}else if (layerImg.isShowing()){
				layerImg.hide();
			}else {
				finish();
			}
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// The upload dialog is dismissed and any pending upload is cancelled before teardown. This
		// stops the dialog outliving the window and the callback reporting into a destroyed
		// activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (uploadHandler != null) {
			uploadHandler.cancel();
		}
		super.onDestroy();
	}

}
