/*
 * Reacts to a body part chosen in GuidePartActivity. When the local disease database has records,
 * it reads the diseases for that part's id from the database and shows the symptom step at once.
 * Otherwise loadDiseases fetches them, and DiseaseCallback shows the step. position indexes the
 * static bodyList that PartFragment displays.
 */
package com.zenvonex.pavo.ui.guide;

import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.database.GuideDiseaseDB;
import com.umeng.analytics.MobclickAgent;

class PartSelectListener implements PartFragment.OnPartSelectListener {
    final GuidePartActivity activity;

    PartSelectListener(GuidePartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPartSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "DYT_Thedisease_betweenselectedsite");
        if (GuideDiseaseDB.getInstance().hasRecords(activity)) {
            activity.diseases = GuideDiseaseDB.getInstance().queryByBodyId(activity,
                    GuideChooseTypeActivity.bodyList.get(position).getId());
            activity.showSymptomStep(position);
        } else {
            activity.loadDiseases(position);
        }
    }
}
