/*
 * Handles the reply to the case-open query for the apply screen by dismissing the loading dialog,
 * setting activity.uploadInProgress and showing or hiding the allow-view row. A successful reply
 * shows that row, and a failed or unsuccessful reply hides it. The my-case label and its view are
 * shown in every outcome.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.ResponseInfo;
import com.zenvonex.pavo.utils.LogUtils;

class CaseOpenCallback implements HttpManager.ResponseCallback {

	final ExtraResourceApplyActivity activity;

	CaseOpenCallback(ExtraResourceApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		LogUtils.log("ExtraResourceApplyActivity.getIsCaseOpen(). onSuccess. ");

		activity.dismissLoadingDialog();

		ResponseInfo info = ResponseInfo.getResponseInfo(result);

		if (info != null && info.isSuccess()) {
			activity.uploadInProgress = true;
			// The box is unticked only when the row was hidden, so a choice already made in a
			// visible row survives a repeat query.
			if (activity.llAllowViewMyCase.getVisibility() == View.GONE) {
				activity.cbMyCase.setChecked(false);
				activity.llAllowViewMyCase.setVisibility(View.VISIBLE);
			}
			activity.vAllowViewMyCase.setVisibility(View.VISIBLE);
		} else {
			activity.uploadInProgress = false;
			activity.llAllowViewMyCase.setVisibility(View.GONE);
			activity.vAllowViewMyCase.setVisibility(View.GONE);
		}

		activity.tvMyCase.setVisibility(View.VISIBLE);
		activity.vMyCase.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(String result) {
		LogUtils.log("ExtraResourceApplyActivity.getIsCaseOpen(). onError. "
				+ result);

		activity.dismissLoadingDialog();

		activity.uploadInProgress = false;
		// Unlike an unsuccessful reply, a transport failure also clears the tick.
		activity.cbMyCase.setChecked(false);
		activity.llAllowViewMyCase.setVisibility(View.GONE);
		activity.vAllowViewMyCase.setVisibility(View.GONE);

		activity.tvMyCase.setVisibility(View.VISIBLE);
		activity.vMyCase.setVisibility(View.VISIBLE);
	}
};
