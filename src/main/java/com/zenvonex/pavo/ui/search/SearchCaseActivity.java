/*
 * Filter screen for a search. The user picks an area and then, depending on caseType, either one
 * hospital (0) or a hospital grade (1); the search button returns the chosen IDs to the caller.
 * Each row opens a chooser with request code 0, 1 or 2. onActivityResult copies the returned
 * values into the shared hospital object and the area field, and refreshValues redraws both value
 * labels from that object. When the result is built, the label texts, not the fields, decide
 * whether a choice counts as made.
 */
package com.zenvonex.pavo.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.entity.Hospital;
import com.zenvonex.pavo.response.FilterGradedHospital;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.ui.AreaActivity;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 筛选页页面
 *
 */
public class SearchCaseActivity extends BaseActivity implements View.OnClickListener{

	/** 筛选类型  0 筛洗医生 ,1 筛选医院*/
	private int caseType = 0;
	/** 返回按钮 */
	private ImageButton backButton;

	/** 地区选择栏 */
	private LinearLayout firstRow;
	/** 二级选择栏 */
	private LinearLayout secondRow;

	/**
	 * Label of the second row, naming either the hospital or the grade choice according to
	 * caseType.
	 */
	private TextView secondLabel;
	/** 选中地区 */
	private TextView firstValue;
	/** 选中的二级值*/
	private TextView secondValue;

	/** 完成按钮 */
	private Button searchButton;

	/**
	 * 地区信息
	 */
	Area area;
	/**
	 * Search text from the caller, passed on to every chooser so each one queries with it.
	 */
	String content;
	/**
	 * Holds the current area, hospital and grade choices as the single source that refreshValues
	 * draws from.
	 */
	Hospital hospital = new Hospital();

	/** 是否选则了所有 */
	boolean allSelected;

	/** 医生回调参数 **/
	public static final String EXTRA_CONTENT = "intent_key_content";
	public static final String EXTRA_CASE_TYPE = "intent_key_case_type";

	/** 回调结果编号 */
	public static final int RESULT_CASE_SEARCH = 1986;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_case);
		// A missing extra falls back to type 0, the hospital filter.
		caseType = getIntent().getIntExtra(EXTRA_CASE_TYPE, 0);
		content = getIntent().getStringExtra(EXTRA_CONTENT);
		initViews();
		bindListeners();
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
		firstRow = (LinearLayout) findViewById(R.id.ll_first);
		secondRow = (LinearLayout) findViewById(R.id.ll_second);
		secondLabel = (TextView) findViewById(R.id.tv_name_second);
		firstValue = (TextView) findViewById(R.id.tv_value_first);
		secondValue = (TextView) findViewById(R.id.tv_value_second);
		secondLabel.setText(caseType == 0?R.string.register_search_case_hospital:R.string.register_search_case_hospital_level);
		searchButton = (Button) findViewById(R.id.btn_search);
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
		firstRow.setOnClickListener(this);
		secondRow.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle data;
		Intent intent;
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;
		case R.id.ll_first:
			//地区
			MobclickAgent.onEvent(getApplicationContext(), "DYT_Screening_area");
			data = new Bundle();
			data.putString("strContent", content);
			// Tells the area chooser whether the areas are for a doctor or a hospital search.
			if(caseType==0){
				data.putString("value", "doctor");
			}else{
				data.putString("value", "hospital");
			}
			openActivityForResult(AreaActivity.class, data, 0);
			break;
		case R.id.ll_second:
			//二级填写
			if(caseType == 0){
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Screening_hospital");
				data = new Bundle();
				// The city ID is still null if no area has been picked; the hospital list then
				// sends no areaId.
				data.putString("ProvincesID", hospital.getCityID());
				data.putString("strContent", content);
				openActivityForResult(SearchHospitalActivity.class, data, 1);	
			}else{
				MobclickAgent.onEvent(getApplicationContext(), "DYT_Screening_hospitalgrade");
				data = new Bundle();
				// For grades, the area is sent only once the area label shows a choice.
				if(!StringUtils.isEmpty(firstValue.getText())){
				    data.putString("ProvincesID", hospital.getCityID());
				}
				data.putString("strContent", content);
				openActivityForResult(SeachGradedHospital.class, data, 2);	
			}
			break;
		case R.id.btn_search:
			MobclickAgent.onEvent(getApplicationContext(), "DYT_Screening_determination");
			data = new Bundle();
			// An empty label puts the key with a null value, rather than leaving the key out.
			if (StringUtils.isEmpty(firstValue.getText())) {
				data.putString("areaId", null);
			} else {
				// area is set whenever this label is non-empty, because only the area result fills
				// the label, through refreshValues.
				data.putString("areaId", String.valueOf(area.getCityID()));
			}
			// Only the key for the current caseType is added: hospId for type 0, gradedId for type
			// 1.
			if(caseType == 0){
				if (StringUtils.isEmpty(secondValue.getText())) {
					data.putString("hospId", null);
				} else {
					data.putString("hospId", hospital.getHospitalID());
				}	
			}
			if(caseType == 1){
				if (StringUtils.isEmpty(secondValue.getText())) {
					data.putString("gradedId", null);
				} else {
					data.putString("gradedId", String.valueOf(hospital.getHospitalGradeID()));
				}
			}
			intent = new Intent();
			intent.putExtras(data);
			setResult(RESULT_CASE_SEARCH, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		/** 地区 */
		case 0:
			// Choosing a new area clears the hospital name and grade, so a second choice made
			// under an earlier area no longer shows.
			if (resultCode == RESULT_OK) {
				area = (Area) data.getSerializableExtra("aModel");
				hospital.setCity(area.getCity());
				hospital.setCityID(area.getCityID());
				hospital.setProvinces(area.getProvinces());
				hospital.setProvincesID(area.getProvincesID());
				hospital.setHospitalName(null);
				hospital.setHospitalGrade(null);
				refreshValues();
			}
			break;
		/** 医院 */
		case 1:
			// A single hospital comes back under "fDoctor" and clears allSelected. The all-hospitals
			// result carries no extras: it drops the chosen hospital and sets allSelected.
			if (resultCode == SearchHospitalActivity.RESULT_HOSPITAL_SELECTED) {
				HospitalList.Results fDoctor = (HospitalList.Results) data.getSerializableExtra("fDoctor");
				hospital.setHospitalName(fDoctor.getHospName());
				hospital.setHospitalID(fDoctor.getHospId());
				allSelected = false;
				refreshValues();
			}
			// 全部医院
			if (resultCode == SearchHospitalActivity.RESULT_ALL_SELECTED) {
				hospital.setHospitalName(null);
				hospital.setHospitalID(null);
				allSelected = true;
				refreshValues();
			}
			break;

		case 2:
			// The grade chooser finishes with code 1004, the same value as RESULT_ALL_SELECTED, so
			// this test matches its selection; the grade arrives under "fGraded".
			if (resultCode == SearchHospitalActivity.RESULT_ALL_SELECTED) {
				FilterGradedHospital.Results fDoctor = (FilterGradedHospital.Results) data.getSerializableExtra("fGraded");
				hospital.setHospitalGrade(fDoctor.getGradedName());
				hospital.setHospitalGradeID(fDoctor.getGradedId());
				refreshValues();
			}
			break;
		}
	}

	private void refreshValues() {
		// The area label is written only once a province or city is known, so it stays empty, and
		// the search returns no areaId, until an area is chosen; province P and city C show as
		// "P-C".
		if (!StringUtils.isEmpty(hospital.getProvinces()) || !StringUtils.isEmpty(hospital.getCity())) {
			firstValue.setText(hospital.getProvinces() + "-" + hospital.getCity());
		}
		if(caseType == 0){
			// For type 0, a null hospital name clears the label, which the search button then
			// treats as no hospital chosen.
			if (hospital.getHospitalName() != null) {
				secondValue.setText(hospital.getHospitalName());
			} else {
				secondValue.setText(null);
			}
		}
		if (caseType == 1) {
			if (hospital.getHospitalGrade() != null) {
				secondValue.setText(hospital.getHospitalGrade());

			} else {
				secondValue.setText(null);
			}
		}
		// allSelected shows "all" in place of the dropped hospital until a single one is chosen.
		if (allSelected) {
			secondValue.setText(R.string.all);
		}
	}
}
