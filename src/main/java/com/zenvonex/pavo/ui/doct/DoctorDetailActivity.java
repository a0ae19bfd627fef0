/*
 * Shows one doctor's profile: a header with name, grade and photo, five tabbed pages in a
 * ViewPager, a favorite star, and a slide-up panel for confirming a reservation. The doctor
 * arrives as a serializable intent extra that initViews reads first. The pager, the extra-info
 * request, the favorite request and the reservation requests all read that doctor afterwards.
 * Reservation is a chain: initReserve stores a resource and fetches its time slots, then the
 * confirm button records the picker count and fetches the account's default patient, sharing one
 * progress dialog. Leaving through back or the left button returns result code 11 once
 * favoriteChanged is set.
 */
package com.zenvonex.pavo.ui.doct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.response.DoctorResourceList;
import com.zenvonex.pavo.response.DoctorResourceTimeList;
import com.zenvonex.pavo.response.PatientSelf;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.NetworkUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.RoundImageView;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.slidingtab.SlidingTabLayoutDoctorDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DoctorDetailActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Key for the DoctorList.Results extra, read with getSerializable in initViews.
	 */
	public final static String EXTRA_DOCTOR = "doctor";
	public final static int FRAGMENT_INDEX_REGISTER = 1;
	public static final String SHOW_FRAGMENT_INDEX = "show_fragment_index";
	/**
	 * onActivityResult answers this request code with RESULT_OK by resuming at loadDefaultPatient.
	 */
	public final static int REQUEST_CODE_LOGIN = 2;

	/**
	 * Read from the intent with default 0; 0 opens the summary page, and any other value opens
	 * page 1.
	 */
	private int showFragmentIndex;

	private ViewPager viewPager;
	private DocterDetailSummaryFragment summaryFragment;
	private DocterDetailRegisterFragment registerFragment;
	private DocterDetailExtraRegisterFragment extraRegisterFragment;
	private DocterDetailConsultFragment consultFragment;
	private DocterDetailArticleFragment articleFragment;

	private TextView nameTitleView;
	private RoundImageView doctorImage;
	private ImageButton leftButton;// 返回按钮
	/**
	 * The button's tag holds its Boolean selection state; toggleFavorite casts the tag, so
	 * updateFavoriteIcon must always leave a Boolean there.
	 */
	ImageButton favoriteButton;// 收藏按钮

	TextView noEvaluationView;// 暂无评价标签
	RatingBar ratingBar;// 星级评价条

	// 确认预约面板
	View blackBackView;
	LinearLayout reserveConfirmLayout;
	/**
	 * The picker value captured when confirm is pressed, kept for the steps after the patient
	 * request.
	 */
	int selectedCount;
	private Button confirmButton;
	private Button cancelButton;
	NumberPicker numberPicker;

	DoctorResourceList.Results resource;
	/**
	 * Null until a time-list response is stored; the confirm button ignores taps while it is null
	 * or has no results.
	 */
	DoctorResourceTimeList resourceTimeList;
	PatientSelf patient;

	private DoctorList.Results doctor;

	private Animation slideInAnimation;
	private Animation slideOutAnimation;

	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;

	boolean favoriteChanged = false;

	/**
	 * One progress dialog shared by the time-list and patient steps; dismissLoading and onDestroy
	 * close it only when it is showing.
	 */
	private AlertDialog loadingDialog;
	JsonRequest<JSONObject> timeListRequest;
	StringRequest patientRequest;

	private SlidingTabLayoutDoctorDetail slidingTabs;
	/**
	 * Parallel to the pager's fragment list: getPageTitle indexes it by page position.
	 */
	private ArrayList<String> tabTitles = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_detail);

		// Order matters: initViews reads the doctor from the extras before initViewPager and
		// loadDoctorExtra dereference it.
		initViews();
		initListeners();
		initViewPager();

		loadDoctorExtra();
	}

	public void initViews() {
		leftButton = (ImageButton) findViewById(R.id.ib_left);
		favoriteButton = (ImageButton) findViewById(R.id.ib_right);
		// Starts false so the first toggle reads a Boolean and selects the favorite.
		favoriteButton.setTag(false);

		nameTitleView = (TextView) findViewById(R.id.tv_name_and_title);

		doctorImage = (RoundImageView) findViewById(R.id.riv_doctor_img);
		nameTitleView = (TextView) findViewById(R.id.tv_name_and_title);
		noEvaluationView = (TextView) findViewById(R.id.tv_no_evaluation);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);

		blackBackView = findViewById(R.id.view_back_black);
		reserveConfirmLayout = (LinearLayout) findViewById(R.id.ll_reserve_confirm);
		confirmButton = (Button) findViewById(R.id.btn_makesure);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		numberPicker = (NumberPicker) findViewById(R.id.numberPicker);

		// 加载医生详情
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			doctor = (DoctorList.Results) bundle.getSerializable(EXTRA_DOCTOR);
		}
		if (doctor != null) {
			// Header text is the name and grade separated by four spaces.
			nameTitleView.setText(doctor.getDoctorName() + "    " + doctor.getDoctorGrade());

			// The image is loaded only for a non-empty URL; the placeholder also covers a failed
			// load, and images are cached on disk but not in memory.
			if (!StringUtils.isEmpty(doctor.getDoctorHeadImage())) {
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_doctor_img_default)
						.showImageOnFail(R.drawable.ic_doctor_img_default).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).build();

				ImageLoader.getInstance().displayImage(doctor.getDoctorHeadImage(), doctorImage, options); // 加载图片
			}
		}

		showFragmentIndex = getIntent().getIntExtra(SHOW_FRAGMENT_INDEX, 0);
	}

	public void initListeners() {
		leftButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		blackBackView.setOnTouchListener(new TouchConsumer(this));
		reserveConfirmLayout.setOnTouchListener(new DoctorDetailTouchListener(this));
	}

	private void initViewPager() {
		LogUtils.debug(getClass().getName() + ".initViewPager() showFragmentIndex=" + showFragmentIndex);
		MobclickAgent.onEvent(getApplicationContext(), "DYT_Details_doctordoctorprofile");

		viewPager = (ViewPager) findViewById(R.id.vPager);

		// Each fragment gets true only when showFragmentIndex equals its own page position; for
		// example, 2 flags only extraRegisterFragment.
		summaryFragment = DocterDetailSummaryFragment.newInstance(doctor, showFragmentIndex == 0);
		registerFragment = DocterDetailRegisterFragment.newInstance(doctor, showFragmentIndex == 1);
		extraRegisterFragment = DocterDetailExtraRegisterFragment.newInstance(doctor.getDoctorId(), doctor.getDepartmentId(), showFragmentIndex == 2);
		consultFragment = DocterDetailConsultFragment.newInstance(doctor.getDoctorId(), showFragmentIndex == 3);
		articleFragment = DocterDetailArticleFragment.newInstance(doctor.getDoctorId(), doctor.getDepartmentId(), showFragmentIndex == 4);

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(summaryFragment);
		fragments.add(registerFragment);
		fragments.add(extraRegisterFragment);
		fragments.add(consultFragment);
		fragments.add(articleFragment);

		DoctorPagerAdapter pagerAdapter = new DoctorPagerAdapter(getSupportFragmentManager(), fragments);

		viewPager.setAdapter(pagerAdapter);

		// A limit equal to the page count, five, keeps every page alive, so switching tabs does
		// not destroy and rebuild fragments.
		viewPager.setOffscreenPageLimit(fragments.size());

		// Only two start pages exist: for example, index 3 gives consultFragment its true flag but
		// still opens the pager at page 1.
		if (showFragmentIndex == 0) {
			viewPager.setCurrentItem(0);
		} else {
			viewPager.setCurrentItem(1);
		}

		// Titles are appended in the same order as the fragments above; initViewPager runs once
		// from onCreate, so the list holds exactly five.
		tabTitles.add(getResources().getString(R.string.summary));
		tabTitles.add(getResources().getString(R.string.register));
		tabTitles.add(getResources().getString(R.string.extra_register));
		tabTitles.add(getResources().getString(R.string.consult));
		tabTitles.add(getResources().getString(R.string.doctor_article));

		slidingTabs = (SlidingTabLayoutDoctorDetail) findViewById(R.id.sliding_tabs);
		slidingTabs.setCustomTabColorizer(new DoctorDetailTabColors(this));
		slidingTabs.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			if (favoriteChanged) {
				// Result code 11 tells the caller the favorite state was changed while this screen
				// was open.
				setResult(11);
			}
			finish();
			break;

		case R.id.ib_right:
			// The event is logged before the login and network checks, so it counts taps that
			// toggleFavorite rejects.
			MobclickAgent.onEvent(getApplicationContext(), "DYT_Thedetailsof_collectioncancel");
			toggleFavorite();
			break;

		case R.id.btn_cancel:
			hideReserveConfirm();
			break;

		case R.id.btn_makesure:
			if (resourceTimeList != null && resourceTimeList.getResults() != null) {
				// The count is read before the patient request starts, so moving the picker
				// afterwards does not change selectedCount.
				selectedCount = numberPicker.getValue();
				loadDefaultPatient();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Entry point for a reservation: it needs a logged-in user and a non-null resource, and it
	 * shows the progress dialog before requesting time slots.
	 */
	public void initReserve(DoctorResourceList.Results doctorResource) {
		MobclickAgent.onEvent(getApplicationContext(), "DYT_Doctordetails_reservation");

		if (!UserManager.getInstance().isLoggedIn(getApplicationContext())) {
			// Not logged in: the user goes to login and the resource is not stored.
			UserManager.getInstance().gotoLoginActivity(getApplicationContext());

			return;
		}

		this.resource = doctorResource;
		if (resource == null) {
			LogUtils.warn("DoctorDetailActivity.initReserve. doctorResource==null");
		} else {
			loadingDialog = DialogUtils.showProgress(this, null, null, true, new DoctorDetailDialogDismissListener(this));

			loadTimeList();
		}
	}

	private void loadTimeList() {
		LogUtils.debug("DoctorDetailActivity.getTimeList(). ");
		// Cleared first, so confirm stays a no-op until the new response is stored.
		resourceTimeList = null;

		Map<String, String> params = new HashMap<String, String>();
		params.put("hospId", doctor.getHospId());
		params.put("departmentId", doctor.getDepartmentId());
		params.put("doctorId", doctor.getDoctorId());
		// Date, half-day and agent come from the chosen resource; hospital, department and doctor
		// ids come from the doctor.
		params.put("resourceDate", resource.getResourceDate());
		params.put("ampm", resource.getAmpm());
		params.put("agentId", resource.getAgentId());

		// The request is kept in timeListRequest so other code in this class can reach it while it
		// is in flight.
		timeListRequest = HttpManager.doJsonObjectRequest(true, "http://api.clinic.example/api/v1/register/resource/list/times/", params, new DoctorTimeListListener(this));
	}

	final void loadDefaultPatient() {
		LogUtils.debug("DoctorDetailActivity.getDefaultPatient(). ");
		// A dialog that is still showing from the time-list step is reused; otherwise a new one is
		// shown with a different dismiss listener.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			dismissLoading();

			loadingDialog = DialogUtils.showProgress(this, null, null, true, new DoctorDetailAllDialogDismissListener(this));
		}

		// Reset so no patient from an earlier attempt is read before the new response arrives.
		patient = null;

		// The user id in the path comes from GlobalVar's account, so this needs an account to be
		// present.
		patientRequest = HttpManager.doStringRequest(true, StringRequest.Method.GET,
				"http://api.clinic.example/api/v1/register/patient/getSelf/" + GlobalVar.getInstance().getAccount().getUserId(), null, null, new DoctorDefaultPatientListener(this));
	}

	final void showReserveConfirm() {
		showMask();

		if (slideInAnimation == null) {
			// Moves the panel from one full panel height below its place (y = 1 of its own height)
			// up to its laid-out position.
			slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		}
		// Each animation is built once and reused; only the 500 ms duration is set again on each
		// call.
		slideInAnimation.setDuration(500);
		reserveConfirmLayout.startAnimation(slideInAnimation);
	}

	public void hideReserveConfirm() {
		hideMask();

		if (slideOutAnimation == null) {
			// The reverse of the slide-in: from its place down by its own height.
			slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		}
		slideOutAnimation.setDuration(500);
		reserveConfirmLayout.startAnimation(slideOutAnimation);
	}

	public void showMask() {
		// The listener is attached only when the animation is first built, so it is never added
		// twice.
		if (fadeInAnimation == null) {
			fadeInAnimation = new AlphaAnimation(0, 1);

			fadeInAnimation.setAnimationListener(new DoctorDetailAnimationListener(this));
		}
		fadeInAnimation.setDuration(500);
		blackBackView.startAnimation(fadeInAnimation);
	}

	public void hideMask() {
		if (fadeOutAnimation == null) {
			fadeOutAnimation = new AlphaAnimation(1, 0);
			fadeOutAnimation.setAnimationListener(new HideAnimationListener(this));
		}
		fadeOutAnimation.setDuration(500);
		blackBackView.startAnimation(fadeOutAnimation);
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void loadDoctorExtra() {
		// Disabled while the extra-info request is outstanding; nothing in this class enables it
		// again.
		favoriteButton.setEnabled(false);

		Map<String, String> params = new HashMap<String, String>();
		params.put("doctorId", doctor.getDoctorId());
		params.put("departmentId", doctor.getDepartmentId());

		HttpManager.doStringRequest(false, StringRequest.Method.GET, "http://api.clinic.example/api/v1/common/common/getDoctorExtra", params, null, new DoctorExtraCallback(this));
	}

	private void toggleFavorite() {
		if (!UserManager.getInstance().isLoggedIn(getApplicationContext())) {
			UserManager.getInstance().gotoLoginActivity(getApplicationContext());

			return;
		}

		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			ToastUtils.showNetworkUnavailable(getApplicationContext());

			return;
		}

		// Optimistic update: with the tag false, the icon turns yellow and the tag becomes true,
		// while the pre-tap value false goes to AttentionCallback.
		Boolean favoriteSelected = (Boolean) favoriteButton.getTag();
		updateFavoriteIcon(!favoriteSelected);
		// Disabled so a second tap cannot start another request while this one is in flight.
		favoriteButton.setEnabled(false);

		Map<String, String> params = new HashMap<String, String>();
		params.put("departmentId", doctor.getDepartmentId());

		// The same path serves both directions: the doctor id is in the path and the department
		// goes as a query parameter.
		HttpManager.doStringRequest(false, StringRequest.Method.GET, "http://api.clinic.example/api/v1/user/favorite/add/doctor/" + doctor.getDoctorId(), params, null, new AttentionCallback(this, favoriteSelected));
	}

	/**
	 * Keeps the tag and the star icon in step: a yellow star means true, a white star means false.
	 */
	void updateFavoriteIcon(boolean favoriteSelected) {
		if (favoriteSelected) {
			favoriteButton.setTag(true);
			favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.sel_btn_star_yellow));
		} else {
			favoriteButton.setTag(false);
			favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.sel_btn_star_white));
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		LogUtils.debug(getClass().getName() + ".onAttachFragment()");
		super.onAttachFragment(fragment);
	}

	@Override
	protected void onResume() {
		LogUtils.debug(getClass().getName() + ".onResume()");
		super.onResume();
	}

	@Override
	protected void onPause() {
		LogUtils.debug(getClass().getName() + ".onPause()");
		super.onPause();
	}

	@Override
	protected void onResumeFragments() {
		LogUtils.debug(getClass().getName() + ".onResumeFragments()");
		super.onResumeFragments();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_LOGIN:
			if (resultCode == Activity.RESULT_OK) {
				loadDefaultPatient();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the confirm panel is visible, back only closes the panel and does not leave
			// the screen.
			if (reserveConfirmLayout.getVisibility() == View.VISIBLE) {
				hideReserveConfirm();
			} else {
				if (favoriteChanged) {
					setResult(11);
				}
				finish();
			}

			// The back key is always consumed here, so the default finish never runs.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		super.onDestroy();
	}

	/**
	 * Serves the five fragments that initViewPager built, in their fixed order, with titles taken
	 * from tabTitles.
	 */
	private class DoctorPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public DoctorPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in initViewPager instead of creating new fragments.
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as removed whenever
			// notifyDataSetChanged is called, so all pages are instantiated again.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles.get(position);
		}
	}

}
