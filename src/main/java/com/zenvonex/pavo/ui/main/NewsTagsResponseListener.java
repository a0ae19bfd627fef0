/*
 * Handles the news tags reply for NewsFragment. A non-empty tag list is shown and the loading
 * layout is hidden. An empty list or a request failure shows the loading layout's error state with
 * the fragment's retry listener.
 */
package com.zenvonex.pavo.ui.main;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.NewsTags;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;

class NewsTagsResponseListener implements HttpManager.ResponseCallback{
  final NewsFragment fragment;

  NewsTagsResponseListener(NewsFragment newsFragment) {
      this.fragment = newsFragment;
  }

  @Override
  public void onSuccess(String response) {
      // An empty body is ignored, which leaves the loading layout in whatever state it was in.
      if(!StringUtils.isEmpty(response)) {
          NewsTags newsTags = JsonUtils.fromJson(response, NewsTags.class);
          if(newsTags.getResults() != null && newsTags.getResults().size() > 0) {
              fragment.showTags(newsTags);
              fragment.loadingLayout.setVisibility(View.GONE);
          } else {
              fragment.loadingLayout.showError(fragment.retryListener);
          }
      }
  }

  @Override
  public void onFailure(String response) {
      fragment.loadingLayout.showError(fragment.retryListener);
  }
}
