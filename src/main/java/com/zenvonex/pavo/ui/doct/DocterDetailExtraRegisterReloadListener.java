/*
 * Pressing retry on the extra-register fragment's loading layout reruns its can-register load,
 * which starts that screen's data fetch again.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DocterDetailExtraRegisterReloadListener implements LoadingLayout.LoadingLayoutListener {

    final DocterDetailExtraRegisterFragment fragment;

    DocterDetailExtraRegisterReloadListener(DocterDetailExtraRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadCanRegister();
    }

}
