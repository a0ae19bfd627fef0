/*
 * Handles the reply to the doctor time-list request. A successful list with entries fills the
 * activity's number picker with each slot's description and opens the reserve confirm panel. A
 * successful but empty list moves straight on to loading the default patient. A failed reply shows
 * the server message for code 301 and a generic error otherwise.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorResourceTimeList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.List;

class DoctorTimeListListener implements HttpManager.ResponseCallback {
    final DoctorDetailActivity activity;

    DoctorTimeListListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.info(new StringBuilder()
                .append("DoctorDetailActivity.onSuccess(). ").toString());
        activity.dismissLoading();
        // The parsed list is stored on the activity because DoctorDefaultPatientListener later
        // checks its results to choose between sending a time slot and sending the doctor
        // resource.
        activity.resourceTimeList = JsonUtils.fromJson(response,
                DoctorResourceTimeList.class);
        if (activity.resourceTimeList != null
                && activity.resourceTimeList.isSuccess()) {
            List<DoctorResourceTimeList.Results> list = activity.resourceTimeList.getResults();
            if (list != null && list.size() > 0) {
                // Picker index i maps to list index i, so the picked value can be used directly as
                // an index into the results.
                String[] values = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    values[i] = list.get(i).getTimespanDesc();
                }

                // Old displayed values are cleared before the range changes. The picker checks its
                // displayed array against the min-to-max range, so a stale array of a different
                // length could clash with the new bounds.
                activity.numberPicker.setDisplayedValues(null);
                activity.numberPicker.setMinValue(0);
                // The maximum is the last index; for example, four slots give the range 0 to 3.
                activity.numberPicker.setMaxValue(values.length - 1);
                activity.numberPicker.setDisplayedValues(values);
                activity.numberPicker.getChildAt(0).setFocusable(false);

                activity.showReserveConfirm();
            } else {
                LogUtils.info(new StringBuilder()
                        .append("DoctorDetailActivity.getTimeList(). Results无数据，则用doctorResource作为post数据来源")
                        .toString());
                // With no slots, the booking continues through the default-patient lookup. That
                // lookup then sends the doctor resource, because resourceTimeList has no results.
                activity.loadDefaultPatient();
            }
        } else {
            // For code 301 the server's own message is shown; every other failure, including a
            // null parse result, gets the generic data-failure string.
            if (activity.resourceTimeList != null
                    && activity.resourceTimeList.getCode() == 301) {
                ToastUtils.showText(activity.getApplicationContext(),
                        activity.resourceTimeList.getMessage());
            } else {
                ToastUtils.showResource(activity.getApplicationContext(),
                        R.string.msg_http_error_get_data_failed);
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        ToastUtils.showTextOrResource(activity.getApplicationContext(),
                errorMessage, R.string.msg_http_error_get_data_failed);
        activity.dismissLoading();
    }
}
