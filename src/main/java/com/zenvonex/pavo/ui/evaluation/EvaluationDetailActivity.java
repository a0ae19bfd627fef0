/*
 * Shows a read-only evaluation for the record id and type passed as extras. It fetches the
 * evaluation with a GET request, and EvaluationDetailCallback writes the reply into ratingBar,
 * timeView and contentView. The only interaction is the back button.
 */
package com.zenvonex.pavo.ui.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class EvaluationDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These keys must match the ones the sender used, character for character.
	 */
	public static final String EXTRA_RECORD_ID = "record_id ";
	public static final String EXTRA_RECORD_TYPE = "record_type";

	private ImageButton backButton;
	public TextView titleView;
	/**
	 * Package-visible so that EvaluationDetailCallback can fill these views in.
	 */
	RatingBar ratingBar;
	TextView contentView;
	TextView timeView;

	Intent intent;
	String recordId;
	String recordType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_detail);
		// loadExtras starts the request before initViews runs, so this order relies on the reply
		// arriving after onCreate has assigned the views.
		loadExtras();
		initViews();
		bindListeners();
	}

	private void loadExtras() {
		intent = getIntent();
		if ((intent != null) && (intent.getExtras() != null)) {
			recordId = intent.getStringExtra(EXTRA_RECORD_ID);
			recordType = intent.getStringExtra(EXTRA_RECORD_TYPE);
		}
		// The request is sent even when the extras are missing, with null values for both
		// parameters.
		loadDetail(recordId, recordType);
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(
				R.string.evaluation_detail_title));
		ratingBar = (RatingBar) findViewById(R.id.ratingbar_evaluation_detail);
		timeView = (TextView) findViewById(R.id.tv_evaluation_detail_time);
		contentView = (TextView) findViewById(R.id.tv_evaluation_detail_content);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void loadDetail(String recordId, String recordType) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("recordId", recordId);
		params.put("recordType", recordType);

		HttpManager.doStringRequest(true, Method.GET,
				"https://api.healthapp.example/api/v1/comment/comment/getCommentByRecordId", params, null, new EvaluationDetailCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;

		default:
			break;
		}
	}

}
