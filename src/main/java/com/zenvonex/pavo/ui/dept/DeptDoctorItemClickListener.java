/*
 * Opens the detail screen for a doctor tapped in the department's doctor list. It logs an
 * analytics event, takes the doctor at the tapped row from the fragment's adapter, and passes it
 * to DoctorDetailActivity as a serializable extra.
 */
package com.zenvonex.pavo.ui.dept;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.ui.doct.DoctorDetailActivity;
import com.umeng.analytics.MobclickAgent;

class DeptDoctorItemClickListener implements AdapterView.OnItemClickListener {
    final DeptDocterFragment fragment;

    DeptDoctorItemClickListener(DeptDocterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 统计
        MobclickAgent.onEvent(fragment.getActivity(),
                "DYT_Departmentofinformation_DoctorList_viewdetails");

        Intent intent = new Intent(fragment.getActivity(),
                DoctorDetailActivity.class);
        // position is used directly as an index into adapter.doctors, so list rows must map
        // one-to-one onto doctors.
        DoctorList.Results doptor = fragment.adapter.doctors.get(position);

        Bundle bundle = new Bundle();
        // The record goes in under the key "doctor", so anything reading this Intent must use that
        // key and the Serializable DoctorList.Results type.
        bundle.putSerializable("doctor", doptor);
        intent.putExtras(bundle);

        fragment.getActivity().startActivity(intent);
    }
}
