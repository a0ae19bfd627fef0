/*
 * First step of the extra-register flow. It stores the parsed default-patient reply on the
 * fragment, then moves on to the diagnosis-date lookup whether this lookup succeeded or failed, so
 * a patient lookup failure does not end the flow.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.PatientSelf;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;

class DocterDetailExtraRegisterPatientCallback implements HttpManager.ResponseCallback {

    final DocterDetailExtraRegisterFragment fragment;

    DocterDetailExtraRegisterPatientCallback(DocterDetailExtraRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String str) {
        LogUtils.debug("DocterDetailExtraRegisterFragment.getDefaultPatient(). onSuccess. ");
        fragment.patient = JsonUtils.fromJson(str, PatientSelf.class);
        // 继续处理
        fragment.loadDiagDates();
    }

    @Override
    public void onFailure(String str) {
        LogUtils.debug("DocterDetailExtraRegisterFragment.getDefaultPatient(). onError. " + str);
        // 继续处理
        fragment.loadDiagDates();
    }
}
