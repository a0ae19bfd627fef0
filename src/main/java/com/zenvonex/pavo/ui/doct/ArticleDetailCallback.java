/*
 * Fills the article detail screen from a server reply. On a parsed, successful reply with results,
 * it writes the title, creation time and content into the activity's views and swaps the loading
 * container for the scroll view. Any other outcome, including a transport failure, brings back the
 * loading container in its error state.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.Article;
import com.zenvonex.pavo.utils.JsonUtils;

class ArticleDetailCallback implements HttpManager.ResponseCallback {

    final ArticleDetailActivity activity;

    ArticleDetailCallback(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        Article articleDetail = JsonUtils.fromJson(str, Article.class);
        // All three checks must pass. A null parse, a non-success flag or missing results each
        // fall through to the error branch.
        if (null != articleDetail && articleDetail.isSuccess()
                && articleDetail.getResults() != null) {
            activity.articleTitleView.setText(articleDetail.getResults().getArticleTitle());
            activity.timeView.setText(articleDetail.getResults().getCreateTime());
            activity.contentView.setText(articleDetail.getResults().getArticleContent());
            activity.loadingContainer.setVisibility(View.GONE);
            activity.scrollView.setVisibility(View.VISIBLE);
        } else {
            activity.loadingContainer.setVisibility(View.VISIBLE);
            activity.scrollView.setVisibility(View.GONE);
            activity.loadingLayout.showError(activity.context);
        }
    }

    @Override
    public void onFailure(String str) {
        activity.loadingContainer.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.GONE);
        activity.loadingLayout.showError(activity.context);
    }
}
