/*
 * Handles the server reply to the add-patient request from PatientAddActivity. A reply with code 1
 * and a results object hands the submitted name and the new patientId back as RESULT_OK and
 * finishes the screen. Every outcome then shows a toast and re-enables the submit button.
 */
package com.zenvonex.pavo.ui.center;

import android.app.Activity;
import android.content.Intent;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AddPatientCallback implements HttpManager.ResponseCallback {
    final PatientAddActivity activity;
    /**
     * Request form values. Only the "name" entry is read back, cast to String, to go into the
     * result intent.
     */
    private final Map params;

    AddPatientCallback(PatientAddActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onSuccess(String response) {
        int code = -1;
        String message = null;
        try {
            JSONObject result = new JSONObject(response);
            code = result.optInt("code");
            message = result.optString("message");
            switch (code) {
            case 1:
                JSONObject res = result.optJSONObject("results");
                if (res != null) {
                    // Reuses the activity's launching intent as the result data. When
                    // PatientListActivity started this screen with REQUEST_ADD_PATIENT, an OK
                    // result makes it reload its list.
                    Intent intent = this.activity.getIntent();
                    intent.putExtra("name", (String) params.get("name"));
                    intent.putExtra("patientId", res.optString("patientId"));
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    this.activity.finish();
                }
                break;
            default:
                break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the switch even when the screen has just been finished, so the server message
        // is toasted on success too. If parsing failed, message is still null and the
        // operate-failure string resource is shown instead.
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.showText(this.activity.getApplicationContext(), message);
        } else {
            ToastUtils.showResource(this.activity.getApplicationContext(),
                    R.string.msg_http_error_operate_failure);
        }
        // Re-enabled on every success path, including the one that finishes the screen, so a
        // failed add can be submitted again.
        this.activity.submitButton.setEnabled(true);
    }

    @Override
    public void onFailure(String error) {
        LogUtils.error("PatientAddActivity.addPatientInfo().onError. " + error);
        ToastUtils.showTextOrResource(this.activity.getApplicationContext(),
                error, R.string.msg_http_error_operate_failure);
        this.activity.submitButton.setEnabled(true);
    }
}
