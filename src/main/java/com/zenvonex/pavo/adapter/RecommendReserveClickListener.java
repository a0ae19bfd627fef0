/*
 * Handles the booking button on a recommended doctor row. It logs the doctor id and records two
 * Umeng analytics events. It then opens DoctorDetailActivity, passing the doctor as a serializable
 * extra under "doctor" and setting "show_fragment_index" to 1.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.ui.doct.DoctorDetailActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

class RecommendReserveClickListener implements android.view.View.OnClickListener {
  private final DoctorList.Results result;
  private final Context context;
  private final ViewGroup group;
  final DoctorRecommendAdapter adapter;

  RecommendReserveClickListener(DoctorRecommendAdapter ah, DoctorList.Results result, Context context, ViewGroup group) {
    this.adapter = ah;
    this.result = result;
    this.context = context;
    this.group = group;
  }

  public void onClick(View view) {
    LogUtils.log("RecommendDocterAdapter.getView(). doctorId=" + result.getDoctorId());

    MobclickAgent.onEvent(context, "DYT_Departmentofinformation_doctorrecommended_reservation");
    MobclickAgent.onEvent(context, "DYT_Hospitalinformation_doctorrecommended_reservation");

    //到医生详情页
    Intent intent = new Intent(group.getContext(),DoctorDetailActivity.class);

    Bundle data = new Bundle();
    // putSerializable requires DoctorList.Results to implement Serializable.
    data.putSerializable("doctor", this.result);
    intent.putExtras(data);

    //传入显示页面参数
    intent.putExtra("show_fragment_index", 1);

    // Started from the list's context; the stored context field is used only for the analytics
    // events.
    group.getContext().startActivity(intent);
  }
}
