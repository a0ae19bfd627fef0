/*
 * Handles the delete confirmation dialog. On the positive button it shows a cancellable progress
 * dialog, stores the tapped row's position in the activity, and asks the activity to delete that
 * row's patient.
 */
package com.zenvonex.pavo.ui.center;

import android.content.DialogInterface;

import com.zenvonex.pavo.response.Patient;
import com.zenvonex.pavo.view.DialogUtils;

class DeleteConfirmListener implements DialogUtils.OnButtonClickCallback {

	final PatientListActionListener parent;
	private final int position;

	DeleteConfirmListener(PatientListActionListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			parent.activity.dialog = DialogUtils.showProgress(parent.activity, null, "正在删除就诊人", true, new DeleteCancelListener(this));
			// DeletePatientCallback removes the adapter row at page when the server agrees, so the
			// position must be stored before the request is sent.
			parent.activity.page = position;
			Patient.Results patient = parent.activity.adapter.patients.get(position);
			parent.activity.deletePatient(patient.getPatientId());
		}
	}

}
