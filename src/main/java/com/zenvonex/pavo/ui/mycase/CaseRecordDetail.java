/*
 * Shows the detail of one visit record. It takes the record from the "entity" extra and requests
 * it from the server using the user's account and the record's patient and visit ids. The screen
 * has three sections (symptoms, diagnosis and effect), each with a text, a photo grid and photo
 * tips. bindImages turns a "|"-separated path string and its matching tips into ImageDesc items,
 * appended to the list behind one of three grid adapters. openEditRecord hands the loaded record,
 * patient id and a section type to EditRecordActivity, and after a matching result the lists are
 * cleared and the record is reloaded. deleteRecord sends the delete request behind a cancellable
 * wait dialog.
 */
package com.zenvonex.pavo.ui.mycase;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.CaseImageAdapter;
import com.zenvonex.pavo.cache.PictrueCache;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.CaseRecord;
import com.zenvonex.pavo.entity.ImageDesc;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.VisitRecordById;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ExpandableTextView;
import com.zenvonex.pavo.view.SymmetricTextView;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 就诊记录详情
 */
public class CaseRecordDetail extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 编辑页面请求码
	public static final int REQUEST_EDIT_RECORD = 103;

	// WIDGETS
	// 根布局与菜单
	private LinearLayout baseLayout;
	private Button rightButton;

	// 等待屏幕
	LoadingLayout loadingLayout;
	/**
	 * Built when the instance is constructed, before onCreate runs, and given a reference to this
	 * activity.
	 */
	final LoadingLayout.LoadingLayoutListener reloadListener = new CaseRecordRetryListener(this);

	// 记录
	private CaseRecord caseRecord;
	/**
	 * Stays null until a response sets it; openEditRecord opens the editor only when it is
	 * non-null and passes it on as a Serializable extra.
	 */
	VisitRecordById visitRecord;

	// 基本信息
	TextView basicInfoText;

	// 症状描述
	private SymmetricTextView symptomsEdit;
	/**
	 * Package-private rather than private, so classes in the same package can read or change it.
	 */
	LinearLayout resultsLayout;
	TextView symptomsText;
	GridView symptomsGrid;
	private CaseImageAdapter symptomsAdapter;
	ExpandableTextView symptomsTips;
	/**
	 * Shared by reference with symptomsAdapter: bindImages appends to it and onActivityResult
	 * clears it, and the grid shows changes only after notifyDataSetChanged.
	 */
	List<ImageDesc> symptomImages = new ArrayList<ImageDesc>();

	// 诊治结果
	private SymmetricTextView diagnosisEdit;
	TextView diagnosisText;
	GridView diagnosisGrid;
	private CaseImageAdapter diagnosisAdapter;
	ExpandableTextView diagnosisTips;
	/**
	 * Backs diagnosisAdapter in the same way symptomImages backs symptomsAdapter.
	 */
	List<ImageDesc> diagnosisImages = new ArrayList<ImageDesc>();

	// 疗效评估
	private SymmetricTextView effectEdit;
	TextView effectText;
	GridView effectGrid;
	private CaseImageAdapter effectAdapter;
	ExpandableTextView effectTips;
	/**
	 * Backs effectAdapter; cleared together with the other two lists before each reload.
	 */
	List<ImageDesc> effectImages = new ArrayList<ImageDesc>();

	// 患者ID
	private String patientId;

	// REQUEST
	private JsonRequest<JSONObject> detailRequest;
	StringRequest deleteRequest;

	// DIALOGS
	private AlertDialog waitDialog;

	// 患者ID Key
	public static final String PATIENT_ID_KEY = "patientId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_detail);

		// 初始化操作
		initViews();
		initListeners();
		// Must be read before loadRecord, because getRecordViewParams dereferences its patientId
		// and id.
		caseRecord = (CaseRecord) getIntent().getParcelableExtra("entity");

		// 初始化等待界面
		loadingLayout = new LoadingLayout(getApplicationContext());
		// Needs baseLayout, so it can only run after initViews has looked the layout up.
		loadingLayout.attachTo(baseLayout);

		// 加载详情
		loadRecord();
	}

	@Override
	protected void initViews() {
		// Read separately from caseRecord.patientId; this value is only forwarded to the editor in
		// openEditRecord.
		patientId = getIntent().getStringExtra(PATIENT_ID_KEY);

		// 标题
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(getResources().getString(R.string.case_record_title));

		// 菜单
		baseLayout = (LinearLayout) findViewById(R.id.case_detail_base_layout);
		rightButton = (Button) findViewById(R.id.ib_right);
		// The title bar's right button is reused as the delete action; onClick matches it by
		// R.id.ib_right.
		rightButton.setText(R.string.operate_del);

		// 基本信息
		basicInfoText = (TextView) findViewById(R.id.case_detail_basic_info);

		// 症状描述（标题）
		symptomsEdit = (SymmetricTextView) findViewById(R.id.case_detail_symptoms_described_edit);
		symptomsEdit.setLeftText(getResources().getString(R.string.case_record_detail_symptoms_described));
		symptomsEdit.setRightText(getResources().getString(R.string.operate_edit));
		// Each section header gets its own listener object, which is constructed with this
		// activity.
		symptomsEdit.setListener(new SymptomExpandListener(this));

		// 诊治结果（标题）
		resultsLayout = (LinearLayout) findViewById(R.id.case_detail_results_layout);
		diagnosisEdit = (SymmetricTextView) findViewById(R.id.case_detail_diagnosis_results_edit);
		diagnosisEdit.setLeftText(getResources().getString(R.string.add_case_diagnosis_result));
		diagnosisEdit.setRightText(getResources().getString(R.string.operate_edit));
		diagnosisEdit.setListener(new DiagnoseExpandListener(this));

		// 疗效评估（标题）
		effectEdit = (SymmetricTextView) findViewById(R.id.case_detail_effect_edit);
		effectEdit.setLeftText(getResources().getString(R.string.add_case_effect));
		effectEdit.setRightText(getResources().getString(R.string.operate_edit));
		effectEdit.setListener(new EffectExpandListener(this));

		// 症状描述（内容）
		symptomsText = (TextView) findViewById(R.id.case_detail_symptoms_described_text);

		// 诊治结果（内容）
		diagnosisText = (TextView) findViewById(R.id.case_detail_diagnosis_results_text);

		// 疗效评估（内容）
		effectText = (TextView) findViewById(R.id.case_detail_effect_text);

		// 症状照片
		symptomsGrid = (GridView) findViewById(R.id.case_detail_symptoms_described_gridview);
		// 诊断结果照片
		diagnosisGrid = (GridView) findViewById(R.id.case_detail_diagnosis_results_gridview);
		// 疗效评估照片
		effectGrid = (GridView) findViewById(R.id.case_detail_effect_gridview);

		// 症状照片提示
		symptomsTips = (ExpandableTextView) findViewById(R.id.case_detail_symptoms_described_tips);
		// 诊断结果照片提示
		diagnosisTips = (ExpandableTextView) findViewById(R.id.case_detail_diagnosis_results_tips);
		// 疗效评估照片提示
		effectTips = (ExpandableTextView) findViewById(R.id.case_detail_effect_tips);

		// 症状照片
		symptomsAdapter = new CaseImageAdapter(this, symptomImages);
		symptomsGrid.setAdapter(symptomsAdapter);
		symptomsGrid.setOnItemClickListener(this);
		// A global layout listener is called on every layout pass of the grid's view tree, not
		// only the first one.
		symptomsGrid.getViewTreeObserver().addOnGlobalLayoutListener(new SymptomHeightListener(this));
		// 诊断结果照片
		diagnosisAdapter = new CaseImageAdapter(this, diagnosisImages);
		diagnosisGrid.setAdapter(diagnosisAdapter);
		diagnosisGrid.setOnItemClickListener(this);
		diagnosisGrid.getViewTreeObserver().addOnGlobalLayoutListener(new DiagnoseHeightListener(this));
		// 疗效评估照片
		effectAdapter = new CaseImageAdapter(this, effectImages);
		effectGrid.setAdapter(effectAdapter);
		effectGrid.setOnItemClickListener(this);
		effectGrid.getViewTreeObserver().addOnGlobalLayoutListener(new EffectHeightListener(this));
	}

	@Override
	protected void initListeners() {
		// 返回
		ImageButton imgbtn = (ImageButton) findViewById(R.id.ib_left);
		imgbtn.setOnClickListener(this);

		// 删除回调
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back finishes the screen; the right button only opens a yes/no confirmation and does not
		// delete anything by itself.
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;
		case R.id.ib_right:
			DialogUtils.showAlertDialogByRes(this, null,
					getResources().getString(R.string.case_record_del_msg), R.string.yes, 0, R.string.no,
					new DeleteConfirmListener(this), true, null);

			break;
		}
	}

	/**
	 * 加载就诊详情
	 */
	void loadRecord() {
		// Kept in detailRequest; VisitRecordCallback is built with this activity to receive the
		// response. This runs from onCreate and again after the editor returns.
		detailRequest = HttpManager.doJsonObjectRequest(true,
				"https://api.service.example/api/v1/mycase/viewVisitRecordById", getRecordViewParams(),
				new VisitRecordCallback(this));
	}

	/**
	 * 获取就诊记录参数
	 * 
	 * @return 请求参数
	 */
	private Map<String, String> getRecordViewParams() {
		Map<String, String> params = new HashMap<String, String>();
		// getAccount() is dereferenced here, so an account must already be present in GlobalVar.
		params.put("userId", GlobalVar.getInstance().getAccount().getUserId());
		params.put("userName", GlobalVar.getInstance().getAccount().getUserName());
		params.put("patientId", caseRecord.patientId);
		params.put("visitRecordId", caseRecord.id);
		return params;
	}

	/**
	 * 删除就诊记录
	 */
	public void deleteRecord() {
		// Any earlier wait dialog is closed first, so waitDialog refers to at most one visible
		// dialog.
		dismissWaitDialog();
		waitDialog = DialogUtils.showProgressDialogByRes(this, 0, R.string.please_wait, true,
				new RequestCancelListener(this));

		// The record id goes into the URL path, so null is passed where other requests pass a
		// parameter map.
		String caseUrl = "https://api.service.example/api/v1/mycase/deleteVisitRecord/" + caseRecord.id;
		deleteRequest = HttpManager.doStringRequest(true, 0, caseUrl, null, null,
				new CaseDeleteCallback(this));
	}

	/**
	 * 绑定图片列表
	 * 
	 * @param images
	 *            - 图片列表内容
	 * @param type
	 *            - {@link PictrueCache.PictureType} 图片种类
	 * @param imagePaths
	 *            - 图片路径组合
	 * @param imageTips
	 *            - 图片名称注释
	 */
	final void bindImages(List<ImageDesc> images, PictrueCache.PictureType type, String imagePaths,
			String imageTips) {
		// 判断图片是否存在
		if (TextUtils.isEmpty(imagePaths)) {
			// 隐藏图片列表
			switch (type) {
			// TextUtils.isEmpty is true for both null and "", so either value hides the section's
			// grid and adds no items.
			case SYMPTOM:
				symptomsGrid.setVisibility(View.GONE);
				break;
			case DIAGNOSE:
				diagnosisGrid.setVisibility(View.GONE);
				break;
			case EFFECT:
				effectGrid.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		} else {
			// 显示图片列表
			switch (type) {
			case SYMPTOM:
				symptomsGrid.setVisibility(View.VISIBLE);
				break;
			case DIAGNOSE:
				diagnosisGrid.setVisibility(View.VISIBLE);
				break;
			case EFFECT:
				effectGrid.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// 多张图片以"|"分隔
			if (imagePaths.contains("|")) {
				// Example: paths "a.jpg|b.jpg" with tips "front" give paths [a.jpg, b.jpg] and
				// tips [front]. The second item then takes "" from the catch. String.split also
				// drops trailing empty pieces, so "a|b|" yields two paths.
				String[] paths = imagePaths.split("\\|");
				// imageTips is dereferenced on this branch, so it must be non-null whenever the
				// paths contain "|".
				String[] tips = imageTips.split("\\|");
				for (int i = 0; i < paths.length; i++) {
					ImageDesc desc = new ImageDesc();
					desc.path = paths[i];
					try {
						desc.tips = tips[i];
					} catch (ArrayIndexOutOfBoundsException e) {
						desc.tips = "";
					}

					// Items are appended without clearing the list, so callers must clear it
					// before binding the same section again.
					images.add(desc);
				}
			} else {
				// With no "|", the whole string is one path and imageTips is used unchanged as its
				// tip, even when it is null.
				ImageDesc desc = new ImageDesc();
				desc.path = imagePaths;
				desc.tips = imageTips;
				images.add(desc);
			}

			// Only the adapter of the section that changed is notified.
			switch (type) {
			case SYMPTOM:
				symptomsAdapter.notifyDataSetChanged();
				break;
			case DIAGNOSE:
				diagnosisAdapter.notifyDataSetChanged();
				break;
			case EFFECT:
				effectAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 打开编辑页面
	 * 
	 * @param type
	 *            - 编辑种类
	 */
	void openEditRecord(int type) {
		if (visitRecord != null) {
			Bundle bundle = new Bundle();
			bundle.putString(PATIENT_ID_KEY, patientId);
			bundle.putSerializable("visitRecordById", visitRecord);
			// Read by EditRecordActivity as recordType: 0 for symptoms, 1 for diagnosis, 2 for
			// effect.
			bundle.putInt("TYPE", type);

			// The editor starts with REQUEST_EDIT_RECORD as its request code.
			openActivityForResult(EditRecordActivity.class, bundle, REQUEST_EDIT_RECORD);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// All three grids share this handler; the adapter taken from the tapped grid decides which
		// image list is shown.
		CaseImageAdapter adapter = (CaseImageAdapter) parent.getAdapter();
		Bundle bundle = new Bundle();
		// The cast succeeds only if the adapter's list implements Serializable, as ArrayList does.
		bundle.putSerializable("MSG_IMG", (Serializable) adapter.imageList);
		// The tapped position lets the viewer open at the same image.
		bundle.putInt("item", pos);
		openActivity(PhotoViewAct.class, bundle);
	}

	/**
	 * 隐藏等待界面
	 */
	final void dismissWaitDialog() {
		// The null check covers the case where deleteRecord has never run.
		if (null != waitDialog && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	/**
	 * ACTIVITY结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// 运行编辑页面回调
		if (resultCode == REQUEST_EDIT_RECORD) {
			// Runs only when the result code equals REQUEST_EDIT_RECORD. The lists are cleared
			// first because bindImages appends, and skipping this would repeat every image after
			// the reload.
			symptomImages.clear();
			diagnosisImages.clear();
			effectImages.clear();
			loadRecord();
		}
	}

}
