/*
 * Opens MyReserveDetailActivity for the tapped reservation row and logs an analytics event first.
 */
package com.zenvonex.pavo.ui.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

/** 查看预约登记详情 */
class ReserveItemClickListener implements AdapterView.OnItemClickListener {
    final MyReserveFragment fragment;

    ReserveItemClickListener(MyReserveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MobclickAgent.onEvent(this.fragment.getActivity(),
                "DYT_Imakeanappointmenttoviewdetailsofsingle_registrationform");
        Intent intent = new Intent(this.fragment.getActivity(),
                MyReserveDetailActivity.class);
        intent.putExtra("regRecordId",
                this.fragment.adapter.items.get(position).getRegRecordId());
        // Started from the fragment with request code 1, so the detail screen's result, such as
        // the RESULT_OK set after a successful action, comes back to the fragment.
        this.fragment.startActivityForResult(intent, 1);
    }
}
