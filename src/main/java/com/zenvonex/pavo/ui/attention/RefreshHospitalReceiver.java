/*
 * Broadcast receiver held by MyAttentionActivity. It logs the action of every intent it receives,
 * and for REFRESH_HOSPITAL_ACTION it calls refresh on the activity's hospital fragment if that
 * fragment has been created. Intents with any other action are ignored after logging.
 */
package com.zenvonex.pavo.ui.attention;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvonex.pavo.utils.LogUtils;

//接收刷新广播，刷新关注医院列表
class RefreshHospitalReceiver extends BroadcastReceiver{
	final MyAttentionActivity activity;

    RefreshHospitalReceiver(MyAttentionActivity activity){
    	super();
    	this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	LogUtils.logInfo("MyAttentionActivity.refreshUIReveiver. action=" + intent.getAction());
        if(MyAttentionActivity.REFRESH_HOSPITAL_ACTION.equals(intent.getAction())){
            //刷新医院列表UI
        	if(activity.hospitalFragment != null){
        		activity.hospitalFragment.refresh();
        	}
        }
    }
}
