/*
 * Parses the patient list reply for the patient fragment. On a successful reply it stores the
 * patients, redraws the list and hides the loading overlay. A parse failure, a reply that is not a
 * success, or a network failure all show the same load error on the overlay.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager.ResponseCallback;
import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 加载就诊人数据回调处理
 */
class ConsultCreateInfoPatientDataCallback implements ResponseCallback {

    final ConsultCreateInfoPatientFragment fragment;

    ConsultCreateInfoPatientDataCallback(ConsultCreateInfoPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        Patient objPatient = JsonUtils.fromJson(result, Patient.class);
        if (objPatient != null && objPatient.isSuccess()) {
            fragment.patients = objPatient.getResults();
            // A successful reply without results becomes an empty list, so refreshPatientList and
            // the checkbox listener index into a list rather than null.
            if (fragment.patients == null) {
                fragment.patients = new ArrayList<Patient.Results>();
            }
            fragment.refreshPatientList();

            fragment.loadingLayout.setVisibility(View.GONE);
        } else {
            // A reply that cannot be parsed and a server-side failure look the same to the user.
            fragment.loadingLayout.showError(fragment.loadErrorMessage);
        }
    }

    @Override
    public void onFailure(String content) {
        fragment.loadingLayout.showError(fragment.loadErrorMessage);
    }
}
