/*
 * Shows one free consultation's patient details. onCreate takes the consultation id from the
 * intent. initViews then binds the views, fills the duration labels, shows the loading layout and
 * calls requestDetail, whose reply goes to ConsultDetailCallback. showDetail writes the
 * patientInfo field into the text views and reveals the check-up containers when isCheckUp is "1".
 * It also turns each comma-joined image URL string into an ImageDesc list that backs one of four
 * grids; all grids share itemClickListener, and openPhotoViewer passes a list and position to
 * PhotoViewAct.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.CaseImageAdapter;
import com.zenvonex.pavo.entity.ImageDesc;
import com.zenvonex.pavo.entity.PatientInfoItem;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseActivity;
import com.zenvonex.pavo.ui.mycase.PhotoViewAct;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Title bar buttons are routed through onClick, which this class handles itself.
 */
public class ConsultContentDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * bundle中free consult的id
	 */
	public static final String CONSULTATION_ID = "consultationId";

	/**
	 * 左按钮
	 */
	private ImageButton leftButton;
	/**
	 * 右按钮
	 */
	private Button rightButton;
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 患者信息-患病时长label
	 */
	private TextView diseaseDaysView;
	/**
	 * Labels for how long the patient has been ill, copied from R.array.ConsultContentDetailDate
	 * in initViews; showDetail indexes it with diseaseDays minus one, so a diseaseDays of "1"
	 * shows the first label and "3" the third. The list is static, so every instance of this
	 * activity shares it.
	 */
	private static List<String> dateLabels = new ArrayList<String>();
	/**
	 * 是否检查
	 */
	private TextView isCheckUpView;

	/**
	 * 疾病
	 */
	private TextView diseaseView;
	/**
	 * 医院
	 */
	private TextView hospitalView;
	/**
	 * 科室
	 */
	private TextView departmentView;
	/**
	 * 检查项目
	 */
	private TextView checkUpDescView;
	/**
	 * 疾病介绍
	 */
	private TextView diseaseDescView;
	/**
	 * 药物治疗
	 */
	private TextView drugDescView;
	/**
	 * 其他治疗
	 */
	private TextView otherCureDescView;
	/**
	 * 其他治疗imageview
	 */
	private GridView otherTreatmentImgGrid;

	/**
	 * 检查相关img
	 */
	private GridView checkUpImgGrid;
	/**
	 * img，病情描述部分
	 */
	private GridView diseaseImgGrid;
	/**
	 * img，药物部分
	 */
	private GridView drugImgGrid;
	/**
	 * 是否检查项目
	 */
	private LinearLayout otherCureContainer;
	/**
	 * Shown by showDetail only when isCheckUp is "1", together with otherCureContainer and
	 * checkDataContainer.
	 */
	private LinearLayout checkTreatmentContainer;
	private LinearLayout checkDataContainer;
	private ScrollView scrollView;
	private Intent intent;
	/**
	 * 图片适配器；是否检查项目
	 */
	private CaseImageAdapter checkUpImgAdapter;
	/**
	 * 图片适配器；病情描述项目
	 */
	private CaseImageAdapter diseaseImgAdapter;
	/**
	 * 图片适配器；药物项目
	 */
	private CaseImageAdapter drugImgAdapter;

	/**
	 * 图片适配器；其他治疗项目
	 */
	private CaseImageAdapter otherCureImgAdapter;

	/**
	 * Host view for loadingLayout; made visible before the request starts.
	 */
	LinearLayout loadingContainer;
	LoadingLayout loadingLayout;
	/**
	 * 加载失败提示，0 时显示默认文字
	 */
	int errorState;

	/**
	 * Held as a field so the listeners and callbacks given this activity can reach a Context.
	 */
	Context context = this;
	/**
	 * 查看图片
	 */
	AdapterView.OnItemClickListener itemClickListener = new ImageItemClickListener(
			this);

	/**
	 * 传递参数咨询项目的id
	 */
	private String consultationId = "";
	/**
	 * 用于记录json患者信息对象
	 */
	PatientInfoItem patientInfo = new PatientInfoItem();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before initViews, because initViews ends by calling requestDetail, which
		// appends this id to the request URL.
		consultationId = getIntent().getStringExtra(CONSULTATION_ID);
		setContentView(R.layout.activity_consult_content_detail);
		initViews();
		bindListeners();
		// Starts the page at the top of the scroll view.
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initViews() {
		checkDataContainer = (LinearLayout) findViewById(R.id.ll_patient_info_check_data);
		otherCureContainer = (LinearLayout) findViewById(R.id.ll_patient_info_other_cure);
		checkTreatmentContainer = (LinearLayout) findViewById(R.id.ll_check);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		leftButton = (ImageButton) findViewById(R.id.ib_left);
		rightButton = (Button) findViewById(R.id.ib_right);
		rightButton.setText(getResources().getString(R.string.my_cases));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.consult_patient));
		checkUpImgGrid = (GridView) findViewById(R.id.checkUpInfoImgUrls);
		diseaseImgGrid = (GridView) findViewById(R.id.diseaseInfoImgUrls);
		drugImgGrid = (GridView) findViewById(R.id.drugTreatmentInfoImgUrls);
		otherTreatmentImgGrid = (GridView) findViewById(R.id.otherTreatmentInfoImgUrls);
		// Copies each duration label into dateLabels, keeping array order so that position n-1
		// matches a diseaseDays value of n.
		String[] dateStr = getResources().getStringArray(
				R.array.ConsultContentDetailDate);
		for (int pos = 0; pos < dateStr.length; pos++) {
			dateLabels.add(dateStr[pos]);
		}
		titleView = (TextView) findViewById(R.id.tv_title);
		diseaseDaysView = (TextView) findViewById(R.id.diseaseDays);
		isCheckUpView = (TextView) findViewById(R.id.isCheckUp);
		diseaseView = (TextView) findViewById(R.id.disease);
		departmentView = (TextView) findViewById(R.id.diagDepartmentName);
		hospitalView = (TextView) findViewById(R.id.diagHospName);
		checkUpDescView = (TextView) findViewById(R.id.checkUpInfoDesc);
		diseaseDescView = (TextView) findViewById(R.id.diseaseInfoDesc);
		drugDescView = (TextView) findViewById(R.id.drugTreatmentInfoDesc);
		otherCureDescView = (TextView) findViewById(R.id.otherTreatmentInfoDesc);
		loadingContainer = (LinearLayout) findViewById(R.id.ll_loading);
		// The loading layout is attached to its container and given ConsultDetailLoadListener
		// before showLoading, so the spinner is visible while the request below is pending.
		loadingLayout = new LoadingLayout(getApplicationContext());
		loadingLayout.attachTo(loadingContainer);
		loadingLayout.setLoadListener(new ConsultDetailLoadListener(this));
		loadingContainer.setVisibility(View.VISIBLE);
		loadingLayout.showLoading();
		// Starts the network request from view setup, so the request is sent each time initViews
		// runs.
		requestDetail();
	}

	@Override
	protected void bindListeners() {
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Right button opens the user's case list without closing this screen.
		case R.id.ib_right:
			intent = new Intent(getApplicationContext(), MyCaseActivity.class);
			startActivity(intent);
			break;
		// Left button returns to the previous screen.
		case R.id.ib_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 在处理页面逻辑显示信息
	 */
	public void showDetail() {
		// 显示患病多久的信息
		diseaseDaysView.setText(dateLabels.get(Integer.parseInt(patientInfo
				.getDiseaseDays()) - 1));
		// 是否检查
		if ("1".equalsIgnoreCase(patientInfo.getIsCheckUp())) {
			// Both "1" and any other value set the label text; only "1" also reveals the three
			// check-up containers, and otherwise they keep the visibility given in the layout.
			isCheckUpView.setText(R.string.is_checked);
			checkTreatmentContainer.setVisibility(View.VISIBLE);
			otherCureContainer.setVisibility(View.VISIBLE);
			checkDataContainer.setVisibility(View.VISIBLE);
		} else {
			isCheckUpView.setText(R.string.is_not_checked);
		}

		// 疾病信息
		diseaseView.setText(patientInfo.getDisease());
		// 科室
		departmentView.setText(patientInfo.getDiagDept());
		// 医院
		hospitalView.setText(patientInfo.getDiagHosp());
		// 检查项目
		if (!StringUtils.isEmpty(patientInfo.getCheckUpDesc())) {
			checkUpDescView.setText(patientInfo.getCheckUpDesc());
		} else {
			// An empty or missing check-up description clears the view instead of leaving earlier
			// text.
			checkUpDescView.setText("");
		}
		// 疾病介绍
		diseaseDescView.setText(patientInfo.getDiseaseDesc());
		// 药物治疗
		drugDescView.setText(patientInfo.getDrugDesc());
		// 其他治疗
		if (!StringUtils.isEmpty(patientInfo.getOtherCureDesc())) {
			otherCureDescView.setText(patientInfo.getOtherCureDesc());
		} else {
			// Same empty handling as the check-up description.
			otherCureDescView.setText("");
		}
		// 检查项目相关的img
		if (!StringUtils.isEmpty(patientInfo.getCheckUpImgUrl())) {
			// Splits on commas into one ImageDesc per URL, e.g. "a.jpg,b.jpg" adds two entries
			// with paths "a.jpg" and "b.jpg"; String.split drops trailing empty parts, so "a.jpg,"
			// adds one. Entries are appended to checkUpImages.
			String[] arr = patientInfo.getCheckUpImgUrl().split(",");
			for (int pos = 0; pos < arr.length; pos++) {
				ImageDesc img = new ImageDesc();
				img.path = arr[pos];
				checkUpImages.add(img);
			}
		}
		// The grid is made visible and given an adapter only when at least one image exists;
		// otherwise it keeps its layout visibility.
		if (!checkUpImages.isEmpty()) {
			checkUpImgGrid.setVisibility(View.VISIBLE);
			checkUpImgAdapter = new CaseImageAdapter(this, checkUpImages);
			checkUpImgGrid.setAdapter(checkUpImgAdapter);
			checkUpImgGrid.setOnItemClickListener(itemClickListener);
		}
		// 病情描述项目相关的img

		if (!StringUtils.isEmpty(patientInfo.getDiseaseImgUrl())) {
			// Same comma split as for check-up images, appended to diseaseImages.
			String[] arr = patientInfo.getDiseaseImgUrl().split(",");
			for (int pos = 0; pos < arr.length; pos++) {
				ImageDesc img = new ImageDesc();
				img.path = arr[pos];
				diseaseImages.add(img);
			}
		}
		if (!diseaseImages.isEmpty()) {
			diseaseImgGrid.setVisibility(View.VISIBLE);
			diseaseImgAdapter = new CaseImageAdapter(this, diseaseImages);
			diseaseImgGrid.setAdapter(diseaseImgAdapter);
			diseaseImgGrid.setOnItemClickListener(itemClickListener);
		}
		// 药物项目相关的img
		if (!StringUtils.isEmpty(patientInfo.getDrugImgUrl())) {
			// Same comma split, appended to drugImages.
			String[] arr = patientInfo.getDrugImgUrl().split(",");
			for (int pos = 0; pos < arr.length; pos++) {
				ImageDesc img = new ImageDesc();
				img.path = arr[pos];
				drugImages.add(img);
			}
		}
		if (!drugImages.isEmpty()) {
			drugImgGrid.setVisibility(View.VISIBLE);
			drugImgAdapter = new CaseImageAdapter(this, drugImages);
			drugImgGrid.setAdapter(drugImgAdapter);
			drugImgGrid.setOnItemClickListener(itemClickListener);
		}
		// 其他治疗项目相关的img
		if (!StringUtils.isEmpty(patientInfo.getOtherCureImgUrl())) {
			// Same comma split, appended to otherCureImages.
			String[] arr = patientInfo.getOtherCureImgUrl().split(",");
			for (int pos = 0; pos < arr.length; pos++) {
				ImageDesc img = new ImageDesc();
				img.path = arr[pos];
				otherCureImages.add(img);
			}
		}
		if (!otherCureImages.isEmpty()) {
			otherTreatmentImgGrid.setVisibility(View.VISIBLE);
			otherCureImgAdapter = new CaseImageAdapter(this, otherCureImages);
			otherTreatmentImgGrid.setAdapter(otherCureImgAdapter);
			otherTreatmentImgGrid.setOnItemClickListener(itemClickListener);
		}
	}

	private void parseImagePaths(String imageUrlJoin) {
		if (!StringUtils.isEmpty(imageUrlJoin)) {
			String[] arr = imageUrlJoin.split(",");
			for (int pos = 0; pos < arr.length; pos++) {
				ImageDesc img = new ImageDesc();
				img.path = arr[pos];
			}
		}
	}

	/**
	 * Request the consultation detail.
	 */
	final void requestDetail() {
		// The endpoint takes the consultation id as the last path segment.
		String freeConsultationUrl = "http://api.consult.example/api/v1/consultation/freeConsultation/findFreeConsultation/"
				+ consultationId;
		// The response is handled by ConsultDetailCallback, which is given this activity.
		HttpManager.doStringRequest(true, 0, freeConsultationUrl, null,
				null, new ConsultDetailCallback(this));
	}

	/**
	 * One list per image grid; each list is filled by showDetail and passed as-is to its
	 * CaseImageAdapter.
	 */
	private List<ImageDesc> checkUpImages = new ArrayList<ImageDesc>();
	private List<ImageDesc> diseaseImages = new ArrayList<ImageDesc>();
	private List<ImageDesc> drugImages = new ArrayList<ImageDesc>();
	private List<ImageDesc> otherCureImages = new ArrayList<ImageDesc>();

	/**
	 * Passes the list under "MSG_IMG" and item minus one under "item", so a caller passing 1 makes
	 * PhotoViewAct receive 0. The Serializable cast holds for the ArrayList instances used here.
	 */
	private void openPhotoViewer(List<ImageDesc> images, int item) {
		Bundle extras = new Bundle();
		extras.putSerializable("MSG_IMG", (Serializable) images);
		extras.putInt("item", item - 1);
		openActivity(PhotoViewAct.class, extras);
	}

}
