/*
 * Turns the can-extra-resource reply into the state of the register button. A successful reply
 * with a non-empty flag shows the button, enabled only when the flag is "1". A non-success reply
 * with code 100 also shows it, enabled. Both of these paths hide the loading layout and return
 * early; anything else, including a failed parse or a transport failure, shows the error state.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.CanExtraResource;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;

class DocterDetailExtraResourceCallback implements HttpManager.ResponseCallback {

    final DocterDetailExtraRegisterFragment fragment;

    DocterDetailExtraResourceCallback(DocterDetailExtraRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String str) {
        CanExtraResource canExtraResource = JsonUtils.fromJson(str, CanExtraResource.class);
        if (null != canExtraResource) {
            if (canExtraResource.isSuccess()) {
                // An empty or missing flag leaves this block without returning, so it reaches the
                // error call at the end.
                if (null != canExtraResource.getResults() && !StringUtils
                        .isEmpty(canExtraResource.getResults().getCanExtraResource())) {
                    // 可以申请增开号
                    if ("1".equals(canExtraResource.getResults().getCanExtraResource())) {
                        fragment.registerButton.setEnabled(true);
                    } else {
                        fragment.registerButton.setEnabled(false);
                    }
                    fragment.registerButton.setVisibility(View.VISIBLE);
                    fragment.loadingLayout.setVisibility(View.GONE);
                    return;
                }
            } else {
                // A non-success reply is not an error by itself here: code 100 is handled the same
                // as a flag of "1".
                if (canExtraResource.getCode() == 100) {
                    // 可以申请增开号
                    fragment.registerButton.setEnabled(true);
                    fragment.registerButton.setVisibility(View.VISIBLE);
                    fragment.loadingLayout.setVisibility(View.GONE);
                    return;
                }
            }
        }

        fragment.loadingLayout.showError(fragment.context);// 加载失败
    }

    @Override
    public void onFailure(String str) {
        // 请求失败，展示错误状态
        fragment.loadingLayout.showError(fragment.context);
    }
}
