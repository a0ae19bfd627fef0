/*
 * Checkbox listener on the first step that logs an analytics event each time the checkbox it is
 * attached to changes, whether it becomes checked or unchecked. It changes no other state.
 */
package com.zenvonex.pavo.ui.regist;

import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;

class RegistStepFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegistStepFirst fragment;

    RegistStepFirstCheckListener(RegistStepFirst fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MobclickAgent.onEvent(fragment.getActivity(), "DYT_Mobilephonenumbertoverify_clausecheck");
    }
}
