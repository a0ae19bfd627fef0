package com.zenvonex.pavo.ui.extrareserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.config.ApiUrls;
import com.zenvonex.pavo.entity.ExtraResourceItem;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.evaluation.EvaluationActivity;
import com.zenvonex.pavo.ui.evaluation.EvaluationDetailActivity;
import com.zenvonex.pavo.ui.freeconsult.ShowBigImageActivity;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加号详情. Started with the extra "extraResourceId" (from the extra-reserve list and the message
 * list). DetailLoadCallback fills the views by status; cancel, flower and evaluation act on the
 * record and reload it.
 */
public class ExtraResourceDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final String EXTRA_RESOURCE_ID = "extraResourceId";

	private static final int REQUEST_EVALUATE = 1;

	String extraResourceId;
	ExtraResourceItem extraResourceItem = new ExtraResourceItem();
	/**
	 * Set by DetailLoadCallback when the record has a comment; the evaluate row then opens the
	 * evaluation detail instead of the form.
	 */
	boolean evaluated = false;

	TextView statusView;
	ImageView doctImageView;
	TextView doctNameView, doctHospView, doctGradeView, doctDeptView;
	TextView patientView, illnessView, purposeView;
	View seenDateLayout;
	TextView seenDateView;
	View refuseReasonLayout;
	TextView refuseReasonView;
	TextView illnessInfoView;
	View imageLayout;
	List<ImageView> imageViews;
	TextView lastDiagHospView, thisDoctView;
	View myCaseLayout;
	TextView commitTimeView;
	View cancelTimeLayout;
	TextView cancelTimeView;
	View evaluateLayout;
	TextView evaluateView;
	TextView flowerCountView;
	ImageView flowerImageView;
	View notesLayout;
	View cancelTipsLayout;
	View rightButton;
	private ImageButton backButton;
	private View cancelButton;

	/**
	 * The container that covers the content until the detail is filled, and the loading view
	 * inside it.
	 */
	View loadingLayout;
	LoadingLayout loadingView;
	/**
	 * What the loading view shows when the load fails: its default error text with retry.
	 */
	Object loadFailedState = R.string.msg_error_and_retry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extra_resource_detail);
		extraResourceId = getIntent().getStringExtra(EXTRA_RESOURCE_ID);
		extraResourceItem.setExtraResourceId(extraResourceId);
		initViews();
		bindListeners();
		loadDetail();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.extra_resource_info));
		backButton = (ImageButton) findViewById(R.id.ib_left);
		rightButton = findViewById(R.id.ib_right);
		rightButton.setVisibility(View.GONE);

		statusView = (TextView) findViewById(R.id.extra_resource_status);
		doctImageView = (ImageView) findViewById(R.id.extra_resource_doct_img);
		doctNameView = (TextView) findViewById(R.id.extra_resource_doct_name);
		doctHospView = (TextView) findViewById(R.id.extra_resource_doct_hosp);
		doctGradeView = (TextView) findViewById(R.id.extra_resource_doct_grade);
		doctDeptView = (TextView) findViewById(R.id.extra_resource_doct_dept);
		patientView = (TextView) findViewById(R.id.extra_resource_patient);
		illnessView = (TextView) findViewById(R.id.extra_resource_illness);
		purposeView = (TextView) findViewById(R.id.extra_resource_purpose);
		seenDateLayout = findViewById(R.id.extra_resource_seen_date_ll);
		seenDateView = (TextView) findViewById(R.id.extra_resource_seen_date);
		refuseReasonLayout = findViewById(R.id.extra_resource_refuse_reason_ll);
		refuseReasonView = (TextView) findViewById(R.id.extra_resource_refuse_reason);
		illnessInfoView = (TextView) findViewById(R.id.extra_resource_illness_info);

		imageLayout = findViewById(R.id.extra_resource_info_img_ll);
		imageViews = new ArrayList<ImageView>();
		imageViews.add((ImageView) findViewById(R.id.extra_resource_info_img1));
		imageViews.add((ImageView) findViewById(R.id.extra_resource_info_img2));
		imageViews.add((ImageView) findViewById(R.id.extra_resource_info_img3));
		imageViews.add((ImageView) findViewById(R.id.extra_resource_info_img4));
		imageViews.add((ImageView) findViewById(R.id.extra_resource_info_img5));
		// The callback shows one image view per URL; the others stay hidden.
		for (ImageView imageView : imageViews) {
			imageView.setVisibility(View.GONE);
		}
		imageLayout.setVisibility(View.GONE);

		lastDiagHospView = (TextView) findViewById(R.id.extra_resource_last_hosp);
		thisDoctView = (TextView) findViewById(R.id.extra_resource_this_doct);
		myCaseLayout = findViewById(R.id.extra_resource_my_case);
		commitTimeView = (TextView) findViewById(R.id.extra_resource_commit_time);
		cancelTimeLayout = findViewById(R.id.extra_resource_canale_time_ll);
		cancelTimeView = (TextView) findViewById(R.id.extra_resource_canale_time);
		evaluateLayout = findViewById(R.id.extra_resource_evaluate_ll);
		evaluateView = (TextView) findViewById(R.id.extra_resource_evaluate);
		flowerCountView = (TextView) findViewById(R.id.extra_resource_flowered);
		flowerImageView = (ImageView) findViewById(R.id.extra_resource_flower);
		notesLayout = findViewById(R.id.extra_resource_notes_ll);
		cancelButton = findViewById(R.id.extra_resource_cancle);
		cancelTipsLayout = findViewById(R.id.extra_resource_cancle_tips);

		// Rows that only some statuses show start hidden; DetailLoadCallback shows them.
		refuseReasonLayout.setVisibility(View.GONE);
		cancelTimeLayout.setVisibility(View.GONE);
		cancelTipsLayout.setVisibility(View.GONE);
		evaluateLayout.setVisibility(View.GONE);
		flowerCountView.setVisibility(View.GONE);

		loadingLayout = findViewById(R.id.extra_resource_detail_loading);
		loadingView = new LoadingLayout(getApplicationContext());
		loadingView.attachTo(loadingLayout);
		loadingView.setLoadListener(new DetailRetryListener(this));
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		evaluateView.setOnClickListener(this);
		flowerImageView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Covers the content with the loading view and requests the detail again.
	 */
	void loadDetail() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.showLoading();
		HttpManager.doStringRequest(true, Request.Method.GET, ApiUrls.extraResourceInfo + extraResourceId,
				null, null, new DetailLoadCallback(this));
	}

	/**
	 * Asked for by CancelDialogCallback once the user confirms.
	 */
	void cancelExtraResource() {
		HttpManager.doStringRequest(true, Request.Method.GET, ApiUrls.extraResourceCancel + extraResourceId,
				null, null, new CancelOrderCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;
		case R.id.extra_resource_info_img1:
		case R.id.extra_resource_info_img2:
		case R.id.extra_resource_info_img3:
		case R.id.extra_resource_info_img4:
		case R.id.extra_resource_info_img5:
			// DetailLoadCallback tags every image view with all the URLs.
			String[] urls = (String[]) v.getTag();
			Intent imageIntent = new Intent(getApplicationContext(), ShowBigImageActivity.class);
			imageIntent.putExtra("urls", urls);
			imageIntent.putExtra("currentNum", imageViews.indexOf(v) + 1);
			startActivity(imageIntent);
			break;
		case R.id.extra_resource_flower:
			Map<String, String> params = new HashMap<String, String>();
			params.put("recordId", extraResourceId);
			params.put("recordType", "1");
			HttpManager.doStringRequest(true, Request.Method.GET, ApiUrls.giveFlower, params, null,
					new FlowerCallback(this));
			break;
		case R.id.ib_right:
		case R.id.extra_resource_evaluate:
			// 已评价时查看评价, 否则去评价
			Intent evaluateIntent = new Intent(getApplicationContext(),
					evaluated ? EvaluationDetailActivity.class : EvaluationActivity.class);
			evaluateIntent.putExtra(EvaluationActivity.EXTRA_RECORD_ID, extraResourceId);
			evaluateIntent.putExtra(EvaluationActivity.EXTRA_RECORD_TYPE, "1");
			startActivityForResult(evaluateIntent, REQUEST_EVALUATE);
			break;
		case R.id.extra_resource_cancle:
			DialogUtils.showAlertDialogByRes(this, null, getResources().getString(R.string.reserve_cancel_confirm),
					R.string.yes, 0, R.string.no, new CancelDialogCallback(this), true, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The evaluation screens return no result, so any return reloads the comment state.
		if (requestCode == REQUEST_EVALUATE) {
			loadDetail();
		}
	}
}
