/*
 * Pressing retry on the article fragment's loading layout repeats the same non-refresh article
 * load as the reload listener.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DocterDetailArticleRetryListener implements LoadingLayout.LoadingLayoutListener {

    final DocterDetailArticleFragment fragment;

    DocterDetailArticleRetryListener(DocterDetailArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadData(false);
    }

}
