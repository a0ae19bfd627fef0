/*
 * Shows exactly one of three payment inputs on the confirm screen, based on the checked radio
 * button: the medicare number field, the patient number field or the self-pay text. Each case sets
 * all three views, so the result does not depend on which option was checked before.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;
import android.widget.RadioGroup;

import com.zenvonex.pavo.R;

class ReserveConfirmPayTypeListener implements RadioGroup.OnCheckedChangeListener {

    final ReserveConfirmActivity activity;

    ReserveConfirmPayTypeListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_medicare_number:
                activity.medicareNumberInput.setVisibility(View.VISIBLE);
                activity.patientNumberInput.setVisibility(View.GONE);
                activity.atOwnExpenseText.setVisibility(View.GONE);
                break;
            case R.id.rb_patient_number:
                activity.medicareNumberInput.setVisibility(View.GONE);
                activity.patientNumberInput.setVisibility(View.VISIBLE);
                activity.atOwnExpenseText.setVisibility(View.GONE);
                break;
            case R.id.rb_at_own_expense:
                activity.medicareNumberInput.setVisibility(View.GONE);
                activity.patientNumberInput.setVisibility(View.GONE);
                activity.atOwnExpenseText.setVisibility(View.VISIBLE);
                break;
            // Any other id, such as the -1 a RadioGroup reports when its check is cleared, leaves
            // the views as they were.
            default:
                // Nothing to do
                break;
        }
    }
}
