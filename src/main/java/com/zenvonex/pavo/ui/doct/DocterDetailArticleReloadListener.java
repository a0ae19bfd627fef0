/*
 * Retry hook for the article fragment's loading layout. It reruns the non-refresh load, which is
 * handled as a first load while the adapter is empty.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DocterDetailArticleReloadListener implements LoadingLayout.LoadingLayoutListener {

    final DocterDetailArticleFragment fragment;

    DocterDetailArticleReloadListener(DocterDetailArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadData(false);
    }
}
