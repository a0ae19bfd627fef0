/*
 * Handles a tap on a reservable doctor's button. It logs the doctor id, records a MobclickAgent
 * event with the adapter's context, then opens DoctorDetailActivity from the list parent's context
 * with the doctor in the extras. Each instance holds final references set when its row was bound,
 * so it always opens the doctor shown at that bind.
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

/**
 * 医生预约按钮响应.
 *
 */
class DoctorReserveClickListener implements View.OnClickListener {

    private final DoctorListAdapter outer;
    private final DoctorList.Results doctor;
    private final ViewGroup parent;

    DoctorReserveClickListener(DoctorListAdapter doctorListAdapter, DoctorList.Results doctor, ViewGroup parent) {
        outer = doctorListAdapter;
        this.doctor = doctor;
        this.parent =parent;
    }

    @Override
    public void onClick(View v) {  
        LogUtils.log("DocterAdapter.getView(). doctorId="
                + doctor.getDoctorId());
        MobclickAgent.onEvent(outer.context,
                "DYT_Departmentofinformation_doctor_reservationlist");

        Intent sendIntent = new Intent(
                parent.getContext(), DoctorDetailActivity.class);
        Bundle bundle = new Bundle();

        // putSerializable compiles only because DoctorList.Results is Serializable; the doctor
        // travels under the "doctor" key, and show_fragment_index is set to 1.
        bundle.putSerializable("doctor", doctor);
        sendIntent.putExtras(bundle);
        sendIntent.putExtra("show_fragment_index", 1);
        // Started from the parent view's context rather than the adapter's stored context.
        parent.getContext().startActivity(sendIntent);
    }
}
