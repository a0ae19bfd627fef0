/*
 * Loads the reply for a reservation's details into MyReserveDetailActivity. A parsed, successful
 * order is shown and the loading layout is hidden. Anything else shows the error state with the
 * retry listener.
 */
package com.zenvonex.pavo.ui.center;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.RegisterOrderInfo;
import com.zenvonex.pavo.utils.JsonUtils;

class ReserveDetailCallback implements HttpManager.ResponseCallback {
    final MyReserveDetailActivity activity;

    ReserveDetailCallback(MyReserveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Stored on the activity before it is checked, so orderInfo can hold a null or
        // unsuccessful result after this call.
        this.activity.orderInfo = JsonUtils.fromJson(response,
                RegisterOrderInfo.class);
        if (this.activity.orderInfo == null
                || !this.activity.orderInfo.isSuccess()) {
            this.activity.loadingLayout.showError(this.activity.retryListener);
            return;
        }
        // The order is filled in before the loading layout is hidden, so the overlay never
        // uncovers empty fields.
        this.activity.fillOrderInfo(this.activity.orderInfo);
        this.activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String error) {
        this.activity.loadingLayout.showError(this.activity.retryListener);
    }
}
