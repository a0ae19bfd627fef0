/*
 * Opens HospitalDetailActivity for a tapped hospital row, passing its id and name as the
 * "hospitalId" and "hospitalName" extras. Before that it logs an analytics event and stores the
 * same id and name on the AreaManager singleton.
 */
package com.zenvonex.pavo.ui.hosp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.core.AreaManager;
import com.zenvonex.pavo.response.HospitalList;
import com.umeng.analytics.MobclickAgent;

class HospitalItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalListActivity activity;

    HospitalItemClickListener(HospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "DYT_Makeanappointmentwiththehospital_selection");
        // Position is used directly as an index into hospitalAdapter.hospitals.
        HospitalList.Results result = activity.hospitalAdapter.hospitals.get(position);
        // Stores this row's hospital id and name through AreaManager.setProvinceAndCity before the
        // detail screen starts.
        AreaManager.getInstance().setProvinceAndCity(result.getHospId(),
                result.getHospName());
        Intent intent = new Intent(activity.getApplicationContext(),
                HospitalDetailActivity.class);
        intent.putExtra("hospitalId", result.getHospId());
        intent.putExtra("hospitalName", result.getHospName());
        activity.startActivity(intent);
    }

}
