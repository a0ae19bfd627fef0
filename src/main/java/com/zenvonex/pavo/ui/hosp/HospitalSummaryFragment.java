/*
 * Shows a hospital's basic information: grade, address, traffic route, phone, department and
 * doctor counts, and a folding description. From this page the user can open the map, dial the
 * hospital, or request the address by SMS. Data loads lazily: when the page becomes visible with
 * needLoad set, a LoadingLayout is attached and loadData requests the hospital info through
 * SummaryInfoCallback. Package-visible members are what same-package callbacks and listeners
 * reach. SMS sending is limited to once a minute per fragment instance, and onDestroy dismisses
 * the progress dialog and cancels a pending send.
 */
package com.zenvonex.pavo.ui.hosp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalInfo;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.NetworkUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.DialogUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class HospitalSummaryFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private String hospitalId;
    LoadingLayout loadingLayout;

    /**
     * The address and SMS branches of onClick dereference this without a null check, so those
     * clicks assume the info has loaded.
     */
    HospitalInfo hospitalInfo;

    private TextView gradeView;
    private TextView addressView;
    private TextView trafficView;
    private TextView phoneView;
    private LinearLayout phoneLayout;
    private TextView totalView;
    TextView summaryView;

    private RelativeLayout addressLayout;
    private Button sendAddressButton;
    private AlertDialog progressDialog;
    /**
     * Epoch milliseconds of the last accepted send; 0 means nothing has been sent yet, which skips
     * the one-minute check.
     */
    private long lastSendTime;
    /**
     * Kept so that onDestroy can cancel a send that is still pending.
     */
    StringRequest sendRequest;

    /**
     * Captured once as the host activity in onCreateView, and used for login checks, network
     * checks and toasts, including by SendSmsCallback.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtils.info(getClass().getName() + ".onCreateView()");
        // Inflation and view lookup happen only on the first call; later calls return the cached
        // root view.
        if (rootView == null) {
            context = getActivity();
            rootView = inflater.inflate(R.layout.fragment_hospital_summary, null);
            findViews(rootView);
            bindListeners();
        }
        return rootView;
    }

    @Override
    public void findViews(View view) {
        hospitalId = getActivity().getIntent().getStringExtra("hospitalId");
        LogUtils.info("HospitalSummaryFragment.findViews(). hospitalId=" + hospitalId);
        gradeView = (TextView) view.findViewById(R.id.tv_level);
        addressView = (TextView) view.findViewById(R.id.tv_address);
        trafficView = (TextView) view.findViewById(R.id.tv_traffic_line);
        phoneView = (TextView) view.findViewById(R.id.tv_phone);
        phoneLayout = (LinearLayout) view.findViewById(R.id.ll_phone);
        totalView = (TextView) view.findViewById(R.id.tv_total);
        summaryView = (TextView) view.findViewById(R.id.tv_summary);

        addressLayout = (RelativeLayout) view.findViewById(R.id.rl_address);
        sendAddressButton = (Button) view.findViewById(R.id.btn_send_address);
    }

    @Override
    public void bindListeners() {
        addressLayout.setOnClickListener(this);
        sendAddressButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_address:
            MobclickAgent
                    .onEvent(getActivity(), "DYT_Hospitalinformation_basicinformation_address");
            HospitalInfo.Results result = hospitalInfo.getResults();
            LogUtils.info("HospitalSummaryFragment.onClick. longitude=" + result.getLongitude()
                    + ", latitude=" + result.getLatitude());
            // The zeros stay in place on a parse failure or a null string. For example, a
            // longitude of "" throws NumberFormatException, both values remain 0, and a toast is
            // shown instead of the map.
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
                npe.printStackTrace();
            }
            // Both coordinates must be strictly positive for HospitalPositionActivity to start.
            if (longitude <= 0 || latitude <= 0) {
                ToastUtils.showResource(getActivity().getApplicationContext(),
                        R.string.msg_poi_data_empty);
            } else {
                String poiName = hospitalInfo.getResults().getHospitalName();
                Intent intent = new Intent(getActivity().getApplicationContext(),
                        HospitalPositionActivity.class);
                intent.putExtra(HospitalPositionActivity.LONGITUDE, longitude);
                intent.putExtra(HospitalPositionActivity.LATITUDE, latitude);
                intent.putExtra(HospitalPositionActivity.POI_NAME, poiName);
                startActivity(intent);
            }
            break;
        case R.id.ll_phone:
            // 医院电话
            HospitalInfo.Results info = hospitalInfo.getResults();
            // Dialing happens only when results exist and the phone number is non-empty.
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            if (info != null) {
                if (!StringUtils.isEmpty(info.getHospTel())) {
                    // 跳转到拨打电话
                    Intent mIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel://" + info.getHospTel()));
                    startActivity(mIntent);
                }
            }
            break;
        case R.id.btn_send_address:
            MobclickAgent
                    .onEvent(getActivity(),
                            "DYT_Hospitalinformation_basicinformationsenttomobilephones");
            // This reuses the info variable declared in the phone case, because a switch shares
            // one scope across its cases.
            info = hospitalInfo.getResults();
            if (info != null) {
                if (!StringUtils.isEmpty(info.getAddress())) {
                    sendAddress();
                }
            }
            break;
        }
    }

    /**
     * 加载数据
     */
    final void loadData() {
        // needLoad is cleared as the request goes out, so later visibility changes do not reload;
        // retries go through LoadingRetryListener.
        needLoad = false;
        // loadingLayout is created in setUserVisibleHint before the first loadData call, and this
        // line depends on that order.
        loadingLayout.setVisibility(View.VISIBLE);
        String url = "http://api.hospital.example/api/v1/base/hospital/info/" + hospitalId;
        HttpManager.doStringRequest(false, Request.Method.GET, url, null, null,
                new SummaryInfoCallback(this));
    }

    /**
     * 显示简介
     */
    final void showSummary() {
        HospitalInfo.Results summary = hospitalInfo.getResults();
        gradeView.setText(summary.getHospGraded());
        addressView.setText(summary.getAddress());
        trafficView.setText(summary.getTrafficRoute());
        phoneView.setText(summary.getHospTel());
        // The format string receives the department count and the doctor count, in that order.
        totalView.setText(getActivity().getApplicationContext().getResources()
                .getString(R.string.dept_docter_count, summary.getDepartmentCount(),
                        summary.getDoctorCount()));

        // An empty description leaves the summary view untouched. Otherwise the text is limited to
        // 3 lines, and post queues SummaryFoldLayoutListener to run after this call returns, when
        // the text and the line limit are already set.
        if (!StringUtils.isEmpty(summary.getHospDesc())) {
            summaryView.setText(summary.getHospDesc());
            summaryView.setMaxLines(3);
            summaryView.post(new SummaryFoldLayoutListener(this));
        }
    }

    /**
     * 请求发送医院地址短信
     */
    private void sendAddress() {
        // 如果没有登录，则先去登录
        if (!UserManager.getInstance().isLoggedIn(context)) {
            UserManager.getInstance().gotoLoginActivity(getActivity().getApplicationContext());
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkUnavailable(context);
        } else {
            // 判断发送时间是否太频繁
            long nowTime = new Date().getTime();
            long lastTime = lastSendTime;
            // 1分钟内不能重复发送
            if (lastTime > 0 && nowTime - lastTime < 60 * 1000) {
                ToastUtils.showResource(context, R.string.msg_send_address_frequently);
                return;
            }
            // The timestamp is recorded before the request, so a failed send still counts toward
            // the one-minute wait.
            lastSendTime = nowTime;
            // The dialog is cancelable, and its cancel listener receives this fragment.
            progressDialog = DialogUtils.showProgressDialogByRes(context, 0,
                    R.string.send_address_waitting, true, new SummaryDialogCancelListener(this));
            String url = "http://api.hospital.example/api/v1/base/hospital/sendSMS/" + hospitalId;
            // The returned request is stored so that onDestroy can cancel it if the fragment goes
            // away first.
            sendRequest = HttpManager.doStringRequest(true, Request.Method.GET, url, null, null,
                    new SendSmsCallback(this));
        }
    }

    /**
     * 关闭等待对话框
     */
    final void dismissDialog() {
        // The null and isShowing checks let this be called both from the SMS callback and from
        // onDestroy without a double dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && needLoad) {
            if (loadingLayout == null) {
                loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
                loadingLayout.attachTo(rootView);
            }
            loadingLayout.setLoadListener(new LoadingRetryListener(this));

            loadData();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.info("HospitalSummaryFragment.onDestroy()");
        dismissDialog();
        // After the dialog is closed, a send request that is still live is cancelled through
        // HttpManager.
        if (sendRequest != null && !sendRequest.isCanceled()) {
            HttpManager.cancelRequests(sendRequest);
        }
        super.onDestroy();
    }
}
