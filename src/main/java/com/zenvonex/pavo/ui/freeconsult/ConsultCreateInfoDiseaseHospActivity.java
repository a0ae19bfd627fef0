/*
 * Edits a disease, a diagnosing hospital and a department, opening with the values passed in the
 * starting intent. The back button, the hardware back key and OK all end in saveAndFinish, which
 * returns the trimmed text with RESULT_OK. Only the OK path refuses empty fields, so the caller
 * has to check the values itself.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

/**
 * 疾病和诊断医院
 * 
 */
public class ConsultCreateInfoDiseaseHospActivity extends BaseActivity implements View.OnClickListener {
	
	/**返回 */
	private ImageButton backButton;
	/**完成 */
	private Button okButton;
	/**疾病*/
	private EditText diseaseEdit;
	/**医院*/
	private EditText hospEdit;
	/**科室*/
	private EditText deptEdit;
	
	/**疾病*/
	private String disease;
	/**诊断医院*/
	private String diagHospName;
	/**科室*/
	private String diagDepartmentName;
	
	/**
	 * initViews has to run before initListeners, because the listeners are set on buttons that
	 * initViews looks up.
	 */
	@Override
	protected void onCreate(final Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.activity_consult_create_info_disease_hosp);
		
		initViews();
		initListeners();
	}
	
	@Override
	protected void initViews()
	{
		// The extras are read before the edits are filled. An absent extra gives null, and
		// setText(null) shows an empty field.
		disease = getIntent().getStringExtra("disease");
		diagHospName = getIntent().getStringExtra("diagHospName");
		diagDepartmentName = getIntent().getStringExtra("diagDepartmentName");
		((TextView)findViewById(R.id.tv_title)).setText(R.string.disease_and_clinic_hospital);
		backButton = (ImageButton)findViewById(R.id.ib_left);
		okButton = (Button)findViewById(R.id.btn_ok);
		diseaseEdit = (EditText)findViewById(R.id.et_disease_title);
		hospEdit = (EditText)findViewById(R.id.et_hosp);
		deptEdit = (EditText)findViewById(R.id.et_dept);
		diseaseEdit.setText(disease);
		hospEdit.setText(diagHospName);
		deptEdit.setText(diagDepartmentName);
	}
	
	@Override
	protected void initListeners()
	{
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(final View pV)
	{
		switch (pV.getId()) {
		// Back saves without any check, so partial or empty input is still returned to the caller.
		case R.id.ib_left:
			ActivityUtils.hideSoftInput(this);
			saveAndFinish();
			break;
		case R.id.btn_ok:
		{
			ActivityUtils.hideSoftInput(this);
			
			// The fields are checked in screen order after trimming; for example, "  " as the
			// hospital shows the hospital prompt and returns, and the activity stays open.
			String disease = diseaseEdit.getText().toString().trim();
			String hosp = hospEdit.getText().toString().trim();
			String dept = deptEdit.getText().toString().trim();
			
			if(StringUtils.isEmpty(disease)) {
				ToastUtils.showResource(getApplicationContext(), R.string.please_enter_disease_status);
				return;
			}
			
			if(StringUtils.isEmpty(hosp)) {
				ToastUtils.showResource(getApplicationContext(), R.string.please_enter_hosp);
				return;
			}
			
			if(StringUtils.isEmpty(dept)) {
				ToastUtils.showResource(getApplicationContext(), R.string.please_enter_dept);
				return;
			}
			
			saveAndFinish();
		}
		default:
			break;
		}
	}
	
	/**
	 * Reads the edits again instead of using the checked locals, so this works the same from back,
	 * the back key and OK.
	 */
	private void saveAndFinish() {
		disease = diseaseEdit.getText().toString().trim();
		diagHospName = hospEdit.getText().toString().trim();
		diagDepartmentName = deptEdit.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("disease", disease);
		intent.putExtra("diagHospName", diagHospName);
		intent.putExtra("diagDepartmentName", diagDepartmentName);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
	{
		boolean ret;
		// The back key is consumed (true is returned) so it saves through saveAndFinish instead of
		// the default finish; all other keys go to the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUtils.hideSoftInput(this);
			saveAndFinish();
			ret = true;
		} else {
			ret = super.onKeyDown(pKeyCode, pEvent);
		}
		return ret;
	}
}
