/*
 * Opens GuideQuestionActivity for the tapped symptom after logging an analytics event. Only the
 * row position is sent, as an int extra under the key "postion", so the receiving screen has to
 * read that exact spelling.
 */
package com.zenvonex.pavo.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class SymptomSelectListener implements SymptomFragment.OnSymptomSelectListener {
    final GuidePartActivity activity;

    SymptomSelectListener(GuidePartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSymptomSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "DYT_Diseasesymptomsleadsexaminesyoung_choice");
        Intent intent = new Intent(activity, GuideQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("postion", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
