/*
 * Row actions for the patient list. A delete tap asks for confirmation in a dialog. A row tap
 * returns the chosen patient, but only in picker mode.
 */
package com.zenvonex.pavo.ui.center;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvonex.pavo.adapter.PatientListAdapter;
import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.view.DialogUtils;

class PatientListActionListener implements PatientListAdapter.PatientItemListener {
    final PatientListActivity activity;

    PatientListActionListener(PatientListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(int position, View view) {
        // The dialog gets a DeleteConfirmListener built from this listener and the row position,
        // so the delete itself runs only from that listener.
        DialogUtils.showAlertDialog(this.activity, "删除就诊人", "确认删除就诊人?", "确认",
                null, "取消", new DeleteConfirmListener(this,
                        position), true, null);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Only sourceFrom 1 (picker mode) reacts to a row tap. In any other mode the tap does
        // nothing. A null row is also ignored.
        if (this.activity.sourceFrom == 1) {
            Patient.Results pt = this.activity.adapter.patients.get(position);
            if (pt != null) {
                Intent intent = new Intent();
                // The chosen Patient.Results goes back to the caller under "key_patient" with
                // RESULT_OK.
                intent.putExtra("key_patient", pt);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            }
        }
    }
}
