/*
 * Forwards pull gestures on the doctor list to the fragment's loadData: pulling down asks for a
 * refresh, while pulling up asks for the next page through a non-refresh load.
 */
package com.zenvonex.pavo.ui.attention;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class DoctorListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

  final MyAttentionDocterFragment fragment;

  DoctorListRefreshListener(final MyAttentionDocterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    this.fragment.loadData(true);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    this.fragment.loadData(false);
  }
}
