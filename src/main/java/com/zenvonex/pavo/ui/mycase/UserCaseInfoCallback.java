/*
 * Loads the user's case info for the settings screen from the JSON reply. A parsed, successful
 * reply hides the loader, and it fills the form when results and the case-info object are both
 * present. An unparsed or unsuccessful reply, a thrown exception, or a transport failure shows the
 * retry error. A non-empty server message is toasted first for an unsuccessful reply.
 */
package com.zenvonex.pavo.ui.mycase;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.UserCaseInfo;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

class UserCaseInfoCallback implements HttpManager.ResponseCallback {
	
	final MyCaseSetting activity;
	
	UserCaseInfoCallback(MyCaseSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		try {
			// Catching Exception also covers errors thrown inside fillCaseInfo, which then show
			// the error view.
			UserCaseInfo userCase = JsonUtils.fromJson(content, UserCaseInfo.class);
			if (userCase != null) {
				if (userCase.isSuccess()) {
					activity.loadingLayout.setVisibility(View.GONE);
					if (userCase.getResults() != null && userCase.getResults().getUserCaseInfo() != null) {
						activity.fillCaseInfo(userCase.getResults().getUserCaseInfo());
					}
				} else {
					if (!StringUtils.isEmpty(userCase.getMessage())) {
						ToastUtils.showText(activity.getApplicationContext(), userCase.getMessage());
					}
					activity.loadingLayout.showError(activity.errorTextRes);
				}
			} else {
				activity.loadingLayout.showError(activity.errorTextRes);
			}
		} catch (Exception e) {
			activity.loadingLayout.showError(activity.errorTextRes);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String content) {
		activity.loadingLayout.showError(activity.errorTextRes);
	}
}
