/*
 * Retries the graded-hospital filter load: when the loading layout's retry is tapped, onRetry
 * calls loadData on the held SeachGradedHospital to request the grades again.
 */
package com.zenvonex.pavo.ui.search;

import com.zenvonex.pavo.view.loading.LoadingLayout;

/**
 * 分级筛选字段等级错误或者网络请求数据返回空时点击重新扫描，再重新获取等级数据
 */
class GradedHospitalReloadListener implements LoadingLayout.LoadingLayoutListener {
    final SeachGradedHospital seachHospital;

    GradedHospitalReloadListener(SeachGradedHospital seachHospital) {
        super();
        this.seachHospital = seachHospital;
    }

    @Override
    public void onRetry() {
        seachHospital.loadData();
    }
}
