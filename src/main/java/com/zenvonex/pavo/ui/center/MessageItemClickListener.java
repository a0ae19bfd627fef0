/*
 * Opens the detail screen for a tapped message and marks an unread message as read. The target
 * screen depends on the message status. The read mark is applied to the local row first and then
 * sent to the server through the activity.
 */
package com.zenvonex.pavo.ui.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.config.RequestConstants;
import com.zenvonex.pavo.response.MessageList;
import com.zenvonex.pavo.ui.extrareserve.ExtraResourceDetailActivity;
import com.zenvonex.pavo.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MyMessageActivity activity;

    MessageItemClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MobclickAgent.onEvent(this.activity.getApplicationContext(), "DYT_InformationCenter_viewmessagedetails");
        // The position is used as an index into adapter.messages as is.
        MessageList.Results item = this.activity.adapter.messages.get(position);
        // A detail screen opens only when both an order id and a status are present. A status
        // found in allowedTypes wins over allowedCategories. A status in neither set opens
        // nothing, but the read mark below still runs.
        if (!(StringUtils.isEmpty(item.getOrderId()) || StringUtils.isEmpty(item.getStatus()))) {
            if (RequestConstants.allowedTypes.contains(item.getStatus())) {
                Intent intent = new Intent(this.activity,
                        MyReserveDetailActivity.class);
                intent.putExtra("regRecordId", item.getOrderId());
                // Both detail screens use request code 2, so the activity gets the same code back
                // from either one.
                this.activity.startActivityForResult(intent, 2);
            } else if (RequestConstants.allowedCategories.contains(item
                    .getStatus())) {
                Intent intent = new Intent(this.activity,
                        ExtraResourceDetailActivity.class);
                intent.putExtra("extraResourceId", item.getOrderId());
                this.activity.startActivityForResult(intent, 2);
            }
        }

        // Only "0" counts as unread. The row is flipped to "1" and redrawn before the server call,
        // so the list updates at once whatever the server replies.
        if ("0".equals(item.getIsRead())) {
            item.setIsRead("1");
            this.activity.adapter.notifyDataSetChanged();
            this.activity.markAsRead(item.getNotifyId());
        }
    }
}
