/*
 * Handles the reply to the grade-filter request of a SeachGradedHospital. onSuccess parses the
 * JSON into FilterGradedHospital. A null or empty result list puts the loading layout into its
 * error state over the content view, where the retry listener can call loadData again. Otherwise
 * the results go to the screen through accessSetResults and the loading layout is hidden. A
 * network failure also shows the error state.
 */
package com.zenvonex.pavo.ui.search;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.FilterGradedHospital;
import com.zenvonex.pavo.utils.JsonUtils;

/**
 * 等级筛选时的网络回调函数
 */
class GradedHospitalResponseCallback implements HttpManager.ResponseCallback {
    
    final SeachGradedHospital seachHospital;

    /**
     * SeachHospital的接口
     * 
     * @param SeachHospital
     */
    GradedHospitalResponseCallback(SeachGradedHospital SeachHospital) {
        this.seachHospital = SeachHospital;
    }

    @Override
    public void onSuccess(final String response) {

        // 解析数据
        FilterGradedHospital tempHospitalList = JsonUtils.fromJson(response, FilterGradedHospital.class);
        if (tempHospitalList.getResults() == null || tempHospitalList.getResults().size() <= 0) {
            seachHospital.loadingLayout.showError(seachHospital.contentView);
            return;
        }
        SeachGradedHospital.accessSetResults(seachHospital, tempHospitalList);
        seachHospital.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(final String response) {
        seachHospital.loadingLayout.showError(seachHospital.contentView);
    }
    
}
