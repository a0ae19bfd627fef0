/*
 * Lets the user pick a patient, a disease duration and whether they have been examined, then
 * writes these into the host ConsultCreateInfoActivity's consultAdd and signals it through
 * handleEvent. The patient list is requested on every onCreateView, and the data callback and the
 * retry listener are each given this fragment. refreshPatientList maps the patients onto six fixed
 * check boxes. The duration text and its day index arrive through setDiseaseDuration, and a
 * patient added through PatientAddActivity is appended locally without fetching again.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.FreeConsultAdd;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.ui.center.PatientAddActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择患者页。
 */
public class ConsultCreateInfoPatientFragment extends BaseFragment implements View.OnClickListener {

	private View														rootView;
	private ScrollView											scrollView;

	private Button											okButton;
	/**
	 * The text shows the chosen duration, and the tag holds the Integer day value that
	 * setDiseaseDuration stored, which the OK handler reads back.
	 */
	private TextView										diseaseDurationText;

	private RadioGroup														examineGroup;
	RadioButton																examinedRadio;
	RadioButton																notExaminedRadio;
	/** 选中的就诊情况：0 已检查，1 未检查 */
	int																selectedPosition;

	/** 按钮数据 */
	CheckBox[]														patientCheckBoxes;
	/** 患者数据列表 */
	List<Patient.Results>								patients;
	/** 选中的患者按钮索引 */
	int																checkedIndex;
	/** 选择的患者 */
	Patient.Results											selectedPatient;
	/** 添加新患者 */
	private TextView									addPatientButton;

	/** 加载控件 */
	LoadingLayout										loadingLayout;
	/** 加载失败提示，null 时显示默认文字 */
	String											loadErrorMessage;

	/**
	 * 创建工厂方法。
	 * 
	 * @return Fragment
	 */
	static ConsultCreateInfoPatientFragment newInstance() {
		return new ConsultCreateInfoPatientFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LogUtils.debug(getClass().getName() + ".onCreateView()");

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_consult_create_info_patient, null);
			initViews( rootView);
			initListeners();
		}

		// Runs even when the view is reused, so each time the view is created the patient list is
		// fetched again.
		loadPatients();

		return rootView;
	}

	@Override
	protected void initViews(View contentView) {
		okButton = (Button) contentView.findViewById(R.id.btn_ok);
		scrollView = (ScrollView) contentView.findViewById(R.id.scrollview);
		diseaseDurationText = (TextView) contentView.findViewById(R.id.tv_disease_how_long);
		examineGroup = (RadioGroup) contentView.findViewById(R.id.rg_examine);
		examinedRadio = (RadioButton) contentView.findViewById(R.id.rb_examined);
		notExaminedRadio = (RadioButton) contentView.findViewById(R.id.rb_not_examined);
		// Exactly six boxes, which refreshPatientList fills by index from 0 to 5.
		patientCheckBoxes = new CheckBox[6];
		patientCheckBoxes[0] = (CheckBox) contentView.findViewById(R.id.btn_patient1);
		patientCheckBoxes[1] = (CheckBox) contentView.findViewById(R.id.btn_patient2);
		patientCheckBoxes[2] = (CheckBox) contentView.findViewById(R.id.btn_patient3);
		patientCheckBoxes[3] = (CheckBox) contentView.findViewById(R.id.btn_patient4);
		patientCheckBoxes[4] = (CheckBox) contentView.findViewById(R.id.btn_patient5);
		patientCheckBoxes[5] = (CheckBox) contentView.findViewById(R.id.btn_patient6);
		addPatientButton = (TextView) contentView.findViewById(R.id.btn_add_new_patient);

		loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
		// The cast requires the root of the inflated layout to be a RelativeLayout for the loading
		// overlay to attach.
		loadingLayout.attachTo((RelativeLayout)contentView);
		loadingLayout.setLoadListener(new ConsultCreateInfoPatientRetryListener(ConsultCreateInfoPatientFragment.this));
	}

	@Override
	protected void initListeners() {
		okButton.setOnClickListener(this);
		diseaseDurationText.setOnClickListener(this);
		examineGroup.setOnCheckedChangeListener(new ConsultCreateInfoPatientRadioListener(ConsultCreateInfoPatientFragment.this));

		for (int i = 0; i < patientCheckBoxes.length; i++) {
			// Each box gets its own listener instance, and all of them are given this fragment.
			patientCheckBoxes[i].setOnCheckedChangeListener(new ConsultCreateInfoPatientCheckListener(ConsultCreateInfoPatientFragment.this));
		}

		addPatientButton.setOnClickListener(this);
	}

	/**
	 * Request code for PatientAddActivity, matched in onActivityResult.
	 */
	public static final int	REQUEST_ADD_PATIENT	= 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok: // 下一步

			// Checks run in order: duration, then examination choice, then patient. The first
			// failure shows a toast and stops the save.
			if (StringUtils.isEmpty(diseaseDurationText.getText().toString().trim())) {
				ToastUtils.showResource(getActivity().getApplicationContext(), R.string.please_choose_disease_how_long);
				break;
			}
			if (!examinedRadio.isChecked() && !notExaminedRadio.isChecked()) {
				ToastUtils.showResource(getActivity().getApplicationContext(), R.string.please_choose_ever_went_to_the_hospital);
				break;
			}
			if (selectedPatient == null) {
				ToastUtils.showResource(getActivity().getApplicationContext(), R.string.please_choose_patient);
				
				break;
			} 

			// 保存变量
			ConsultCreateInfoActivity parentActivity = (ConsultCreateInfoActivity) getActivity();
			if (parentActivity != null) {
				if (parentActivity.consultAdd == null) {
					parentActivity.consultAdd = new FreeConsultAdd();
				}
				String id = selectedPatient.getPatientId();
				long patientId = -1;
				// If the patient id is not numeric, patientId stays -1 and is stored as that
				// value.
				try {
					patientId = Long.parseLong(id);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// The stored value is the tag plus one; for example, a tag of 2 gives 3 disease
				// days.
				parentActivity.consultAdd.setDiseaseDays(((Integer) diseaseDurationText.getTag()).intValue() + 1);
				// The check above guarantees one radio is selected, so 0 here means the
				// not-examined option.
				int isCheckup = 0;
				if (examinedRadio.isChecked()) {
					isCheckup = 1;
				}
				if (parentActivity.consultAdd.getIsCheckUp( ) != -1 && parentActivity.consultAdd.getIsCheckUp( ) != isCheckup
						|| parentActivity.consultAdd.getPatientId( ) == 0 || parentActivity.consultAdd.getPatientId( ) == patientId)
				{
				}
				
				parentActivity.consultAdd.setIsCheckUp(isCheckup);
				parentActivity.consultAdd.setPatientId(patientId);

				parentActivity.handleEvent(1, false, 0, null);
			}
			break;

		case R.id.tv_disease_how_long: // 选择患病时长
			((ConsultCreateInfoActivity) getActivity()).showTimeLayer(-1);
			break;

		case R.id.btn_add_new_patient:// 添加新患者
			Intent intent = new Intent(getActivity().getApplicationContext(),
					PatientAddActivity.class);
			// The account phone is sent only when the list has loaded and is empty, not when it is
			// still null.
			if (patients != null && patients.size( ) == 0) {
				intent.putExtra("key_phone", GlobalVar.getInstance().getAccount().getPhone());
			}

			startActivityForResult(intent, REQUEST_ADD_PATIENT);
			break;
		}
	}

	final void loadPatients( ) {
		HttpManager.doStringRequest(true, 0,
				"https://api.service.example/api/v1/register/patient/list/"
						+ GlobalVar.getInstance().getAccount().getUserId(),
				null, null, new ConsultCreateInfoPatientDataCallback(this));
	}
	
	final void refreshPatientList() {
        if (patients != null) {
            // The add button is hidden when the list holds exactly five patients.
            if (patients.size() == 5) {// 患者已满时隐藏添加按钮
                addPatientButton.setVisibility(View.GONE);
            } else {
                addPatientButton.setVisibility(View.VISIBLE);
            }

			if (patients != null && patients.size( ) > 0) {
				// 有患者
				for (int i = 0; i < 6; i++) { 
					// With 2 patients, boxes 0 and 1 get a name, the patient id as tag and are
					// unchecked. Box 2 is INVISIBLE and keeps its space, while boxes 3 to 5 are
					// GONE. With 4 patients, boxes 4 and 5 are both INVISIBLE. An empty list
					// leaves the boxes unchanged.
					if (i < patients.size()) {
						patientCheckBoxes[i].setText(patients.get(i).getName());
						patientCheckBoxes[i].setTag(patients.get(i).getPatientId());
						patientCheckBoxes[i].setVisibility(View.VISIBLE);
						// 重置状态
						patientCheckBoxes[i].setChecked(false);
					} else {
						patientCheckBoxes[i].setText("");
						patientCheckBoxes[i].setTag(null);

                        if (patients.size() <= 3) {
                            if (i < 3) {
                                patientCheckBoxes[i].setVisibility(View.INVISIBLE);
                            } else {
                                patientCheckBoxes[i].setVisibility(View.GONE);
                            }
                        } else {
                            patientCheckBoxes[i].setVisibility(View.INVISIBLE);
                        }

					}
				}
			}
		}
	}
	
	/**
	 * 设置患病时间。
	 */
	public void setDiseaseDuration(int days, String value) {
		// The tag keeps the numeric day value next to the displayed text, for the OK handler to
		// read.
		diseaseDurationText.setText(value);
		diseaseDurationText.setTag(days);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ADD_PATIENT: {
			if (resultCode == Activity.RESULT_OK) {
				String id = data.getStringExtra("patientId");
				String name = data.getStringExtra("name");
				// The result is used only when both the id and the name come back non-empty.
				if (StringUtils.isEmpty(id) || StringUtils.isEmpty(name)) {
					return;
				}

				Patient.Results patient = new Patient.Results();
				patient.setPatientId(id);
				patient.setName(name);
				if (patients == null) {
					patients = new ArrayList<Patient.Results>();
				}
				// The patient is appended locally and the boxes are redrawn, with no new request
				// to the server.
				patients.add(patient);

				refreshPatientList();
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		// Each time the fragment becomes visible, its form scrolls back to the top.
		if (isVisibleToUser) {
			// 滚动控件部分滚动到顶部
			scrollView.scrollTo(0, 0);
		}
	}
}
