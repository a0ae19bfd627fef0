/*
 * After logging the click, passes the tapped slot to initReserve on the owning adapter's
 * DoctorDetailActivity, where the booking flow runs.
 */
package com.zenvonex.pavo.adapter;

import android.view.View;

import com.zenvonex.pavo.response.DoctorResourceList;
import com.zenvonex.pavo.utils.LogUtils;

class ReserveRegisterClickListener implements android.view.View.OnClickListener {
  private final DoctorResourceList.Results result;
  final ReserveRegisterAdapter adapter;

  ReserveRegisterClickListener(ReserveRegisterAdapter al, DoctorResourceList.Results result) {
    this.adapter = al;
    this.result = result;
  }

  public void onClick(View view) {

    LogUtils.log("ReserveRegisterAdapter.getView(). holder.btnReserve.OnClick.");
    adapter.activity.initReserve(result);
  }
}
