/*
 * Opens the hospital detail screen for the tapped row of the hospital list, after logging an
 * analytics event for the tap.
 */
package com.zenvonex.pavo.ui.attention;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.ui.hosp.HospitalDetailActivity;
import com.umeng.analytics.MobclickAgent;

class HospitalItemClickListener implements AdapterView.OnItemClickListener {

  final MyAttentionHospitalFragment fragment;

  HospitalItemClickListener(final MyAttentionHospitalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
      MobclickAgent.onEvent(fragment.getActivity(), "DYT_Myconcern_hospitaldetailsview");
      // position is used as a direct index into adapter.hospitals.
      final HospitalList.Results hospital = this.fragment.adapter.hospitals
              .get(position);
      // The detail screen receives the row's id and name as the "hospitalId" and "hospitalName"
      // extras, and is started through the fragment using its activity as the context.
      Intent intent = new Intent(fragment.getActivity(),
              HospitalDetailActivity.class);
      intent.putExtra("hospitalId", hospital.getHospId());
      intent.putExtra("hospitalName", hospital.getHospName());
      fragment.startActivity(intent);
  }
}
