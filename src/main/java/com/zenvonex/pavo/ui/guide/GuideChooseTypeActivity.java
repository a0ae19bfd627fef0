/*
 * Offers the entry screen of guided consultation, where the user picks guidance by department or
 * by body part, or opens search from the right title button. Picking department opens
 * GuideDeptActivity directly. Picking body part first needs the body-part list. It is taken from
 * the GuideBodyDB local store when that has rows, and otherwise requested over HTTP behind a
 * progress dialog. The list is published through the static bodyList field, which
 * GuidePartActivity reads by index, so bodyList must be set before that screen uses it.
 */
package com.zenvonex.pavo.ui.guide;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.database.GuideBodyDB;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.GuideBody;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.search.SearchActivity;
import com.zenvonex.pavo.view.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 引导就诊选择类型页
 */
public class GuideChooseTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extras key under which GuideDeptActivity reads a serialized StandardDepartment from its
     * launching intent.
     */
    public static final String STANDARD_DEPARTMENT_KEY = "StandardDepartment";
    /** 导诊部位信息*/
    public volatile static List<GuideBody.Results> bodyList;

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;
    private LinearLayout deptLayout;
    private LinearLayout partLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_choose_type);

        // initViews must run before bindListeners, because bindListeners attaches listeners to the
        // views initViews looks up; in the reverse order those fields would still be null.
        initViews();
        bindListeners();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (ImageButton) findViewById(R.id.ib_right);
        deptLayout = (LinearLayout)findViewById(R.id.ll_dept);
        partLayout = (LinearLayout)findViewById(R.id.ll_part);

        titleView.setText(R.string.guiding_title);
        rightButton.setImageResource(R.drawable.ic_guide_question);
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        deptLayout.setOnClickListener(this);
        partLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_right:
                startActivity(new Intent(this,SearchActivity.class));
                return;
            case R.id.ib_left:
                finish();
                return;
            case R.id.ll_dept:
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Diseaseleadsexaminesyoung_departmentleadsexaminesyoung");
                openActivity(GuideDeptActivity.class);
                return;
            case R.id.ll_part:
                MobclickAgent.onEvent(getApplicationContext(), "DYT_Leadsexaminesyoung_diseaseleadsexaminesyoung");

                // Only a non-empty local result is used; an empty result falls through to the
                // network request, so the local store is bypassed until it holds rows.
                List<GuideBody.Results> list = GuideBodyDB.getInstance().queryAll(getApplicationContext());
                if(list.size()>0){
                    // Assigned before GuidePartActivity opens, because that screen indexes into
                    // this static list when a part is chosen.
                    bodyList = list;
                    openActivity(GuidePartActivity.class);
                }else{
                    loadBodies();
                }
                return;
        }
    }

    /**
     * Holds the progress dialog of the latest body-list request so that dismissLoadingDialog can
     * close it.
     */
    AlertDialog loadingDialog;

    private void loadBodies() {
        loadingDialog = DialogUtils.showProgress(this, null, null, true, null);
        // The callback is handed this activity rather than being an anonymous inner class.
        HttpManager.doStringRequest(true, 0, "http://api.service-host.example/api/v1/guide/body/list", null, null,
                new GuideBodyCallback(this));
    }

    /**
     * 关闭加载对话框
     */
    final void dismissLoadingDialog() {
        // The null check covers the case where loadBodies never ran, and isShowing lets the call
        // repeat after the dialog is already gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
