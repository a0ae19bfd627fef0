/*
 * Radio group listener on the last registration step that hides the soft keyboard and records the
 * chosen gender on the fragment as male or female.
 */
package com.zenvonex.pavo.ui.regist;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.zenvonex.pavo.R;

class RegistSexCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RegistStepLast fragment;

    RegistSexCheckListener(RegistStepLast fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int arg1) {
        InputMethodManager inputManager = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the radio group's window token, so picking a gender also closes the keyboard opened
        // for the text fields.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(fragment.sexGroup.getWindowToken(), 0);
        }
        switch (arg1) {
            case R.id.regist_last_sex_male:
                fragment.gender = "male";
                break;

            case R.id.regist_last_sex_female:
                fragment.gender = "female";
                break;

            // Any other id leaves the previous gender value unchanged.
            default:
                break;
        }
    }
}
