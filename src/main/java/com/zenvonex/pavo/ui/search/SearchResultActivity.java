/*
 * Shows paged doctor or hospital search results for a keyword passed in the intent, with a
 * slide-down panel to switch the type and a separate screen for case filters. The search button,
 * tab switches, pull gestures, retry and returned filters all funnel into requestSearch, which
 * asks for page pageNumber + 1. SearchResultResponseCallback then fills the adapter and advances
 * pageNumber. isDoctorSearch picks both the endpoint and the adapter shown. The panel slides and
 * its dark mask fades over 500 ms, and the mask's visibility serves as the flag for whether the
 * panel is open.
 */
package com.zenvonex.pavo.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.HospitalListAdapter;
import com.zenvonex.pavo.adapter.SearchDoctorAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.KeyboardUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    EditText keywordEdit;
    private TextView typeSwitchView;
    private TextView hospitalTab;
    private TextView doctorTab;
    ListView resultListView;
    XPullListview pullRefreshList;
    private TextView caseFilterView;
    LoadingLayout loadingLayout;

    private ImageButton backButton;
    ImageView clearButton;
    private Button searchButton;
    LinearLayout filterLayout;
    View maskView;

    /**
     * Search text from the intent's search_content extra. It only prefills the edit box; every
     * search reads the edit box instead.
     */
    private String keyword; // 关键字
    SearchDoctorAdapter doctorAdapter;
    HospitalListAdapter hospitalAdapter;
    LinearLayout loadingContainer;
    /**
     * Case filters returned by SearchCaseActivity in onActivityResult. Pull refreshes resend them,
     * and the search button sets them back to null.
     */
    String gradedId;
    String hospitalId;
    String areaId;
    // 获取item点击的监听器
    AdapterView.OnItemClickListener itemClickListener = new SearchResultItemClickListener(this);
    // 是否选中为搜索医生
    boolean isDoctorSearch;
    /**
     * Built on first use and reused afterwards.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation showFilterAnimation;
    private Animation hideFilterAnimation;
    /**
     * Set and cleared by the two mask listeners. onClick ignores every tap while it is true, so
     * the panel cannot be toggled in the middle of an animation.
     */
    boolean isAnimating = false;
    /**
     * These listeners are attached only to the mask fades, not to the panel slides, yet they
     * control the visibility of both the mask and the panel.
     */
    Animation.AnimationListener fadeInListener = new SearchBoxShowAnimationListener(this);

    Animation.AnimationListener fadeOutListener = new SearchBoxHideAnimationListener(this);

    // EditText输入监听，控制删除键是否显示
    TextWatcher searchTextWatcher = new SearchResultTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zenvonex.pavo.R.layout.activity_search_result);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            keyword = bundle.getString("search_content");
        }
        // The adapters must exist before initViews, which puts the doctor adapter on the list and
        // fires the first search whose callback fills them.
        doctorAdapter = new SearchDoctorAdapter(new ArrayList<DoctorList.Results>());
        hospitalAdapter = new HospitalListAdapter(new ArrayList<HospitalList.Results>());
        initViews();
        // Runs after initViews because it uses the views that initViews looks up.
        bindListeners();
    }

    @Override
    public void initViews() {
        // 返回键
        backButton = (ImageButton) findViewById(R.id.ib_left);
        // 搜索按钮
        searchButton = (Button) findViewById(R.id.btn_search);
        keywordEdit = (EditText) findViewById(R.id.et_search);

        clearButton = (ImageView) findViewById(R.id.button_clear);
        typeSwitchView = (TextView) findViewById(R.id.tv_what);
        caseFilterView = (TextView) findViewById(R.id.tv_case);
        hospitalTab = (TextView) findViewById(R.id.tv_search_hospital);
        doctorTab = (TextView) findViewById(R.id.tv_search_doctor);
        filterLayout = (LinearLayout) findViewById(R.id.ll_what_layout);
        loadingContainer = (LinearLayout) findViewById(R.id.ll_loading);
        maskView = findViewById(R.id.view_back_black);

        // The edit box is filled before the first search, which reads its text rather than
        // keyword.
        keywordEdit.setText(keyword);
        // 调整光标位置
        StringUtils.moveCursorToEnd(keywordEdit);

        pullRefreshList = (XPullListview) findViewById(R.id.lv_list);
        // The loading layout lives inside loadingContainer. Callbacks hide the container on
        // success and switch the layout to its error or empty state otherwise; retry from the
        // error state runs resetAndSearch.
        loadingLayout = new LoadingLayout(getApplicationContext());
        loadingLayout.attachTo(loadingContainer);
        loadingLayout.setLoadListener(new SearchResultReloadListener(this));
        resultListView = pullRefreshList.getRefreshableView();

        pullRefreshList.setPullRefreshEnabled(true);
        pullRefreshList.setPullLoadEnabled(true);

        pullRefreshList.setOnRefreshListener(new SearchResultRefreshListener(this));
        // Doctor search is the default type, so the first request goes to the doctor endpoint and
        // fills doctorAdapter. It asks for page 1 with no filters; if pageNumber is 0, the
        // callback replaces the list rather than appending.
        isDoctorSearch = true;
        resultListView.setAdapter(doctorAdapter);

        // 搜索
        requestSearch(keywordEdit.getText().toString(), null, null, null, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void bindListeners() {
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        typeSwitchView.setOnClickListener(this);
        caseFilterView.setOnClickListener(this);
        hospitalTab.setOnClickListener(this);
        doctorTab.setOnClickListener(this);
        resultListView.setOnItemClickListener(itemClickListener);
        clearButton.setOnClickListener(this);
        keywordEdit.addTextChangedListener(searchTextWatcher);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while a mask fade runs.
        if (isAnimating) {
            return;
        }
        switch (v.getId()) {
            case com.zenvonex.pavo.R.id.ib_left:
                finish();
                break;
            case com.zenvonex.pavo.R.id.btn_search:
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Thesearchresults_search");
                // 搜索
                String term = keywordEdit.getText().toString().trim();
                // The emptiness check uses trimmed text, but the request below sends the text as
                // typed.
                if (StringUtils.isEmpty(term)) {
                    loadingLayout.showError(contentView);
                    ToastUtils.showResource(this, R.string.tv_toast_term_null);
                    break;
                }
                // A new keyword search drops any case filters and restarts at page 1. Because
                // pageNumber is 0, the callback replaces the list.
                hospitalId = null;
                gradedId = null;
                areaId = null;
                pageNumber = 0;
                loadingContainer.setVisibility(View.VISIBLE);
                loadingLayout.showLoading();
                requestSearch(keywordEdit.getText().toString(), null, null, null, false);
                break;
            case R.id.button_clear:
                keywordEdit.setText("");
                break;
            case com.zenvonex.pavo.R.id.tv_search_doctor:
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Thedoctor_SearchSearch");
                // Switching the type swaps the adapter and searches again; tapping the type
                // already selected only closes the panel.
                if (!isDoctorSearch) {
                    isDoctorSearch = true;
                    typeSwitchView.setText(R.string.register_search_doctor);
                    hideFilterPanel();
                    resultListView.setAdapter(doctorAdapter);
                    resetAndSearch();
                } else {
                    hideFilterPanel();
                }
                break;
            case com.zenvonex.pavo.R.id.tv_search_hospital:
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Searchsearch_hospital");
                if (isDoctorSearch) {
                    isDoctorSearch = false;
                    typeSwitchView.setText(R.string.register_search_hospital);
                    hideFilterPanel();
                    resultListView.setAdapter(hospitalAdapter);
                    resetAndSearch();
                } else {
                    hideFilterPanel();
                }
                break;
            case com.zenvonex.pavo.R.id.tv_what:
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Thesearchresults_changethetypeofsearch");
                // The hide listener makes the mask INVISIBLE when its fade ends, so a VISIBLE mask
                // means the panel is open.
                if (maskView.getVisibility() == View.VISIBLE) {
                    hideFilterPanel();
                } else {
                    showFilterPanel();
                }
                break;
            case com.zenvonex.pavo.R.id.tv_case:

                MobclickAgent.onEvent(getApplicationContext(), "DYT_Thesearchresults_screening");
                // The result returns through onActivityResult under request code 1987.
                Intent intent = new Intent(this, SearchCaseActivity.class);
                // doctor=0, hospital=1
                intent.putExtra("intent_key_case_type", isDoctorSearch ? 0 : 1);
                intent.putExtra("intent_key_content", keywordEdit.getText().toString());
                startActivityForResult(intent, 1987);
                break;

            default:
                break;
        }
    }

    /**
     * Starts a fresh page-1 search of the current type without case filters. An empty trimmed
     * keyword shows the error state and a toast instead. Both adapters' lists are emptied in
     * place, or created when null, so neither type keeps rows from the previous search.
     */
    final void resetAndSearch() {
        // 检查输入是否为空
        String keyword = keywordEdit.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            loadingLayout.showError(contentView);
            ToastUtils.showResource(this, R.string.tv_toast_term_null);
        } else {
            pageNumber = 0;
            loadingContainer.setVisibility(View.VISIBLE);
            loadingLayout.showLoading();
            if (doctorAdapter.results == null){
                doctorAdapter.results = new ArrayList<DoctorList.Results>();
            }else{
                doctorAdapter.results.clear();
            }
            if (hospitalAdapter.hospitals == null){
                hospitalAdapter.hospitals = new ArrayList<HospitalList.Results>();
            }else{
                hospitalAdapter.hospitals.clear();
            }

            requestSearch(keywordEdit.getText().toString(), null, null, null, false);
        }
    }

    /**
     * 展示maskView动画
     */
    private void showSearchMask() {
        // The mask is set visible here only when the animation is first created; later runs rely
        // on the fade-in listener's onAnimationStart.
        if (fadeInAnimation == null) {
            maskView.setVisibility(View.VISIBLE);
            fadeInAnimation = new AlphaAnimation(0, 1F);
            fadeInAnimation.setAnimationListener(fadeInListener);
        }
        fadeInAnimation.setDuration(500);
        maskView.startAnimation(fadeInAnimation);
    }

    /**
     * 隐藏maskView动画
     */
    private void hideSearchMask() {
        // Visibility is not changed here; the fade-out listener hides the mask and the panel when
        // the fade ends.
        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setAnimationListener(fadeOutListener);
        }
        fadeOutAnimation.setDuration(500);
        maskView.startAnimation(fadeOutAnimation);
    }

    /**
     * 展示猜你想搜过滤面板(将整个面板往下移动),同时展示背景边缘(maskView)
     */
    private void showFilterPanel() {
        typeSwitchView.setBackgroundColor(getResources().getColor(R.color.white));
        showSearchMask();
        // Y offsets are relative to the panel's own height. The slide runs from -1, one full
        // height above its place, to 0, so the panel drops into view alongside the mask fade.
        if (showFilterAnimation == null) {
            showFilterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        }
        showFilterAnimation.setDuration(500);
        filterLayout.startAnimation(showFilterAnimation);
    }

    /**
     * 隐藏猜你想搜过滤面板(将整个面板往上移动),同时隐藏背景边缘(maskView)
     */
    private void hideFilterPanel() {
        typeSwitchView.setBackgroundColor(getResources().getColor(R.color.transparent));
        hideSearchMask();
        if (hideFilterAnimation == null) {
            // The reverse slide, from 0 up to -1 panel heights. The panel is set INVISIBLE by the
            // mask's fade-out listener, not by this animation.
            hideFilterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        }
        hideFilterAnimation.setDuration(500);
        filterLayout.startAnimation(hideFilterAnimation);
    }

    /**
     * 请求服务器数据，进行搜索，每次仅返回一页结果
     * 
     * @param key 搜索关键字
     * @param areaId 地域ID
     * @param hospId 医院ID
     * @param gradedId 医院等级ID
     * @param isNewSearch 是否从第一页重新搜索
     */
    final void requestSearch(String key, String areaId, String hospId, String gradedId, boolean isNewSearch) {
        KeyboardUtils.hideKeyboard(this, keywordEdit);
        // 设置请求参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        // A new search restarts the count. pageNo is 1-based: pageNumber 0 asks for page 1, and
        // pageNumber 2 asks for page 3.
        if (isNewSearch) {
            pageNumber = 0;
        }
        params.put("pageNo", String.valueOf(pageNumber + 1));
        // Each filter is sent only when it is non-null, so null means no filter for that field.
        if (areaId != null) {
            params.put("areaId", areaId);
        }
        if (hospId != null) {
            params.put("hospId", hospId);
        }
        if (gradedId != null) {
            params.put("gradedId", gradedId);
        }

        // The endpoint follows isDoctorSearch at call time, but the callback reads isDoctorSearch
        // again when the reply arrives to decide how to parse it. isNewSearch is handed on so the
        // callback knows whether to close the pull-down indicator and replace the list.
        HttpManager.doStringRequest(false, 0,
                isDoctorSearch ? "https://api.healthsearch.example/api/v1/search/query/doctor"
                        : "https://api.healthsearch.example/api/v1/search/query/hospital",
                params, null, new SearchResultResponseCallback(this, isNewSearch));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open filter panel and is consumed; with the panel closed, it falls
            // through to the default behaviour.
            if (maskView.getVisibility() != View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            hideFilterPanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动另一个actvity时，处理返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent bIntent) {
        // Filters are applied only for result code 1986 from the screen launched with 1987; every
        // result is still passed on to the superclass.
        if (requestCode == 1987
                && resultCode == 1986) {
            Bundle bundle = bIntent.getExtras();
            if (bundle != null) {
                loadingContainer.setVisibility(View.VISIBLE);
                loadingLayout.showLoading();
                // Keys missing from the bundle give null, which means no filter. The stored
                // filters are resent by later pull refreshes. With pageNumber 0 and isNewSearch
                // false, the callback replaces the list with the filtered first page.
                hospitalId = bundle.getString("hospId");
                gradedId = bundle.getString("gradedId");
                areaId = bundle.getString("areaId");
                pageNumber = 0;
                loadingContainer.setVisibility(View.VISIBLE);
                loadingLayout.showLoading();
                requestSearch(keywordEdit.getText().toString(), areaId, hospitalId, gradedId, false);
            }
        }
        super.onActivityResult(requestCode, resultCode, bIntent);
    }
}
