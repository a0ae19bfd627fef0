/*
 * Lets the hospital list's loading layout retry: onRetry requests the list again through a
 * non-refresh load, the same call a pull-up makes.
 */
package com.zenvonex.pavo.ui.attention;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class HospitalLoadListener implements LoadingLayout.LoadingLayoutListener {

  final MyAttentionHospitalFragment fragment;

  HospitalLoadListener(final MyAttentionHospitalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRetry() {
    this.fragment.loadData(false);
  }
}
