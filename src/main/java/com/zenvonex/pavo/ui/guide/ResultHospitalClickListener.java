/*
 * Opens the detail screen for a hospital tapped in GuideResultActivity's list. The row is read
 * from the activity's hospitals list by position. A null row is ignored, and an empty hospital id
 * only logs an error instead of navigating. Otherwise the hospital is recorded with AreaManager,
 * and the detail screen receives its id and name, deptGuide set to true, and the result's
 * department id.
 */
package com.zenvonex.pavo.ui.guide;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.core.AreaManager;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.ui.hosp.HospitalDetailActivity;
import com.zenvonex.pavo.utils.LogUtils;

class ResultHospitalClickListener implements AdapterView.OnItemClickListener {
    final GuideResultActivity activity;

    ResultHospitalClickListener(GuideResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HospitalList.Results item = activity.hospitals.get(position);
        if(item != null) {
            String hospitalId = item.getHospId();
            String hospitalName = item.getHospName();
            if (TextUtils.isEmpty(hospitalId)){
                LogUtils.error("GuideResultActivity.onItemClickListener.onItemClick(). hospitalId is empty.");
            } else {
                AreaManager.getInstance().setProvinceAndCity(hospitalId, hospitalName);
                Intent intent = new Intent(activity, HospitalDetailActivity.class);
                intent.putExtra("hospitalId", hospitalId);
                intent.putExtra("hospitalName", hospitalName);
                intent.putExtra("deptGuide", true);
                // The result holds a numeric department id, so it is turned into a String to match
                // the extra type HospitalItemClickListener sends.
                intent.putExtra("standardDepartmentId", String.valueOf(activity.results.getDepId()));
                activity.startActivity(intent);
            }
        }
    }
}
