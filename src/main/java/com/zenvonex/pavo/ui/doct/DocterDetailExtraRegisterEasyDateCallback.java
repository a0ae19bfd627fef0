/*
 * Last step of the extra-register flow: once the diagnosis-date lookup returns, it dismisses the
 * progress dialog and opens the apply screen. The intent always carries the doctor and department
 * ids. It adds the patient id and name when the earlier patient lookup parsed as a success, and
 * the doctor's date only when this reply parsed with results. A failed request still opens the
 * screen, just without a date.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.Intent;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorEasyDate;
import com.zenvonex.pavo.ui.extrareserve.ExtraResourceApplyActivity;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;

class DocterDetailExtraRegisterEasyDateCallback implements HttpManager.ResponseCallback {

    final DocterDetailExtraRegisterFragment fragment;

    DocterDetailExtraRegisterEasyDateCallback(DocterDetailExtraRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String str) {
        fragment.dismissProgressDialog();
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), ExtraResourceApplyActivity.class);
        DoctorEasyDate easy = JsonUtils.fromJson(str, DoctorEasyDate.class);
        // A missing date is not treated as an error; the apply screen opens either way and only
        // this extra is left out.
        if (null != easy && easy.isSuccess() && easy.getResults() != null) {
            LogUtils.debug("DocterDetailExtraRegisterFragment.getDoctorEasyDate().onSuccess not null");
            intent.putExtra("doctor_easy_date", easy.getResults().getDiagDate());
        } else {
            LogUtils.debug("DocterDetailExtraRegisterFragment.getDoctorEasyDate().onSuccess null");
        }

        // fragment.patient is filled by the patient callback, which runs before this one. The
        // isSuccess check keeps a failed lookup's id and name out of the intent.
        if (fragment.patient != null && fragment.patient.isSuccess()) {
            intent.putExtra("key_patient_id", fragment.patient.getResults().getPatientId());
            intent.putExtra("key_patient_name", fragment.patient.getResults().getName());
        }
        intent.putExtra("doctor_id", fragment.doctorId);
        intent.putExtra("dept_id", fragment.deptId);
        fragment.startActivity(intent);
    }

    @Override
    public void onFailure(String str) {
        LogUtils.debug("DocterDetailExtraRegisterFragment.getDoctorEasyDate().onError. " + str);
        // 请求失败，也进入申请页面，不带出诊日期
        fragment.dismissProgressDialog();
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), ExtraResourceApplyActivity.class);
        if (fragment.patient != null && fragment.patient.isSuccess()) {
            intent.putExtra("key_patient_id", fragment.patient.getResults().getPatientId());
            intent.putExtra("key_patient_name", fragment.patient.getResults().getName());
        }
        intent.putExtra("doctor_id", fragment.doctorId);
        intent.putExtra("dept_id", fragment.deptId);
        fragment.startActivity(intent);
    }
}
