/*
 * Works the same as the reload listener for the extra-register fragment: a retry from the loading
 * layout calls loadCanRegister once more.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DocterDetailExtraRegisterRetryListener implements LoadingLayout.LoadingLayoutListener {

    final DocterDetailExtraRegisterFragment fragment;

    DocterDetailExtraRegisterRetryListener(DocterDetailExtraRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadCanRegister();
    }
}
