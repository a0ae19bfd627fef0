/*
 * Makes the patient checkboxes act like a single choice and keeps the fragment's selectedPatient
 * in sync with them. Checking a box selects the patient at the same index and unchecks every other
 * box. Unchecking clears the selection only when no box is left checked.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.widget.CompoundButton;

/**
 * 就诊人选中事件
 */
class ConsultCreateInfoPatientCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConsultCreateInfoPatientFragment fragment;

    ConsultCreateInfoPatientCheckListener(ConsultCreateInfoPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 处理选中和其他checkbox的情况
            for (int checkBoxIndex = 0; checkBoxIndex < fragment.patientCheckBoxes.length; checkBoxIndex++) {
                // The box's index maps straight to patients.get(index), so patientCheckBoxes must
                // line up with patients and be no longer than that list.
                if (fragment.patientCheckBoxes[checkBoxIndex].getId() == buttonView.getId()) {
                    fragment.selectedPatient = fragment.patients.get(checkBoxIndex);
                } else {
                    if (fragment.patientCheckBoxes[checkBoxIndex].isChecked()) {
                        // If this listener is attached to that box too, this call re-enters with
                        // isChecked false. The newly checked box is still checked, so that pass
                        // keeps selectedPatient.
                        fragment.patientCheckBoxes[checkBoxIndex].setChecked(false);
                    }
                }
            }
        } else {
            // 判断如果没有任何的checkbox被选中则selectedPatient为null
            boolean hasChecked = false;
            for (int checkBoxIndex = 0; checkBoxIndex < fragment.patientCheckBoxes.length; checkBoxIndex++) {
                if (fragment.patientCheckBoxes[checkBoxIndex].isChecked()) {
                    hasChecked = true;
                    break;
                }
            }
            // Reached when the user unchecks the only checked box, which leaves no patient
            // selected.
            if (!hasChecked) {
                fragment.selectedPatient = null;
            }
        }
    }
}
