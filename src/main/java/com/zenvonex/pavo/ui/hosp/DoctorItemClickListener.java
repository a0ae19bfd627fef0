/*
 * Opens DoctorDetailActivity for a tapped doctor row after logging an analytics event through
 * MobclickAgent, passing the whole DoctorList.Results entry as the "doctor" extra.
 */
package com.zenvonex.pavo.ui.hosp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.ui.doct.DoctorDetailActivity;
import com.umeng.analytics.MobclickAgent;

class DoctorItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalDocterFragment fragment;

    DoctorItemClickListener(HospitalDocterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MobclickAgent.onEvent(fragment.getActivity(), "DYT_Hospitalinformation_doctorrecommended_viewdetails");
        Intent intent = new Intent(fragment.getActivity(),
                DoctorDetailActivity.class);
        // Position is used directly as an index into doctorAdapter.results.
        DoctorList.Results doctor = fragment.doctorAdapter.results.get(position);
        Bundle bundle = new Bundle();
        // Putting the entry in a Bundle this way requires DoctorList.Results to be Serializable.
        bundle.putSerializable("doctor", doctor);
        intent.putExtras(bundle);
        fragment.getActivity().startActivity(intent);
    }

}
