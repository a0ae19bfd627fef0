/*
 * Collects the three parts of a free-consult form for a patient who has already had a check-up.
 * Each part is edited in its own activity, started for a result. The values that come back are
 * kept in fields until the OK button is pressed. On OK, each part must have its required text. The
 * text and the server image URLs are then copied into the host activity's shared consultAdd, and
 * the host is signalled with event 1. clearData resets the fields, so all three parts have to be
 * filled in again before OK passes.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.FreeConsultAdd;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建免费咨询-<br>
 * 详细信息-已经体检
 * 
 */
public class ConsultCreateInfoDiseaseCheckedFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Inflated once and kept, so when the fragment's view is recreated the same view tree, with
	 * its listeners, is returned instead of being inflated again.
	 */
	private View rootView;
	
	private Button okButton;
	
	/**疾病和诊断医院*/
	private TextView diseaseHospView;
	/**上传检查资料*/
	private TextView uploadCheckDataView;
	/**患者病情和治疗情况*/
	private TextView patientConditionView;
	
	/**疾病*/
	private String disease;
	/**诊断医院*/
	private String diagHospName;
	
	
	
	/**就诊科室*/
	private String diagDepartmentName;
	
	/**检查资料简介*/
	private String checkUpInfoDesc;
	/**检查资料图片本地地址*/
	private List<String> checkUpInfoImgPaths;
	/**检查资料图片服务器地址*/
	private ArrayList<String> checkUpInfoImgUrls;
	
	/**疾病症状说明*/
	private String diseaseInfoDesc;
	/**用药情况说明*/
	private String drugTreatmentInfoDesc;
	/**其它情况说明*/
	private String otherTreatmentInfoDesc;
	/**疾病症状图片本地地址*/
	private List<String> diseaseImgPaths;
	/**用药情况图片本地地址*/
	private List<String> drugTreatmentImgPaths;
	/**其它情况图片本地地址*/
	private List<String> otherTreatmentImgPaths;
	/**疾病症状图片服务器地址*/
	private List<String> diseaseImgUrls;
	/**用药情况图片服务器地址*/
	private List<String> drugTreatmentImgUrls;
	/**其它情况图片服务器地址*/
	private List<String> otherTreatmentImgUrls;
	
	/**
	 * Request codes given to startActivityForResult; onActivityResult matches on them to decide
	 * which group of extras to read back into the fields.
	 */
	public static final int REQUEST_DISEASE_HOSP = 1;
	public static final int REQUEST_CHECK_DATA = 2;
	public static final int REQUEST_PATIENT_CONDITION = 3;

	static ConsultCreateInfoDiseaseCheckedFragment newInstance() {
		ConsultCreateInfoDiseaseCheckedFragment f = new ConsultCreateInfoDiseaseCheckedFragment();

		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LogUtils.debug(getClass().getName() + ".onCreateView()");
		
		// Only the first call inflates and wires the views; later calls skip this block and return
		// the view built earlier.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_consult_create_info_disease_checked, null);
			initViews(rootView);
			initListeners();
		}

	    return rootView;
	}
	
	@Override
	protected void initViews(View view) {
		okButton = (Button)view.findViewById(R.id.btn_ok);
		
		diseaseHospView = (TextView)view.findViewById(R.id.tv_disease_and_hospital);
		uploadCheckDataView = (TextView)view.findViewById(R.id.tv_upload_check_data);
		patientConditionView = (TextView)view.findViewById(R.id.tv_patient_condition);
	}
	
	@Override
	protected void initListeners() {
		
		okButton.setOnClickListener(this);
		diseaseHospView.setOnClickListener(this);
		uploadCheckDataView.setOnClickListener(this);
		patientConditionView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
		{
			// The three parts are checked in screen order, and only the first missing one is
			// reported; for example, a disease and hospital with a null department gives the
			// "disease and hospital" toast and returns before anything is written to the host.
			if(StringUtils.isEmpty(disease) ||
					StringUtils.isEmpty(diagHospName) ||
					StringUtils.isEmpty(diagDepartmentName)) {
				String notice = getResources().getString(R.string.please_input_sth, 
						getResources().getString(R.string.disease_and_medical_hospital));
				ToastUtils.showText(getActivity().getApplicationContext(), notice);
				return;
			}
			// Only the description is required for the check data; the image URL list may still be
			// null here and is passed on as is.
			if(StringUtils.isEmpty(checkUpInfoDesc)) {
				String notice = getResources().getString(R.string.please_input_sth, 
						getResources().getString(R.string.upload_check_data));
				ToastUtils.showText(getActivity().getApplicationContext(), notice);
				return;
			}
			if(StringUtils.isEmpty(diseaseInfoDesc)
					|| StringUtils.isEmpty(drugTreatmentInfoDesc)
					|| StringUtils.isEmpty(otherTreatmentInfoDesc)) {
				String notice = getResources().getString(R.string.please_input_sth, 
						getResources().getString(R.string.patient_condition_and_treatment));
				ToastUtils.showText(getActivity().getApplicationContext(), notice);
				return;
			}
			
			// The cast requires the host to be ConsultCreateInfoActivity; the null check covers a
			// fragment that is no longer attached.
			ConsultCreateInfoActivity parent = (ConsultCreateInfoActivity)getActivity();
			if (parent != null) {
				// An existing consultAdd is reused, so only the fields set below are
				// overwrittenOnly server URLs are copied across, not the local image paths.
				if (parent.consultAdd == null) {
					parent.consultAdd = new FreeConsultAdd();
				}
				parent.consultAdd.setDisease(disease);
				parent.consultAdd.setDiagHospName(diagHospName);
				parent.consultAdd.setDiagDepartmentName(diagDepartmentName);
				parent.consultAdd.setCheckUpInfoDesc(checkUpInfoDesc);
				parent.consultAdd.setCheckUpInfoImgUrls(checkUpInfoImgUrls);
				parent.consultAdd.setDiseaseInfoDesc(diseaseInfoDesc);
				parent.consultAdd.setDrugTreatmentInfoDesc(drugTreatmentInfoDesc);
				parent.consultAdd.setOtherTreatmentInfoDesc(otherTreatmentInfoDesc);
				parent.consultAdd.setDiseaseInfoImgUrls(diseaseImgUrls);
				parent.consultAdd.setDrugTreatmentInfoImgUrls(drugTreatmentImgUrls);
				parent.consultAdd.setOtherTreatmentInfoImgUrls(otherTreatmentImgUrls);
				
				// Event 1 is sent with no payload, because the data already sits in
				// parent.consultAdd.
				parent.handleEvent(1, null, 0, null);
			}
		}
			break;
		case R.id.tv_disease_and_hospital:
		{
			// The current values go out as extras so the editor opens prefilled; on first use they
			// are null and the editor starts empty.
			Intent intent = new Intent(getActivity().getApplicationContext(),
					ConsultCreateInfoDiseaseHospActivity.class);
			intent.putExtra("disease", disease);
			intent.putExtra("diagHospName", diagHospName);
			intent.putExtra("diagDepartmentName", diagDepartmentName);
			this.startActivityForResult(intent, REQUEST_DISEASE_HOSP);
		}
			break;
		case R.id.tv_upload_check_data:
		{
			Intent intent = new Intent(getActivity().getApplicationContext(), ConsultCreateInfoDiseaseUploadActivity.class);
			intent.putExtra("checkUpInfoDesc", checkUpInfoDesc);
			// The cast holds because this list is only ever null or the ArrayList returned by
			// getStringArrayListExtra.
			intent.putStringArrayListExtra("checkUpInfoImgPaths", (ArrayList<String>) checkUpInfoImgPaths);
			intent.putStringArrayListExtra("checkUpInfoImgUrls", checkUpInfoImgUrls);
			this.startActivityForResult(intent, REQUEST_CHECK_DATA);
		}
			break;
		case R.id.tv_patient_condition:
		{
			Intent intent = new Intent(getActivity().getApplicationContext(), 
					ConsultCreateInfoDiseaseResultActivity.class);
			intent.putExtra("diseaseInfoDesc", diseaseInfoDesc);
			intent.putExtra("drugTreatmentInfoDesc", drugTreatmentInfoDesc);
			intent.putExtra("otherTreatmentInfoDesc", otherTreatmentInfoDesc);
			// The local paths and server URLs are sent as separate parallel lists, so the result
			// editor can show the same images again.
			intent.putStringArrayListExtra("diseaseImgPaths", (ArrayList<String>) diseaseImgPaths);
			intent.putStringArrayListExtra("drugTreatmentImgPaths", (ArrayList<String>) drugTreatmentImgPaths);
			intent.putStringArrayListExtra("otherTreatmentImgPaths", (ArrayList<String>) otherTreatmentImgPaths);
			intent.putStringArrayListExtra("diseaseImgUrls", (ArrayList<String>) diseaseImgUrls);
			intent.putStringArrayListExtra("drugTreatmentImgUrls", (ArrayList<String>) drugTreatmentImgUrls);
			intent.putStringArrayListExtra("otherTreatmentImgUrls", (ArrayList<String>) otherTreatmentImgUrls);
			this.startActivityForResult(intent, REQUEST_PATIENT_CONDITION);
			
		}
		break;
		
		}
	}
	
	@Override
	public void onActivityResult(final int pRequestCode, final int pResultCode, final Intent pData)
	{
		
		// Results that are not RESULT_OK are ignored and the previous values stay. The hospital
		// editor returns RESULT_OK even when closed with back, so its values always replace these.
		if (pResultCode == Activity.RESULT_OK) {
			switch(pRequestCode) {
			case REQUEST_DISEASE_HOSP:
				// An extra missing from the result overwrites the field with null, which the OK
				// check then reports as missing.
				disease = pData.getStringExtra("disease");
				diagHospName = pData.getStringExtra("diagHospName");
				diagDepartmentName = pData.getStringExtra("diagDepartmentName");
				break;
			case REQUEST_CHECK_DATA:
				checkUpInfoDesc = pData.getStringExtra("checkUpInfoDesc");
				checkUpInfoImgPaths = pData.getStringArrayListExtra("checkUpInfoImgPaths");
				checkUpInfoImgUrls = pData.getStringArrayListExtra("checkUpInfoImgUrls");
				break;
			case REQUEST_PATIENT_CONDITION:
				diseaseInfoDesc = pData.getStringExtra("diseaseInfoDesc");
				drugTreatmentInfoDesc = pData.getStringExtra("drugTreatmentInfoDesc");
				otherTreatmentInfoDesc = pData.getStringExtra("otherTreatmentInfoDesc");
				diseaseImgPaths = pData.getStringArrayListExtra("diseaseImgPaths");
				drugTreatmentImgPaths = pData.getStringArrayListExtra("drugTreatmentImgPaths");
				otherTreatmentImgPaths = pData.getStringArrayListExtra("otherTreatmentImgPaths");
				diseaseImgUrls = pData.getStringArrayListExtra("diseaseImgUrls");
				drugTreatmentImgUrls = pData.getStringArrayListExtra("drugTreatmentImgUrls");
				otherTreatmentImgUrls = pData.getStringArrayListExtra("otherTreatmentImgUrls");
				break;
		
			default:
				break;
			}
		}
	}
	
	/**
	 * Only the fields are reset, because this fragment shows none of these values in its own
	 * views.
	 */
	public void clearData() {
		disease = null;
		diagHospName = null;
		diagDepartmentName = null;
		checkUpInfoDesc = null;
		checkUpInfoImgUrls = null;
		diseaseInfoDesc = null;
		drugTreatmentInfoDesc = null;
		otherTreatmentInfoDesc = null;
		diseaseImgPaths = null;
		drugTreatmentImgPaths = null;
		otherTreatmentImgPaths = null;
		diseaseImgUrls = null;
		drugTreatmentImgUrls = null;
		otherTreatmentImgUrls = null;
	}
}
