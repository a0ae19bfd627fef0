package com.zenvonex.pavo.ui.extrareserve;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.ExtraResAddImageAdapter;
import com.zenvonex.pavo.config.ApiUrls;
import com.zenvonex.pavo.core.PhotoManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.DialogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the form of ExtraResourceApplyActivity for a last check and posts it. The form arrives as
 * the JSON string "json_param", which is also the request body; the other extras are the texts
 * and images the JSON doesn't carry.
 */
public class ExtraResourceConfirmActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private Button submitButton;

	private JSONObject params;
	private String easyDiagnosisTime;
	private String patientName;
	private String registerPurpose;
	private boolean patientIsSelf;
	private boolean myCaseVisible;
	private ArrayList<String> imagePaths;

	private AlertDialog loading;
	JsonRequest<JSONObject> submitRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extra_resource_confirm);
		parseIntent();
		initViews();
		bindListeners();
	}

	private void parseIntent() {
		Intent inData = getIntent();
		try {
			params = new JSONObject(inData.getStringExtra("json_param"));
		} catch (JSONException e) {
			LogUtils.error("ExtraResourceConfirmActivity.parseIntent. json_param: " + e.getMessage());
			params = new JSONObject();
		}
		easyDiagnosisTime = inData.getStringExtra("easy_diagnosis_time");
		patientName = inData.getStringExtra("patient_name");
		registerPurpose = inData.getStringExtra("register_purpose");
		patientIsSelf = inData.getBooleanExtra("patientIsSelf", false);
		myCaseVisible = inData.getBooleanExtra("myCaseVisible", false);
		imagePaths = inData.getStringArrayListExtra("img_paths");
		if (imagePaths == null) {
			imagePaths = new ArrayList<String>();
		}
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.tv_title))
				.setText(getResources().getString(R.string.register_extra_resource));
		backButton = (ImageButton) findViewById(R.id.ib_left);
		submitButton = (Button) findViewById(R.id.btn_ok);

		((TextView) findViewById(R.id.tv_patient)).setText(patientName);
		((TextView) findViewById(R.id.tv_disease)).setText(params.optString("disease"));
		((TextView) findViewById(R.id.tv_register_purpose)).setText(registerPurpose);
		((TextView) findViewById(R.id.tv_easy_diagnosis_start)).setText(params.optString("diagStartDate"));
		((TextView) findViewById(R.id.tv_easy_diagnosis_end)).setText(params.optString("diagEndDate"));
		TextView easyDateText = (TextView) findViewById(R.id.tv_easy_diagnosis_time);
		if (!StringUtils.isEmpty(easyDiagnosisTime)) {
			easyDateText.setText(easyDiagnosisTime);
			easyDateText.setVisibility(View.VISIBLE);
		} else {
			easyDateText.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_case)).setText(params.optString("conditionDesc"));
		((TextView) findViewById(R.id.tv_last_hosp)).setText(params.optString("lastDiagHospName"));
		((TextView) findViewById(R.id.tv_have_see_the_doctor)).setText("1".equals(params.optString("isDiaged"))
				? R.string.seen_this_doct : R.string.not_seen_this_doct);

		// The case row is offered only for the user's own patient when the apply screen showed it.
		int caseVisibility = patientIsSelf && myCaseVisible ? View.VISIBLE : View.GONE;
		findViewById(R.id.ll_allow_to_view_my_case).setVisibility(caseVisibility);
		findViewById(R.id.v_allow_to_view_my_case).setVisibility(caseVisibility);
		((TextView) findViewById(R.id.tv_allow_to_view_my_case)).setText("1".equals(params.optString("withCasehis"))
				? R.string.yes : R.string.no);

		// The thumbnails of the uploaded images, from their local paths.
		HorizontalScrollView hsvImages = (HorizontalScrollView) findViewById(R.id.hsv_img);
		GridView gvImages = (GridView) findViewById(R.id.gv_img);
		hsvImages.setVisibility(imagePaths.isEmpty() ? View.GONE : View.VISIBLE);
		PhotoManager.getInstance().setupGridLayout(getApplicationContext(), gvImages, imagePaths);
		gvImages.setAdapter(new ExtraResAddImageAdapter(getApplicationContext(), imagePaths));
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;
		case R.id.btn_ok:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交加号申请
	 */
	private void submit() {
		dismissLoading();
		loading = DialogUtils.showProgressDialogByRes(this, 0, R.string.please_wait, true,
				new ConfirmCancelListener(this));
		submitRequest = HttpManager.doJsonObjectRequest(true, ApiUrls.addExtraResource, params,
				new ConfirmSubmitCallback(this));
	}

	final void dismissLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}
}
