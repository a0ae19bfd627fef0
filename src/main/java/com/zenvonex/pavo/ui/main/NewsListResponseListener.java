/*
 * Handles the news list reply for RegisterFragment. The parsed list is stored on the fragment and
 * shown only when it is successful and non-empty. A null parse, a failed flag, an empty list or a
 * request failure hides the news flipper.
 */
package com.zenvonex.pavo.ui.main;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.NewsList;
import com.zenvonex.pavo.utils.JsonUtils;

class NewsListResponseListener implements HttpManager.ResponseCallback{
  final RegisterFragment fragment;

  NewsListResponseListener(RegisterFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onSuccess(String response) {
      // The field is assigned even when parsing returns null, so it can be left null.
      fragment.newsList = JsonUtils.fromJson(response, NewsList.class);
      if(fragment.newsList != null && fragment.newsList.isSuccess()) {
          if(fragment.newsList.getResults() != null && fragment.newsList.getResults().size() > 0) {
              fragment.showNews(fragment.newsList);
          } else {
              fragment.newsFlipper.setVisibility(View.GONE);
          }
      } else {
          fragment.newsFlipper.setVisibility(View.GONE);
      }
  }

  @Override
  public void onFailure(String response) {
      fragment.newsFlipper.setVisibility(View.GONE);
  }
}
