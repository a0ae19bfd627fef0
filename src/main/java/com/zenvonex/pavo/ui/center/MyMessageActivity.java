/*
 * Shows the user's message list with pull refresh and pull load enabled, fed by paged GET requests
 * whose responses go to MessageListCallback. onCreate builds the views, wires the listeners and
 * requests the first page; a later RESULT_OK result with REQUEST_REFRESH clears the list and loads
 * it again from page one. Leaving the screen, by the title back button or the system back key,
 * first sends a request marking every message read, then either finishes or, when opened from a
 * push, goes through finishToSplash. The list request in flight is kept so onDestroy can cancel
 * it.
 */
package com.zenvonex.pavo.ui.center;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.MessageListAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.SplashActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; a value of "1" marks the screen as opened from a push notification and
     * changes how leaving works.
     */
    private static final String FROM_PUSH_KEY = "fromPush";
    private ImageButton backButton;
    XPullListview pullListView;
    ListView listView;
    LoadingLayout loadingLayout;
    LoadingLayout.LoadingLayoutListener retryListener = new MyMessageRetryListener(this);
    LinearLayout loadingContainer;
    MessageListAdapter adapter;
    /**
     * Holds only the most recent list request; the mark-read requests are not stored, so onDestroy
     * does not cancel them.
     */
    private StringRequest request;
    /**
     * Request code matched in onActivityResult; a RESULT_OK result with this code reloads the
     * list.
     */
    public static final int REQUEST_REFRESH = 2;

    private String fromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.my_message));
        initViews();
        initListeners();
        loadMessages(false);
    }

    @Override
    public void initViews() {
        // Read before any click can reach onClick; it is null when the extra is absent, which the
        // "1".equals checks tolerate.
        fromPush = getIntent().getStringExtra(FROM_PUSH_KEY);

        backButton = (ImageButton) findViewById(R.id.ib_left);

        loadingContainer = (LinearLayout) findViewById(R.id.ll_loading);
        loadingLayout = new LoadingLayout(getApplicationContext());
        loadingLayout.attachTo(loadingContainer);
        loadingLayout.setLoadListener(new MyMessageRetryListener(this));

        pullListView = (XPullListview) findViewById(R.id.XPullListview);
        listView = pullListView.getRefreshableView();
        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);
        pullListView.setOnRefreshListener(new MyMessageRefreshListener(this));
        // The adapter starts with an empty list so the list view can be bound before the first
        // page arrives.
        adapter = new MessageListAdapter(new ArrayList<>());
        listView.setAdapter(adapter);

    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                // 将所有消息置为已读
                markAllAsRead();
                // 从推送点击进来的【消息列表】页面，点击返回，应该退出到启动页
                if ("1".equals(fromPush)) {
                    finishToSplash();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * pageIndex is zero-based while the server's pageNo is one-based: after a refresh pageIndex is
     * 0 and pageNo is "1". A non-refresh call asks for the page after whatever pageIndex currently
     * holds.
     */
    void loadMessages(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
        }
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("pageNo", String.valueOf(pageIndex + 1));

        // Assigning here replaces any earlier reference, so onDestroy can cancel only the latest
        // list request.
        request = HttpManager
                .doStringRequest(true, Request.Method.GET,
                        "https://api.clinic-booking.example/api/v1/user/message/list", mParams,
                        null,
                        new MessageListCallback(this, isRefresh));
    }

    /**
     * The job id is appended to the request path, and the same id is handed to SetMsgReadCallback.
     */
    void markAsRead(String jobId) {
        HttpManager.doStringRequest(false,
                Request.Method.GET,
                "https://api.clinic-booking.example/api/v1/user/message/update/"
                        + jobId, null, null,
                new SetMsgReadCallback(this, jobId));
    }

    private void markAllAsRead() {
        HttpManager.doStringRequest(false,
                Request.Method.GET,
                "https://api.clinic-booking.example/api/v1/user/message/batchRead", null, null,
                new SetAllReadCallback(this));
    }

    /**
     * getRunningTasks(1) returns the top task; when it holds just this activity, finishing would
     * leave the task empty, so the splash screen is started first. The activity finishes in every
     * case.
     */
    private void finishToSplash() {
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = mActivityManager
                .getRunningTasks(1);
        if (taskInfo != null && taskInfo.size() > 0) {
            LogUtils.log("WebviewActivity.closeActivity(). taskInfo.get(0).numActivities="
                    + taskInfo.get(0).numActivities);
            if (taskInfo.get(0).numActivities == 1) {
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                startActivity(intent);
            }
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_REFRESH:
                if (resultCode == RESULT_OK) {
                    // messages may be null; notifyDataSetChanged still runs so the list empties on
                    // screen before the reload.
                    if (adapter.messages != null) {
                        adapter.messages.clear();
                    }
                    adapter.notifyDataSetChanged();
                    // Resetting pageIndex makes the next request send pageNo 1, so the reload
                    // starts from the first page.
                    pageIndex = 0;
                    loadingContainer.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingLayout.showLoading();
                    loadMessages(false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回按钮
            markAllAsRead();
            // 从推送点击进来的【消息列表】页面，点击返回，应该退出到启动页
            if ("1".equals(fromPush)) {
                finishToSplash();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity again after the mark-read request and exit above.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy means a pending list response is not delivered to an
        // activity that is being destroyed.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        super.onDestroy();
    }

}
