/*
 * Handles the reply to the default-patient request made from the doctor detail screen. The
 * response is parsed into the activity's patient field, and the code inside it picks the next
 * step. Code 1 opens the reservation confirm screen with the patient plus either the chosen time
 * slot or the plain doctor resource. Code 20 opens patient creation for a result, and any other
 * code shows the server's message. A null parse result shows a generic failure toast, and
 * onFailure logs the error and shows the error text or a fallback string.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.Intent;
import android.os.Bundle;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.PatientSelf;
import com.zenvonex.pavo.ui.center.PatientAddActivity;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.ToastUtils;

import java.io.Serializable;

class DoctorDefaultPatientListener implements HttpManager.ResponseCallback {

    final DoctorDetailActivity activity;

    DoctorDefaultPatientListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The loading indicator is dismissed before any branching, so it is closed on every path
        // below.
        activity.dismissLoading();
        // The parsed patient is kept on the activity rather than locally, so it is still there
        // after this callback returns.
        activity.patient = JsonUtils.fromJson(response,
                PatientSelf.class);
        if (activity.patient != null) {
            if (activity.patient.getCode() == 1) { // 存在默认就诊人，跳转到预约确认页面
                LogUtils.info(new StringBuilder().append(
                        "DoctorDetailActivity.getDefaultPatient(). ")
                        .append("已获取就诊人").toString());
                Intent intent = new Intent(activity.getApplicationContext(),
                        ReserveConfirmActivity.class);
                Bundle bundle = new Bundle();
                // The time-slot extra is sent only when the time list has results. selectedCount
                // indexes that list and must be below its size, or get throws. For example, three
                // slots and selectedCount 1 send the second slot.
                if (activity.resourceTimeList != null
                        && activity.resourceTimeList.getResults() != null
                        && activity.resourceTimeList.getResults().size() > 0) {
                    bundle.putInt(ReserveConfirmActivity.KEY_RESOURCE_TYPE,
                            ReserveConfirmActivity.RESOURCE_TYPE_DOCTOR_RESOURCE_TIME);
                    bundle.putSerializable(
                            ReserveConfirmActivity.KEY_DOCTOR_RESOURCE_TIME_LIST,
                            (Serializable) activity.resourceTimeList.getResults()
                                    .get(activity.selectedCount));
                } else {
                    // With no time slots, the whole doctor resource is sent under the matching
                    // type, and ReserveConfirmActivity reads it back by that type.
                    bundle.putInt(ReserveConfirmActivity.KEY_RESOURCE_TYPE,
                            ReserveConfirmActivity.RESOURCE_TYPE_DOCTOR_RESOURCE);
                    bundle.putSerializable(
                            ReserveConfirmActivity.KEY_DOCTOR_RESOURCE,
                            activity.resource);
                }
                // The patient goes in under KEY_PATIENT in both branches, because the confirm
                // screen fills its summary only when the patient has results.
                bundle.putSerializable(ReserveConfirmActivity.KEY_PATIENT,
                        activity.patient);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (activity.patient.getCode() == 20) { // 无任何就诊人，需要添加就诊人
                LogUtils.info(new StringBuilder().append(
                        "DoctorDetailActivity.getDefaultPatient(). ")
                        .append("无任何就诊人，需要添加就诊人").toString());
                Intent intent = new Intent(activity.getApplicationContext(),
                        PatientAddActivity.class);
                // The logged-in account's phone is handed to the add-patient screen under
                // key_phone.
                intent.putExtra("key_phone",
                        GlobalVar.getInstance().getAccount().getPhone());
                // Request code 2 tags this launch, so the result coming back to
                // DoctorDetailActivity can be told apart from other launches.
                activity.startActivityForResult(intent, 2);
            } else {
                // Any code other than 1 or 20 shows whatever message the server returned.
                ToastUtils.showText(activity.getApplicationContext(), activity.patient.getMessage());
            }
        } else {
            ToastUtils.showResource(activity.getApplicationContext(),
                    R.string.msg_operate_failure);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        activity.dismissLoading();
        LogUtils.error(new StringBuilder()
                .append("DoctorDetailActivity.getDefaultPatient. onError:")
                .append(errorMessage).toString());
        ToastUtils.showTextOrResource(activity.getApplicationContext(),
                errorMessage, R.string.msg_http_error_operate_failure);
    }
}
