/*
 * Shows one hospital's micro-site page, with a header (name, picture, level, summary), three
 * feature tiles and a favorite star. onCreate reads the hospital id and name from the launching
 * intent, sizes the tile rows, then requests the hospital info, with a retry hook on the loading
 * layout. For logged-in users it also requests the favorite state. Responses go to same-package
 * callback classes, and the package-visible fields and methods are what those classes can reach.
 * The star's current state lives in the right button's Boolean tag, and hospitalChanged decides
 * whether a refresh broadcast is sent when the activity is destroyed.
 */
package com.zenvonex.pavo.ui.hosp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalInfo;
import com.zenvonex.pavo.response.MicroSiteInfo;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.guide.GuideChooseTypeActivity;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.NetworkUtils;
import com.zenvonex.pavo.view.MicroSiteItem;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

public class HospitalMicroSiteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that callers use to pass the hospital's id and display name; initViews
     * reads both before any request is built.
     */
    public static final String HOSPITAL_ID = "hospitalId";
    public static final String HOSPITAL_NAME = "hospitalName";

    private String hospitalId;
    private String hospitalName;

    private TextView hospNameView;
    private ImageView picView;
    TextView levelView;
    TextView summaryView;

    private TextView titleView;
    private ImageButton leftButton;
    ImageButton rightButton;
    LoadingLayout loadingLayout;
    View loadingView;

    private MicroSiteItem reserveRegisterItem;
    private MicroSiteItem autoGuideItem;
    private MicroSiteItem trafficRoutesItem;

    /**
     * The traffic-routes click and loadHospitalImage dereference this directly, so both assume the
     * info response has already been stored here.
     */
    HospitalInfo hospitalInfo;
    /**
     * Read only by updateMicroSiteItems, which expects its results to carry the three 0/1 feature
     * flags.
     */
    MicroSiteInfo microSiteInfo;

    /**
     * Nothing in this class sets it; onDestroy only reads it, and package visibility lets other
     * classes in the package set it.
     */
    boolean hospitalChanged = false; // 关注状态改变标识符

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.info(getClass().getName() + ".onCreate()");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hospital_micro_site);

        // initViews must come first, because bindListeners uses the views it finds and the loaders
        // need the hospitalId and loadingView it sets up.
        initViews();
        bindListeners();
        initMicroSite();

        // Both requests are sent without waiting for each other; the favorite request is skipped
        // entirely for guests.
        loadHospitalInfo();
        loadFavoriteState();
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        hospitalId = intent.getStringExtra(HOSPITAL_ID);
        hospitalName = intent.getStringExtra(HOSPITAL_NAME);

        loadingView = findViewById(R.id.ll_loading);
        loadingLayout = new LoadingLayout(getApplicationContext());
        loadingLayout.attachTo(loadingView);
        // Retry only repeats the hospital-info request; the favorite-state request is not re-sent
        // from here.
        loadingLayout.setLoadListener(new LoadingLayout.LoadingLayoutListener() {
            @Override
            public void onRetry() {
                loadHospitalInfo();
            }
        });

        LogUtils.info("HospitalMicroSiteActivity.findViews(). hospitalId=" + hospitalId + ", hospitalName=" + hospitalName);

        // 标题
        titleView = (TextView) findViewById(R.id.tv_title);
        hospNameView = (TextView) findViewById(R.id.tv_hosp_name);
        picView = (ImageView) findViewById(R.id.iv_pic);
        levelView = (TextView) findViewById(R.id.tv_level);
        summaryView = (TextView) findViewById(R.id.tv_summary);
        leftButton = (ImageButton) findViewById(R.id.ib_left);
        rightButton = (ImageButton) findViewById(R.id.ib_right); // 关注按钮
        // Seeding the tag with false means toggleFavorite's cast and unboxing always find a
        // Boolean, even before the favorite query answers or when the user is a guest.
        rightButton.setTag(false);
        // 微站项
        reserveRegisterItem = (MicroSiteItem) findViewById(R.id.ms_reserve_register);
        autoGuideItem = (MicroSiteItem) findViewById(R.id.ms_auto_guide);
        trafficRoutesItem = (MicroSiteItem) findViewById(R.id.ms_traffic_routes);

        // 设置默认值
        titleView.setText(getResources().getString(R.string.hosp_micro_site));
        hospNameView.setText(hospitalName);
    }

    @Override
    public void bindListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        reserveRegisterItem.setOnClickListener(this);
        autoGuideItem.setOnClickListener(this);
        trafficRoutesItem.setOnClickListener(this);
        summaryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_right:
            MobclickAgent.onEvent(getApplicationContext(),
                    "DYT_Hospitalinformation_collectionorcancellationofhospital");
            toggleFavorite();
            break;
        case R.id.ib_left:
            this.finish();
            break;
        case R.id.ms_reserve_register:
            // 预约挂号
            Intent resultIntent = new Intent();
            // The page finishes with RESULT_OK and showRegister=true; this is the only branch that
            // returns a result to the caller.
            resultIntent.putExtra("showRegister", true);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
            break;
        case R.id.ms_auto_guide:
            // 自助导诊
            startActivity(new Intent(getApplicationContext(), GuideChooseTypeActivity.class));
            break;
        case R.id.ms_traffic_routes:
            // 交通路径
            HospitalInfo.Results result = hospitalInfo.getResults();
            LogUtils.info("HospitalSummaryFragment.onClick. longitude=" + result.getLongitude()
                    + ", latitude=" + result.getLatitude());
            // The zero defaults act as a not-available marker. If the latitude string is "abc",
            // longitude may already be parsed, but latitude stays 0 and the check below shows the
            // empty-POI toast.
            double longitude = 0d;
            double latitude = 0d;
            try {
                longitude = Double.parseDouble(result.getLongitude());
                latitude = Double.parseDouble(result.getLatitude());
            } catch (NumberFormatException nfe) {
                LogUtils.error("HospitalSummaryFragment.onClick. NumberFormatException. longitude="
                        + result.getLongitude() + ", latitude=" + result.getLatitude());
                nfe.printStackTrace();
            } catch (NullPointerException npe) {
                LogUtils.error("HospitalSummaryFragment.onClick. NullPointerException. longitude="
                        + result.getLongitude() + ", latitude=" + result.getLatitude());
            }
            // Both coordinates must be strictly positive for the map to open; otherwise only a
            // toast is shown.
            if (longitude <= 0 || latitude <= 0) {
                ToastUtils.showResource(getApplicationContext(), R.string.msg_poi_data_empty);
            } else {
                String poiName = hospitalInfo.getResults().getHospitalName();
                Intent intent = new Intent(getApplicationContext(), HospitalPositionActivity.class);
                intent.putExtra(HospitalPositionActivity.LONGITUDE, longitude);
                intent.putExtra(HospitalPositionActivity.LATITUDE, latitude);
                intent.putExtra(HospitalPositionActivity.POI_NAME, poiName);
                startActivity(intent);
            }
            break;
        case R.id.tv_summary:
            // Tapping the summary expands it to at most 100 lines and removes its compound
            // drawables; no branch folds it back.
            summaryView.setMaxLines(100);
            summaryView.setCompoundDrawables(null, null, null, null);
            break;
        }
    }

    /**
     * 初始化微站项Table
     */
    private void initMicroSite() {
        // Each table row gets the screen width minus a 15dp margin on both sides, and a height of
        // one third of that width. For example, on a 1080px screen where dip2px(15) returns 45, a
        // row is 1080 - 90 = 990px wide and 990 / 3 = 330px tall.
        int screenWidth = DensityUtils.getScreenWidth(getApplicationContext());
        int size = (screenWidth - DensityUtils.dip2px(getApplicationContext(), 15.0F) * 2) / 3;
        int parentWidth = screenWidth - DensityUtils.dip2px(getApplicationContext(), 15.0F) * 2;
        LogUtils.info("HospitalMicroSiteActivity.initMicroSite() screenWidth=" + screenWidth + ", size=" + size);
        TableLayout tableLayout = (TableLayout) findViewById(R.id.tableLayout);
        for (int i=0; i<tableLayout.getChildCount(); i++) {
            ViewGroup.LayoutParams params = tableLayout.getChildAt(i).getLayoutParams();
            params.width = parentWidth;
            params.height = size;
            tableLayout.getChildAt(i).setLayoutParams(params);
        }
        tableLayout.invalidate();
    }

    /**
     * 获得医院信息
     */
    final void loadHospitalInfo() {
        // The loading overlay is shown before every info request, including retries from the
        // loading layout.
        loadingView.setVisibility(View.VISIBLE);
        String url = "http://api.hospital.example/api/v1/base/hospital/info/" + hospitalId;
        HttpManager.doStringRequest(false, Request.Method.GET, url, null, null,
                new HospitalInfoCallback(this));
    }

    /**
     * 加载医院图片
     */
    final void loadHospitalImage() {
        // The default hospital drawable covers loading, an empty URI and failure. Images are
        // cached on disk only, and corners are rounded with a radius of 20.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_hospital_img_default)
        .showImageForEmptyUri(R.drawable.ic_hospital_img_default)
        .showImageOnFail(R.drawable.ic_hospital_img_default)
        .cacheInMemory(false)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(20))
        .build();
        // This also dereferences hospitalInfo, so it may only run after the info response is
        // stored.
        ImageLoader.getInstance().displayImage(hospitalInfo.getResults().getHospImage(), picView, displayImageOptions);
    }

    /**
     * 获取微站信息
     */
    final void loadMicroSiteInfo() {
        String url = "http://api.hospital.example/api/v1/base/microstation/hosp/" + hospitalId;
        HttpManager.doStringRequest(false, Request.Method.GET, url, null, null,
                new MicroSiteInfoCallback(this));
    }

    /**
     * 获取关注状态
     */
    private void loadFavoriteState() {
        // For guests nothing is requested, so the star keeps its false tag and stays enabled;
        // tapping it then leads to login.
        if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            // 请求返回前禁用关注按钮
            rightButton.setEnabled(false);
            String url = "http://api.hospital.example/api/v1/user/favorite/get/hospital/" + hospitalId;
            HttpManager.doStringRequest(false, Request.Method.GET, url, null, null,
                    new AttentionQueryCallback(this));
        }
    }

    /**
     * 切换关注状态
     */
    private void toggleFavorite() {
        // Taps are handled three ways: a guest is sent to login, an offline device gets a toast,
        // and only otherwise is the state changed and sent.
        if (!UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            UserManager.getInstance().gotoLoginActivity(getApplicationContext());
        } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showNetworkUnavailable(getApplicationContext());
        } else {
            Boolean favorite = (Boolean) rightButton.getTag();
            // The icon flips at once, before the server answers. The callback receives the state
            // from before the tap, and the button stays disabled until something re-enables it.
            updateFavoriteIcon(!favorite);
            rightButton.setEnabled(false);
            // One URL serves both favoriting and unfavoriting; the request itself carries no
            // direction flag.
            String url = "http://api.hospital.example/api/v1/user/favorite/add/hospital/" + hospitalId;
            HttpManager.doStringRequest(false, Request.Method.GET, url, null, null,
                    new AttentionToggleCallback(this, favorite));
        }
    }

    /**
     * 供同包的回调类更新关注图标
     */
    static void setFavoriteIcon(HospitalMicroSiteActivity activity, boolean favorite) {
        // Static bridge that gives other classes in the package a way to call the icon update on a
        // given activity instance.
        activity.updateFavoriteIcon(favorite);
    }

    /**
     * 更新关注图标
     */
    void updateFavoriteIcon(boolean favorite) {
        // The tag and drawable are always set together, because toggleFavorite reads the tag as
        // the current state.
        if (favorite) {
            rightButton.setTag(true);
            rightButton.setImageDrawable(getResources().getDrawable(R.drawable.sel_btn_star_yellow));
        } else {
            rightButton.setTag(false);
            rightButton.setImageDrawable(getResources().getDrawable(R.drawable.sel_btn_star_white));
        }
    }

    /**
     * 更新微站按钮状态
     */
    final void updateMicroSiteItems() {
        // A tile is open only when its flag equals exactly 1; for example, register=1 and
        // guidance=0 opens the registration tile and closes the guidance tile.
        reserveRegisterItem.setItemOpen(microSiteInfo.getResults().getRegister() == 1);
        autoGuideItem.setItemOpen(microSiteInfo.getResults().getGuidance() == 1);
        trafficRoutesItem.setItemOpen(microSiteInfo.getResults().getTrafficRoute() == 1);
    }

    @Override
    protected void onDestroy() {
        LogUtils.info(getClass().getName() + " onDestroy()");
        // The refresh broadcast goes out before super.onDestroy, and only when hospitalChanged was
        // set during this activity's life.
        if (hospitalChanged) {
            // 如果关注状态改变了，则发送广播
            sendBroadcast(new Intent("com.zenvonex.pavo.BROADCAST_ACTION_REFRESH_HOSPITAL"));
        }
        super.onDestroy();
    }

}
