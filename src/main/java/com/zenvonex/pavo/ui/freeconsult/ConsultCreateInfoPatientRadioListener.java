/*
 * Marks the chosen radio button, examined or not examined, with a check drawable on its right side
 * and records the choice in the fragment's selectedPosition.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.widget.RadioGroup;

import com.zenvonex.pavo.R;

/**
 * 单选框点击事件
 */
class ConsultCreateInfoPatientRadioListener implements RadioGroup.OnCheckedChangeListener {

    final ConsultCreateInfoPatientFragment fragment;

    ConsultCreateInfoPatientRadioListener(ConsultCreateInfoPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_examined:
                // The drawable argument order is left, top, right, bottom, so the mark appears at
                // the right end of the button.
                fragment.examinedRadio.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        fragment.getActivity().getResources().getDrawable(R.drawable.ic_consult_create_checkedtextview_p), null);
                fragment.notExaminedRadio.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
                // 0 stands for examined and 1 for not examined; these are the only values this
                // listener writes.
                fragment.selectedPosition = 0;
                break;
            case R.id.rb_not_examined:
                fragment.examinedRadio.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
                fragment.notExaminedRadio.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        fragment.getActivity().getResources().getDrawable(R.drawable.ic_consult_create_checkedtextview_p), null);
                fragment.selectedPosition = 1;
                break;
            // Any other id, such as -1 when the group is cleared, removes both marks but keeps the
            // last selectedPosition.
            default:
                fragment.examinedRadio.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
                fragment.notExaminedRadio.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
                break;
        }
    }
}
