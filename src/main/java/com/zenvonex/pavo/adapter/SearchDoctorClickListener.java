/*
 * Handles the booking button in search results. It logs the doctor id and records one Umeng
 * analytics event. It then opens DoctorDetailActivity with the doctor under "doctor" and
 * "show_fragment_index" set to 1. The list's context both reports the event and starts the
 * activity.
 */
package com.zenvonex.pavo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.ui.doct.DoctorDetailActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

class SearchDoctorClickListener implements android.view.View.OnClickListener {
  private final DoctorList.Results result;
  private final ViewGroup group;
  final SearchDoctorAdapter adapter;

  SearchDoctorClickListener(SearchDoctorAdapter ao, DoctorList.Results result, ViewGroup group) {
    this.adapter = ao;
    this.result = result;
    this.group = group;
  }

  public void onClick(View view) {
    LogUtils.log("DocterAdapter.getView(). doctorId=" + result.getDoctorId());

    MobclickAgent.onEvent(group.getContext(), "DYT_Departmentofinformation_doctor_reservationlist");
    Intent intent = new Intent(group.getContext(),DoctorDetailActivity.class);

    Bundle data = new Bundle();
    // putSerializable requires DoctorList.Results to implement Serializable.
    data.putSerializable("doctor", this.result);
    intent.putExtras(data);

    //传入显示页面参数
    intent.putExtra("show_fragment_index", 1);
    group.getContext().startActivity(intent);
  }
}
