/*
 * Decides whether the consult fragment may leave its loading state by reading a list of service
 * statuses from the server. Only a successful reply containing the matching enabled entry hides
 * the loading layout. Every other path, including a transport failure, ends in the error state.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.ServiceStatusList;
import com.zenvonex.pavo.utils.JsonUtils;

import java.util.List;

class DocterDetailConsultCallback implements HttpManager.ResponseCallback {

    final DocterDetailConsultFragment fragment;

    DocterDetailConsultCallback(DocterDetailConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String str) {
        // Only an entry named extraResource with status "1" hides the loading layout. Without one,
        // as with an empty list or a failed parse, the error state shows.
        ServiceStatusList resourceList = JsonUtils.fromJson(str, ServiceStatusList.class);
        if (null != resourceList && resourceList.isSuccess()) {
            if (null != resourceList.getResults() && resourceList.getResults().size() > 0) {
                List<ServiceStatusList.Results> items = resourceList.getResults();
                // Entries are scanned in order and the scan stops at the first match, so any later
                // duplicate is never read.
                for (int i = 0; i < items.size(); i++) {
                    ServiceStatusList.Results item = items.get(i);
                    if ("extraResource".equals(item.getServiceName())
                            && "1".equals(item.getServiceStatus())) {
                        fragment.loadingLayout.setVisibility(View.GONE);
                        // Returning here is the only way to skip the showError call below; every
                        // other path out of these checks reaches it.
                        return;
                    }
                }
            }
        }
        // 获取失败，显示Error
        fragment.loadingLayout.showError(fragment.context);
    }

    @Override
    public void onFailure(String str) {
        // 请求失败，展示错误状态
        fragment.loadingLayout.showError(fragment.context);
    }
}
