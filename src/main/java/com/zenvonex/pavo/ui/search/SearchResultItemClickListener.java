/*
 * Opens the detail screen for a tapped search result, using isDoctorSearch to pick which adapter's
 * list the position indexes. A doctor row is put whole into a Bundle under the key doctor and
 * opened through openActivity. A hospital row passes only its id and name as extras. A null
 * hospital entry is logged instead of opened.
 */
package com.zenvonex.pavo.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.ui.doct.DoctorDetailActivity;
import com.zenvonex.pavo.ui.hosp.HospitalDetailActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isDoctorSearch) {

            MobclickAgent.onEvent(activity.getApplicationContext(), "DYT_Thesearchresults_doctor");
            // 启动医生用户的详情页Activity
            Bundle bundle = new Bundle();
            // The tapped position is used directly as an index into the adapter's list, so the
            // rows shown and the list entries must stay in the same order.
            bundle.putSerializable("doctor", activity.doctorAdapter.results.get(position));
            activity.openActivity(DoctorDetailActivity.class, bundle);

        } else {

            MobclickAgent.onEvent(activity.getApplicationContext(), "DYT_Thesearchresults_choiceofhospital");
            // 启动医院详情页
            HospitalList.Results results = activity.hospitalAdapter.hospitals.get(position);
            if (results != null) {
                Intent intent = new Intent(activity.getApplicationContext(), HospitalDetailActivity.class);
                intent.putExtra("hospitalId", results.getHospId());
                intent.putExtra("hospitalName", results.getHospName());
                activity.startActivity(intent);
            } else {
                LogUtils.debug("SearchResultActivity.onItemClickListener.onItemClick(). results==null");
            }
        }
    }
}
