/*
 * Shows the signed-in user's case and visit records. onCreate restores whether the statement
 * prompt was dismissed, attaches a loading layout, wires widgets and listeners, binds the records
 * adapter, and then asks the server whether a case exists for the account user id. The fields
 * hasCaseInfo, patientCase, caseRecords, caseExistFlag and the static isCaseListMode are left
 * visible to the package because the callback and listener helpers are all built with this
 * activity and read or change that state. The records filter opens and closes under a fading black
 * mask, and each chosen date range leads to queryVisitRecords. onActivityResult folds results from
 * the setting, add-case and record screens back into this screen.
 */
package com.zenvonex.pavo.ui.mycase;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.CaseRecordAdapter;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.CaseRecord;
import com.zenvonex.pavo.entity.PatientCase;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.AddCaseView;
import com.zenvonex.pavo.view.CaseRecordsFilter;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Provide patients with a function of showing their medical
 * information and visit records.
 */
public class MyCaseActivity extends BaseActivity implements View.OnClickListener, CaseRecordsFilter.OnFilterSelectListener {

    // Global referable entity
    public PatientCase patientCase;

    /**
     * UI Widgets
     */
    private Button rightButton;
    /**
     * Fields without a modifier (blackMask, recordsFilter, filterText, recordsList, loadingLayout)
     * are package-visible so the listener and callback helpers created with this activity can
     * reach them.
     */
    private ImageButton leftButton;
    private RelativeLayout contentLayout;
    private RelativeLayout recordsLayout;
    View blackMask;
    private ImageView statementCloseButton;
    private LinearLayout statementLayout;
    CaseRecordsFilter recordsFilter;
    private AddCaseView addCaseView;
    private TextView tipsText;
    TextView filterText;
    private TextView addRecordText;
    private ListView listView;
    XPullListview recordsList;
    private LinearLayout dateLayout;
    private DatePicker datePicker;
    private Button confirmButton;
    private Button cancelButton;
    private View backMask;
    /**
     * Static, so the value outlives a single activity instance; onDestroy puts it back to false so
     * the next instance starts out of list mode.
     */
    public static boolean isCaseListMode = false;
    LoadingLayout loadingLayout;

    /* Request Codes */
    public static final int REQUEST_CASE_SETTING = 1;// my case setting
    /**
     * Request codes tell onActivityResult which child screen returned; REQUEST_CASE_SETTING is 1
     * and is public, so it must stay distinct from the private codes 2 to 4.
     */
    private final int addCaseRequestCode = 2;
    private final int addRecordRequestCode = 3;
    private final int editRecordRequestCode = 4;

    /* members */
    List<CaseRecord> caseRecords = new ArrayList<CaseRecord>();// list of visit records
    CaseRecordAdapter adapter;
    boolean hasCaseInfo = false;
    private boolean isPromptRead;
    /**
     * Starts at -1 and is passed unchanged as the isCaseExsit extra when AddCaseActivity is
     * opened.
     */
    int caseExistFlag = -1;

    /* Animations */
    private Animation dateSlideIn;
    private Animation dateSlideOut;
    private Animation maskFadeIn;
    private Animation maskFadeOut;
    private Animation maskShowAnimation;
    private Animation maskHideAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_case);

        // Read once here. Closing the statement sets both this field and the stored preference, so
        // the statement stays hidden on later visits.
        isPromptRead = PreferenceUtils.getBoolean(getApplicationContext(), "my_case_prompt_read");
        loadingLayout = new LoadingLayout(getApplicationContext());
        // The loading overlay is placed over the my_case_mask view, and its retry listener gets
        // this activity so it can repeat the load.
        loadingLayout.attachTo(findViewById(R.id.my_case_mask));
        loadingLayout.setLoadListener(new MyCaseRetryListener(this));
        initViews();
        bindListeners();
        adapter = new CaseRecordAdapter(caseRecords, this);
        listView.setAdapter(adapter);
        // Runs last so that every widget field that updateVisibility and the callbacks touch is
        // already assigned and the adapter is bound.
        checkCaseExists();
    }

    @Override
    /**
     * Initialize UI widgets
     */
    protected void initViews() {
        blackMask = findViewById(R.id.my_case_blackmask);
        blackMask.setOnTouchListener(new MyCaseTouchListener(this));
        contentLayout = (RelativeLayout) findViewById(R.id.my_case_content);
        TextView centerText = (TextView) findViewById(R.id.tv_title);
        centerText.setText(getResources().getString(R.string.my_cases));
        leftButton = (ImageButton) findViewById(R.id.ib_left);
        // The case-setting button starts invisible, and only updateVisibility makes it visible
        // once a case is known to exist.
        rightButton = (Button) findViewById(R.id.ib_right);
        rightButton.setText(getResources().getString(R.string.case_setting));
        /* statement layout */
        rightButton.setVisibility(View.INVISIBLE);
        statementLayout = (LinearLayout) findViewById(R.id.my_case_statement);
        statementCloseButton = (ImageView) findViewById(R.id.my_case_statement_close_btn);
        addCaseView = (AddCaseView) findViewById(R.id.my_case_addview);
        tipsText = (TextView) findViewById(R.id.my_case_tips);
        // ////////////////////////visit records layout/////////////////////////////
        recordsLayout = (RelativeLayout) findViewById(R.id.my_case_records);
        filterText = (TextView) findViewById(R.id.my_case_recordsfilter);
        addRecordText = (TextView) findViewById(R.id.my_case_recordsadd);
        Drawable drawable = getResources().getDrawable(R.drawable.add_case_icon);
        // The 15dp bounds are required because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws the drawable at the bounds already set on it.
        drawable.setBounds(0, 0,
                DensityUtils.dip2px(this, 15),
                DensityUtils.dip2px(this, 15));
        addRecordText.setCompoundDrawables(drawable, null, null, null);
        addRecordText.setCompoundDrawablePadding(DensityUtils.dip2px(this, 5));
        recordsFilter = (CaseRecordsFilter) findViewById(R.id.my_case_filter);
        recordsList = (XPullListview) findViewById(R.id.my_case_recordslist);
        recordsList.setPullRefreshEnabled(true);
        // Adapter, divider and item clicks go on the inner ListView, while pull-to-refresh is set
        // on the XPullListview wrapper.
        listView = recordsList.getRefreshableView();
        recordsList.setOnRefreshListener(new MyCaseRefreshListener(this));
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.background_gray)));
        listView.setDividerHeight(DensityUtils.dip2px(getApplicationContext(), 17));
        // The empty header counts as adapter position 0, so positions given to
        // MyCaseItemClickListener are offset by one. Because header dividers stay enabled by
        // default, a 17dp gap also appears above the first record.
        listView.addHeaderView(new View(this));
        listView.setFooterDividersEnabled(false);
        // date layout
        dateLayout = (LinearLayout) this.findViewById(R.id.my_case_datelayout);
        datePicker = (DatePicker) this.findViewById(R.id.my_case_datePicker);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, which matches what DatePicker.init expects. No change
        // listener is set, because the picked value is only read when the confirm button is
        // pressed.
        datePicker.init(year, month, day, null);
        confirmButton = (Button) this.findViewById(R.id.my_case_btn_confirm);
        cancelButton = (Button) this.findViewById(R.id.my_case_btn_cancel);
        backMask = this.findViewById(R.id.my_case_back_black);
    }

    @Override
    protected void bindListeners() {
        // left top button
        leftButton.setOnClickListener(this);
        // right top button
        rightButton.setOnClickListener(this);
        // close button for prompt
        statementCloseButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
        addRecordText.setOnClickListener(this);
        recordsFilter.setOnSelectListener(this);
        addCaseView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // addCaseView's click listener set here can be removed later by updateVisibility once a
        // case exists.
        listView.setOnItemClickListener(new MyCaseItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * update views' visibility according to the current if-has-Case state
     */
    final void updateVisibility() {
        // When a case exists, the toolbar button and both layouts are shown. Outside list mode,
        // addCaseView switches to its added mode and loses its click listener, so tapping it no
        // longer opens AddCaseActivity. With no case, only the content and records layouts are
        // hidden.
        if (hasCaseInfo) { // if has case
            rightButton.setVisibility(View.VISIBLE);
            if (!isPromptRead)
                statementLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            recordsLayout.setVisibility(View.VISIBLE);
            // while in case list mode
            if (isCaseListMode) {
                tipsText.setVisibility(View.GONE);
                addCaseView.setVisibility(View.GONE);
                recordsList.setVisibility(View.VISIBLE);
            } else {
                addCaseView.setMode(AddCaseView.CaseType.TYPE_CASE_ADDED);
                addCaseView.setOnClickListener(null);
            }
        } else { // no case info
            contentLayout.setVisibility(View.GONE);
            recordsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left: {
                // 返回按钮
                finish();
                break;
            }
            case R.id.ib_right: {
                MobclickAgent.onEvent(getApplicationContext(),"DYT_Thecase_caseset");
                // The null check means a tap before the case has loaded or been parsed does
                // nothing.
                if (patientCase != null) {
                    Intent intent = new Intent(this, MyCaseSetting.class);
                    intent.putExtra(MyCaseSetting.EXTRA_PATIENT_ID, patientCase.patientId);
                    this.startActivityForResult(intent, REQUEST_CASE_SETTING);
                    // 病历设置 跳转
                }
                break;
            }
            case R.id.my_case_statement_close_btn: {
                // on close the prompt statement
                statementLayout.setVisibility(View.GONE);
                isPromptRead = true;
                PreferenceUtils.putBoolean(getApplicationContext(), "my_case_prompt_read", true);
                break;
            }
            case R.id.my_case_recordsfilter: {
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Thecase_screeningattendancerecord");// 筛选就诊
                // 若正在动画状态，则改变了就诊类型无效
                if (!recordsFilter.isAnimating()) {
                    // INVISIBLE means the filter is closed and about to open. Any other
                    // visibility, including GONE, takes the closing branch, which hides the mask.
                    if (recordsFilter.getVisibility() == View.INVISIBLE) {
                        // show black mask
                        showBlackMask();
                        filterText.setBackgroundColor(Color.WHITE);
                    } else {
                        // hide black mask
                        hideBlackMask();
                        filterText.setBackgroundColor(Color.TRANSPARENT);
                    }
                    recordsFilter.toggle();
                }
                break;
            }
            case R.id.my_case_recordsadd: {
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Thecase_newattendancerecords");//添加就诊
                // add case record
                Intent startIntent = new Intent(MyCaseActivity.this, AddCaseRecordActivity.class);
                // Only the patient id string goes under the caseEntity key here, whereas the
                // add-case branch puts the whole PatientCase parcel under the same key.
                startIntent.putExtra("caseEntity", patientCase.patientId);
                startActivityForResult(startIntent, addRecordRequestCode);
                break;
            }
            case R.id.my_case_addview: {
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Thecase_newcase");//添加病历
                Intent startIntent = new Intent(getApplicationContext(), AddCaseActivity.class);
                startIntent.putExtra("isCaseExsit",caseExistFlag);//是否存在病历
                startIntent.putExtra("caseEntity",patientCase);
                this.startActivityForResult(startIntent, addCaseRequestCode);
                break;
            }
            case R.id.my_case_btn_confirm: {
                // DatePicker months are zero-based, so January gives getMonth() 0, which becomes
                // "1月". The parts are not zero-padded, unlike the birthday format in
                // MyCaseSetting.
                recordsFilter.setCustomEditTextText(new StringBuilder()//
                        .append(datePicker.getYear()).append("年")//
                        .append(datePicker.getMonth() + 1).append("月")//
                        .append(datePicker.getDayOfMonth()).append("日").toString());
                hideDateLayout();
                break;
            }
            case R.id.my_case_btn_cancel: {
                hideDateLayout();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPresetSelected(String date) {
        filterText.setBackgroundColor(Color.TRANSPARENT);
        filterText.setText(date);
        recordsFilter.toggle();
    }

    @Override
    public void onFilterShown() {
        // Both this and onFilterHidden open the date panel only when it isn't already visible, so
        // a repeated callback does not replay the slide-in.
        if(dateLayout.getVisibility() != View.VISIBLE)
            showDateLayout();
    }

    @Override
    public void onFilterHidden() {
        if(dateLayout.getVisibility() != View.VISIBLE)
            showDateLayout();
    }

    @Override
    protected void onDestroy() {
        // The static isCaseListMode is reset here because it would otherwise carry over to the
        // next instance.
        hasCaseInfo = false;
        isCaseListMode = false;
        super.onDestroy();
    }

    /**
     * 显示日期选择
     */
    public void showDateLayout() {
        showBackMask();
        // Animations are created lazily and reused. The duration is set on each call, and the back
        // mask fades in alongside the panel.
        if (dateSlideIn == null) {
            // Relative Y goes from 1 (one own-height below) to 0, so the panel rises from the
            // bottom edge.
            dateSlideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0);// 从底部进入屏幕
        }
        dateSlideIn.setDuration(500);
        dateLayout.startAnimation(dateSlideIn);
        dateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭日期选择
     */
    public void hideDateLayout() {
        hideBackMask();
        if (dateSlideOut == null) {
            // Y goes from 0 to 1, sliding the panel down by its own height. The view is made
            // INVISIBLE at once, but it still draws while the animation runs.
            dateSlideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f);
        }
        dateSlideOut.setDuration(500);
        dateLayout.startAnimation(dateSlideOut);
        dateLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * show background gray mask layout
     */
    public void showBackMask() {
        if (maskFadeIn == null) {
            maskFadeIn = new AlphaAnimation(0f, 1f);
        }
        maskFadeIn.setDuration(500);
        backMask.startAnimation(maskFadeIn);
        backMask.setVisibility(View.VISIBLE);
    }

    /**
     * hide background gray mask layout
     */
    public void hideBackMask() {
        if (maskFadeOut == null) {
            maskFadeOut = new AlphaAnimation(1f, 0f);
        }
        maskFadeOut.setDuration(500);
        backMask.startAnimation(maskFadeOut);
        backMask.setVisibility(View.INVISIBLE);
    }

    @Override
    /**
     * handle the event of back pressed. close date&mask layout first if showing on the screen
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes one layer per press: the date panel first, then the filter with its mask.
        // Returning true consumes the key, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dateLayout.getVisibility() == View.VISIBLE) {
                hideDateLayout();
                return true;
            } else if (recordsFilter.getVisibility() == View.VISIBLE) {
                filterText.setBackgroundColor(Color.TRANSPARENT);
                recordsFilter.toggle();
                // hide black mask
                hideBlackMask();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * check if the requesting user has already had case information
     */
    final void checkCaseExists() {
        // show loading layout
        loadingLayout.setVisibility(View.VISIBLE);
        // hasCaseInfo is cleared before the request, so the screen counts as having no case until
        // CaseExistCallback reports otherwise. The URL ends with the account's user id.
        hasCaseInfo = false;
        HttpManager.doStringRequest(true, Request.Method.GET, "https://api.clinic.example/api/v1/mycase/checkIsExsitCase/" + GlobalVar.getInstance().getAccount().getUserId(), null, null,
                new CaseExistCallback(this));
    }

    /**
     * parse the JSONObject to construct patient case variable
     *
     * @param jsonObject
     */
    void parseCaseInfo(JSONObject jsonObject) {
        // patientCase is replaced only when caseBaseInfo is present, otherwise any earlier value
        // stays. Missing keys become "" through optString and 0 through optInt. Note that the JSON
        // key email maps to mail and doctorview maps to doctorView.
        JSONObject caseBaseInfo = jsonObject.optJSONObject("caseBaseInfo");
        if (caseBaseInfo != null) {
            patientCase = new PatientCase();
            patientCase.patientId = caseBaseInfo.optString("patientId");
            patientCase.address = caseBaseInfo.optString("address");
            patientCase.allergy = caseBaseInfo.optString("allergy");
            patientCase.doctorView = caseBaseInfo.optInt("doctorview");
            patientCase.identicard = caseBaseInfo.optString("identicard");
            patientCase.patientName = caseBaseInfo.optString("patientName");
            patientCase.sex = caseBaseInfo.optInt("sex");
            patientCase.socialNumber = caseBaseInfo.optString("socialNumber");
            patientCase.birthday = caseBaseInfo.optString("birthday");
            patientCase.cellphone = caseBaseInfo.optString("cellphone");
            patientCase.mail = caseBaseInfo.optString("email");
            patientCase.headImg = caseBaseInfo.optString("headImg");
            patientCase.userName = caseBaseInfo.optString("userName");
            patientCase.visitNum = caseBaseInfo.optString("visitNum");
        }
    }

    /*
     * On finish of {@link AddCaseActivity}, get patientCase info and show view visibilities.
     * On finish of {@link MyCaseSetting}, update the case fields. On finish of record editing, reload the visit records.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings results overwrite only these five fields, and doctorView falls back to 0 when
        // the extra is absent. An added case replaces patientCase with the returned parcel and
        // re-runs updateVisibility. Added or edited records trigger a reload with both bounds
        // blank.
        if (requestCode == REQUEST_CASE_SETTING && resultCode == RESULT_OK) {
            if(patientCase != null)
            {
                patientCase.birthday = data.getStringExtra("birthday");
                patientCase.address = data.getStringExtra("address");
                patientCase.mail = data.getStringExtra("mail");
                patientCase.allergy = data.getStringExtra("allergy");
                patientCase.doctorView = data.getIntExtra("doctorView", 0);
            }
        } else if (requestCode == addCaseRequestCode && resultCode == RESULT_OK) {
            patientCase = data.getParcelableExtra("caseEntity");
            hasCaseInfo = true;
            updateVisibility();
        } else if (requestCode == addRecordRequestCode && resultCode == RESULT_OK) {
            try {
                queryVisitRecords("","");

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (requestCode == editRecordRequestCode && resultCode == RESULT_OK) {
            try {
                queryVisitRecords("","");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * query 就诊 records with time range specified.
     * 
     * @param startRange
     *            the starting range of query, may be blank
     * @param endRange
     *            the ending range of query, may be blank
     * @throws ParseException 
     */
    final void queryVisitRecords(String startRange, String endRange) throws ParseException {
        Map<String, String> params = new HashMap<String, String>();
        // Requires patientCase to be set. A ParseException from formatDate propagates before
        // doJsonObjectRequest runs, so no request is sent in that case.
        params.put("patientId", patientCase.patientId);
        params.put("startDate", StringUtils.formatDate(startRange));
        params.put("endDate", StringUtils.formatDate(endRange));
        HttpManager.doJsonObjectRequest(true, "https://api.clinic.example/api/v1/mycase/getVisitRecordByVisitDate", params, new CaseRecordsCallback(this));
    }

    @Override
    public void onDateRangeSelected(String startDate, String endDate) {
        // hide black mask
        hideBlackMask();
        // request 就诊 records with specified date range
        try {
            queryVisitRecords(startDate, endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCustomDateRangeSet(String startDate, String endDate) {
        // hide black mask
        hideBlackMask();
        // request 就诊 records with specified date range
        try {
            queryVisitRecords(startDate, endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * showing black mask when opening the records filter
     */
    private void showBlackMask() {
        // Unlike the date and back-mask animations, this duration is set only once, when the
        // animation is created.
        if (maskShowAnimation == null) {
            maskShowAnimation = new AlphaAnimation(0f, 1f);
            maskShowAnimation.setDuration(500);
        }
        blackMask.startAnimation(maskShowAnimation);
        blackMask.setVisibility(View.VISIBLE);
    }

    /**
     * hide black mask
     */
    private void hideBlackMask() {
        if (maskHideAnimation == null) {
            maskHideAnimation = new AlphaAnimation(1f, 0f);
            maskHideAnimation.setDuration(500);
        }
        blackMask.startAnimation(maskHideAnimation);
        blackMask.setVisibility(View.INVISIBLE);
    }
}
