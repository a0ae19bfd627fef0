/*
 * Opens DoctorDetailActivity for a tapped row of the followed-doctors list, after logging a Umeng
 * event. The row's DoctorList.Results is looked up by position in the fragment's adapter and
 * passed as the serializable extra "doctor". The activity is started for result with REQUEST_CODE,
 * so the fragment's onActivityResult can reload when it returns.
 */
package com.zenvonex.pavo.ui.attention;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.ui.doct.DoctorDetailActivity;
import com.umeng.analytics.MobclickAgent;

class DoctorItemClickListener implements AdapterView.OnItemClickListener{
	final MyAttentionDocterFragment fragment;
	
	DoctorItemClickListener(MyAttentionDocterFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	    MobclickAgent.onEvent(fragment.getActivity(), "DYT_Iseetheconcern_details");
		Intent it = new Intent(fragment.getActivity(), DoctorDetailActivity.class);
		DoctorList.Results doctor = fragment.adapter.results.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("doctor", doctor);
		it.putExtras(bundle);
		fragment.startActivityForResult(it, MyAttentionDocterFragment.REQUEST_CODE);
	}
}
