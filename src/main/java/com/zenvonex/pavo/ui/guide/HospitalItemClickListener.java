/*
 * Opens the hospital detail screen when a row in GuideHospitalListActivity is tapped. It logs an
 * analytics event and reads the hospital from the adapter's hospitals list at the tapped position.
 * It then records that hospital with AreaManager and passes its id and name, the deptGuide extra
 * set to true, and the standard department id from the activity's departmentsModel.
 */
package com.zenvonex.pavo.ui.guide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.core.AreaManager;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.ui.hosp.HospitalDetailActivity;
import com.umeng.analytics.MobclickAgent;

class HospitalItemClickListener implements AdapterView.OnItemClickListener {
    final GuideHospitalListActivity activity;

    HospitalItemClickListener(GuideHospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "DYT_Chooseahospitalappointmentregistration");
        HospitalList.Results hospitalModel = activity.adapter.hospitals.get(position);
        // View detail info
        AreaManager.getInstance().setProvinceAndCity(hospitalModel.getHospId(), hospitalModel.getHospName());
        Intent intent = new Intent(activity.getApplicationContext(), HospitalDetailActivity.class);
        intent.putExtra("hospitalId", hospitalModel.getHospId());
        intent.putExtra("hospitalName", hospitalModel.getHospName());
        intent.putExtra("deptGuide", true);
        intent.putExtra("standardDepartmentId", activity.departmentsModel.getSecndDepartmentNum());
        activity.startActivity(intent);
    }
}
