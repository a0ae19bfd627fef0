/*
 * Main registration tab. It shows the selected city, hospital and department, a flipper of up to
 * three news items, and shortcuts to search, area choice, consultation, guide, cases and
 * reservations. onCreateView builds the view once, loads news and, unless the function-guide
 * argument is set, requests location; later calls reuse the cached view. Selection state lives in
 * GlobalVar and is re-read on each resume. Cases and reservations need login: when logged out,
 * LoginActivity is started for a result and the target opens only on RESULT_OK. Location goes
 * through LocationManager with a 12-hour throttle and stops after a fix or on destroy.
 */
package com.zenvonex.pavo.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.AreaManager;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.LocationManager;
import com.zenvonex.pavo.core.MyApplication;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.NewsList;
import com.zenvonex.pavo.ui.AreaActivity;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.ui.LoginActivity;
import com.zenvonex.pavo.ui.center.MyReserveActivity;
import com.zenvonex.pavo.ui.dept.DeptDetailActivity;
import com.zenvonex.pavo.ui.guide.GuideChooseTypeActivity;
import com.zenvonex.pavo.ui.hosp.HospitalDetailActivity;
import com.zenvonex.pavo.ui.hosp.HospitalListActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseActivity;
import com.zenvonex.pavo.ui.search.SearchActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request codes matched in onActivityResult to tell which started screen returned.
	 */
	private static final int REQUEST_AREA = 1001;
	private static final int REQUEST_MY_CASES_LOGIN = 1002;
	private static final int REQUEST_MY_RESERVE_LOGIN = 1003;
	
	private View rootView;
	private TextView selectedDeptText;
	private TextView selectedHospText;
	private LinearLayout hospitalLayout; 
	private LinearLayout departmentLayout;
	private Button registerButton;
	private Button cityButton;
	private ImageButton searchButton;
	/**
	 * Created lazily by requestLocation and then reused, so the stop calls get the same instance
	 * that was started. It stays null if no location was ever requested.
	 */
	private BDLocationListener locationListener;
	/**
	 * Package-visible so NewsListResponseListener can store the parsed list and hide the flipper.
	 */
	ViewFlipper newsFlipper;
	NewsList newsList = null;
	
	private LinearLayout guideLayout;	// 挂号指导
	private LinearLayout consultLayout;	// 图文咨询
	private LinearLayout myCasesLayout;	// 我的病历
	private LinearLayout myReserveLayout;
	/**
	 * Area currently shown on the city button. It is replaced from GlobalVar in initViews and
	 * updateSelection, and by the area screen's result.
	 */
	private Area area;
	
    /**
     * Read from the arguments in initViews. When true, onCreateView skips the location request.
     */
    private boolean showFunctionGuide;
    public static final String SHOW_FUNCTION_GUIDE = "showFunctionGuide";
	
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.info(getClass().getName() + ".onCreateView()");
		// The view is inflated only once. Later calls return the cached rootView, so news and
		// location are not requested again for it.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_register, null);
			
			initViews(rootView);
			bindListeners();
			
			loadNews();
			
			if(!showFunctionGuide) {
			    LogUtils.info(getClass().getName() + ".onCreateView(). requestLocation()");
			    requestLocation();
			}
		}
		
		return rootView;
	}

	@Override
	protected void initViews(View rootView) {
	    // getArguments() must be non-null here; the flag defaults to false when the key is absent.
	    showFunctionGuide = getArguments().getBoolean(SHOW_FUNCTION_GUIDE, false);
	    
        TextView titleText = (TextView)rootView.findViewById(R.id.tv_title);
        titleText.setText(getActivity().getResources().getString(R.string.menu_register));
        
		selectedDeptText = (TextView)rootView.findViewById(R.id.tv_selected_dept);
		selectedHospText = (TextView)rootView.findViewById(R.id.tv_selected_hosp);
		hospitalLayout = (LinearLayout)rootView.findViewById(R.id.ll_select_hospital);
		departmentLayout = (LinearLayout)rootView.findViewById(R.id.ll_select_department);
		registerButton = (Button)rootView.findViewById(R.id.btn_register_direct);
		cityButton = (Button)rootView.findViewById(R.id.ib_left);
		searchButton = (ImageButton)rootView.findViewById(R.id.ib_right);
		
		guideLayout = (LinearLayout)rootView.findViewById(R.id.ll_register_guide);
		consultLayout = (LinearLayout)rootView.findViewById(R.id.ll_consult);
		myCasesLayout = (LinearLayout)rootView.findViewById(R.id.ll_my_cases);
		myReserveLayout = (LinearLayout)rootView.findViewById(R.id.ll_my_reserve);
		
		newsFlipper = (ViewFlipper)rootView.findViewById(R.id.vf_news);

		// No null check is made here, unlike in updateSelection, so GlobalVar must already hold a
		// selected area when the view is created.
		area  = GlobalVar.getInstance().getSelectedArea();
        cityButton.setText(area.getCity());
	}

	@Override
	protected void bindListeners() {
		hospitalLayout.setOnClickListener(this);
		departmentLayout.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		guideLayout.setOnClickListener(this);
		consultLayout.setOnClickListener(this);
		myCasesLayout.setOnClickListener(this);
		myReserveLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		final Context context = this.getActivity();
		switch (v.getId()) {
			case R.id.ib_right: // 搜索按钮
				MobclickAgent.onEvent(getActivity(), "DYT_Registeredto_search");
				Intent intent2 = new Intent(getActivity(), SearchActivity.class);
				startActivity(intent2);
				break;
				
			case R.id.ib_left: // 城市选择
				MobclickAgent.onEvent(getActivity(), "DYT_Registeredto_selectionarea");
				Intent intent = new Intent(context, AreaActivity.class);
				startActivityForResult(intent, REQUEST_AREA);
				break;
	
			case R.id.ll_consult: // 咨询
				// Switches the host activity to fragment 1 instead of starting a new screen. It
				// does nothing if the fragment is detached.
				MainActivity mainActivity = (MainActivity) getActivity();
				if(mainActivity != null) {
					mainActivity.showFragment(1);
				}
				break;
				
			case R.id.ll_select_hospital: // 选择医院
				MobclickAgent.onEvent(getActivity(), "DYT_Registeredto_choiceofhospital");
				LogUtils.info("RegisterFragment.onClick() R.id.ll_select_hospital");
				intent = new Intent(context, HospitalListActivity.class);
				startActivity(intent);
				break;
	
			case R.id.ll_select_department:
				MobclickAgent.onEvent(getActivity(), "DYT_Registerdirect_chooseDepartment");
				LogUtils.info("RegisterFragment.onClick() R.id.ll_select_department");
				// With no province value in GlobalVar, the department choice falls back to the
				// hospital choice by re-entering onClick with hospitalLayout. Otherwise the
				// province and city values go out as the hospitalId and hospitalName extras.
				if(TextUtils.isEmpty(GlobalVar.getInstance().getProvince())) {
					onClick(hospitalLayout);
				} else {
					intent = new Intent(context, HospitalDetailActivity.class);
					intent.putExtra("hospitalId", GlobalVar.getInstance().getProvince());
					intent.putExtra("hospitalName", GlobalVar.getInstance().getCity());
					startActivity(intent);
				}
				break;
				
			case R.id.btn_register_direct:
				MobclickAgent.onEvent(getActivity(), "DYT_Direct_registeredregistereddirect");
				LogUtils.info("RegisterFragment.onClick() R.id.btn_register_direct");
				// Checks run in order. A missing province value leads to the hospital choice and a
				// missing district value to the department branch. Only with both set does the
				// department detail open, with the district, department, province and city values
				// as the deptId, deptName, hospitalId and hospitalName extras.
				if(TextUtils.isEmpty(GlobalVar.getInstance().getProvince())) {
					onClick(hospitalLayout);
				} else if(TextUtils.isEmpty(GlobalVar.getInstance().getDistrict())) {
					onClick(departmentLayout);
				} else {
					intent = new Intent(context, DeptDetailActivity.class);
					intent.putExtra("deptId", GlobalVar.getInstance().getDistrict());
					intent.putExtra("deptName", GlobalVar.getInstance().getDepartment());
					intent.putExtra("hospitalId", GlobalVar.getInstance().getProvince());
					intent.putExtra("hospitalName", GlobalVar.getInstance().getCity());
					startActivity(intent);
				}
				break;
				
			case R.id.ll_register_guide:
				MobclickAgent.onEvent(getActivity(), "DYT_Direct_registeredregisteredleadsexaminesyoung");
				intent = new Intent(context, GuideChooseTypeActivity.class);
				startActivityForResult(intent, 3);
				break;
				
			case R.id.ll_my_cases:	// 我的病例
				MobclickAgent.onEvent(getActivity(), "DYT_Registerdirect_mycase");
				// When logged out, login is started for a result with isInit false, and the case
				// list opens from onActivityResult on RESULT_OK; when logged in, it opens
				// directly. The reservation branch below follows the same pattern.
				if(!UserManager.getInstance().isLoggedIn(getActivity())) {
					intent = new Intent(context, LoginActivity.class);
					intent.putExtra("isInit", false);
					startActivityForResult(intent, REQUEST_MY_CASES_LOGIN);
				} else {
					intent = new Intent(context, MyCaseActivity.class);
					startActivity(intent);
				}
				break;
				
			case R.id.ll_my_reserve:
				MobclickAgent.onEvent(getActivity(), "DYT_Registerdirect_myreservation");
				if(!UserManager.getInstance().isLoggedIn(getActivity())) {
					intent = new Intent(context, LoginActivity.class);
					intent.putExtra("isInit", false);
					startActivityForResult(intent, REQUEST_MY_RESERVE_LOGIN);
				} else {
					intent = new Intent(context, MyReserveActivity.class);
					startActivity(intent);
				}
				break;
		}
	}
	
	/**
	 * Refreshes the city button and the hospital and department labels from GlobalVar. A set value
	 * is shown in blue, and an empty one shows the prompt string in gray.
	 */
	public void updateSelection() {
	    area  = GlobalVar.getInstance().getSelectedArea();
        if(area != null) {
            cityButton.setText(area.getCity());
        }
		// The hospital label is keyed on the province value but shows the city value. The
		// department label is keyed on the district value but shows the department value, matching
		// the extras used in onClick.
		if(!StringUtils.isEmpty(GlobalVar.getInstance().getProvince())) {
			selectedHospText.setText(GlobalVar.getInstance().getCity());
			selectedHospText.setTextColor(getResources().getColor(R.color.text_blue));
		} else {
			selectedHospText.setText(getResources().getString(R.string.select_hospital));
			selectedHospText.setTextColor(getResources().getColor(R.color.text_gray));
		}
		if(!StringUtils.isEmpty(GlobalVar.getInstance().getDistrict())) {
			selectedDeptText.setText(GlobalVar.getInstance().getDepartment());
			selectedDeptText.setTextColor(getResources().getColor(R.color.text_blue));
		} else {
			selectedDeptText.setText(getResources().getString(R.string.select_department));
			selectedDeptText.setTextColor(getResources().getColor(R.color.text_gray));
		}
	}
	
	/**
	 * The default news image is shown while loading, for an empty URL and on failure. Images are
	 * cached in memory and on disk, and EXIF orientation is taken into account.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading( R.drawable.ic_news_img_default )
		.showImageForEmptyUri( R.drawable.ic_news_img_default ) 
		.showImageOnFail( R.drawable.ic_news_img_default )
		.cacheInMemory( true )
		.cacheOnDisk( true )
		.considerExifParams( true )
		.cacheInMemory(true)
		.cacheOnDisk(true) 
		.build();

    /**
     * Fetches the home news list. NewsListResponseListener handles the reply and either calls
     * showNews or hides the flipper.
     */
    private void loadNews() {
		HttpManager.doStringRequest(false, 0, "https://api.app-backend.example/api/v1/news/home/", null, null, new NewsListResponseListener(this));
    }
    
    /**
     * Adds at most three news views; for example, five results give three views. With one result,
     * flipping starts without animations or a set interval. With more, slide animations and a 4000
     * ms interval are set first. Views are appended, so a second call adds to those already
     * present.
     */
    void showNews(NewsList newsList) {
    	List<NewsList.Results> results = newsList.getResults();
    	int size = results.size();
    	if(results.size() > 3) {
    		size = 3;
    	}
    	for(int i = 0; i < size; i++) {
    		View newsView = createNewsView(results.get(i));
    		newsFlipper.addView(newsView);
    	}
    	
    	if(results.size() == 1 ) {
    		newsFlipper.startFlipping();
    	} else if(results.size() > 1 ) {
    		Animation pushLeftOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.news_flipper_slide_right_in);
    		newsFlipper.setInAnimation(pushLeftOut);
    		Animation pushLeftIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.news_flipper_slide_left_out);
    		newsFlipper.setOutAnimation(pushLeftIn);
    		newsFlipper.setFlipInterval(4000);
    		newsFlipper.startFlipping();
    	}
    }
    
    /**
     * Inflates one flipper page and loads its image through the shared ImageLoader with
     * imageOptions. It then fills in the title and abstract and attaches a NewsItemClickListener
     * bound to that result.
     */
    private View createNewsView(NewsList.Results result) {
    	LogUtils.info("RegisterFragment.getNewsView() result.getImageurl()=" + result.getImageurl());
    	
    	View newsView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_news_flipper, null);
		RoundImageView newsImage = (RoundImageView)newsView.findViewById(R.id.iv_news_image);
		ImageLoader.getInstance().displayImage(result.getImageurl(), newsImage,  imageOptions);
		
		TextView newsTitle = (TextView)newsView.findViewById(R.id.tv_news_title);
		TextView newsAbstracts = (TextView)newsView.findViewById(R.id.tv_news_abstracts);
		newsTitle.setText(result.getTitle());
		newsAbstracts.setText(result.getAbstracts());
		newsView.setOnClickListener(new NewsItemClickListener(this, result));
		
		return newsView;
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.info(getClass().getName() + ".onActivityResult().");
		switch (requestCode) {
			case REQUEST_AREA:
				if (resultCode == Activity.RESULT_OK) {
					// The chosen area comes back under the aModel extra. It is saved through
					// AreaManager and shown only when non-null, and a cancelled pick keeps the
					// current area. data must be non-null on RESULT_OK.
					area = (Area) data.getSerializableExtra("aModel");
					if(area != null) {
						AreaManager.getInstance().saveSelectedArea(getActivity(), area);
						cityButton.setText(area.getCity());
					}
				}
				break;
			case REQUEST_MY_CASES_LOGIN: // 我的病例的登录
				if (resultCode == Activity.RESULT_OK) {
					Intent intent = new Intent(getActivity(), MyCaseActivity.class);
					startActivity(intent);
				}
				break;
			case REQUEST_MY_RESERVE_LOGIN:	// 我的预约登录
				if (resultCode == Activity.RESULT_OK) {
					Intent intent = new Intent(getActivity(), MyReserveActivity.class);
					startActivity(intent);
				}
				break;
		}
		
		LogUtils.info(getClass().getName() + ".onActivityResult(). end");
	}
	
	/**
	 * Requests a fix only when no time is stored (-1) or more than 12 hours have passed since the
	 * stored locationLastTime; this method only reads that value. For example, a last time of
	 * 1,000,000 and a current time of 44,300,000 give 43,300,000, which is above 43,200,000, so a
	 * fix is requested. Exactly 12 hours does not trigger one.
	 */
	public void requestLocation() {
        boolean requestLocation = false;
        long locationLastTime = PreferenceUtils.getLong(MyApplication.getAppContext(), "locationLastTime", -1);
        long current = Calendar.getInstance().getTimeInMillis();
        long difference = current - locationLastTime;
        LogUtils.info(getClass().getName() + ".requestLocation(). locationLastTime=" + locationLastTime 
                + ", current=" + current
                + ", difference=" + difference
                );
        
        if(locationLastTime == -1) {
            requestLocation = true;
            LogUtils.info(getClass().getName() + ".requestLocation(). first location.");
        } else if(difference > 43200000) {   // 43200000 = 12 * 60 * 60 * 1000; // 如果当前距离上一次定位时间超过12小时
            requestLocation = true;
            LogUtils.info(getClass().getName() + ".requestLocation(). not first, but more than 12 hours. ");
        } else {
            LogUtils.info(getClass().getName() + ".requestLocation(). not first, but less than 12 hours.");
        }
        
        if(requestLocation) {
            // The listener is created once and reused so that stopLocation later receives the same
            // instance that was started.
            if(locationListener == null) {
                locationListener = new RegisterLocationListener();
            }
            LogUtils.info(getClass().getName() + ".requestLocation(). initLocation()");
            // The listener is handed to startLocation first, and only then is a fix requested.
            LocationManager.getInstance().startLocation(getContext(), locationListener);
            LogUtils.info(getClass().getName() + ".requestLocation(). requestLocation()");
            LocationManager.getInstance().requestLocation();
		}
    }
	
	/**
	 * Handles a fix by passing it, with this fragment, to LocationManager.onLocationReceived, then
	 * stops location for this listener. Updates therefore end after the first fix delivered.
	 */
	public class RegisterLocationListener implements BDLocationListener {
	
		@Override
		public void onReceiveLocation(BDLocation location) {
			// getClass() here names the inner listener class, not the fragment.
			LogUtils.info(getClass().getName() + ".onReceiveLocation()");
			LocationManager.getInstance().onLocationReceived(RegisterFragment.this, location);
			LocationManager.getInstance().stopLocation(locationListener);
		}
	}
	
	@Override
	public void onResume() {
		LogUtils.info(getClass().getName() + ".onResume().");
		// Re-reads the selection on each resume, so choices made in other screens show on return.
		updateSelection();
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only logs, so hiding or showing the tab does not refresh the selection.
		LogUtils.info(getClass().getName() + ".onHiddenChanged(). hidden=" + hidden);
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onDestroy() {
		// Stops the listener started by requestLocation when the fragment is destroyed.
		LocationManager.getInstance().stopLocation(locationListener);
		super.onDestroy();
	}
	
}
