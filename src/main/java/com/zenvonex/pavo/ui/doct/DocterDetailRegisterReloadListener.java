/*
 * Retry action for the register fragment's loading layout. It runs loadData without the refresh
 * flag, so the reply follows the non-refresh paths.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DocterDetailRegisterReloadListener implements LoadingLayout.LoadingLayoutListener {

    final DocterDetailRegisterFragment fragment;

    DocterDetailRegisterReloadListener(DocterDetailRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadData(false);
    }
}
