/*
 * Processes the response to a single page request for the hospital list, driving the fragment's
 * pull list, adapter.hospitals and loading layout. A pull-down refresh replaces the rows; a
 * non-refresh load while adapter.hospitals is null or empty fills the list or shows the empty or
 * error view; a non-refresh load onto existing rows appends the page and scrolls to it.
 * currentPage takes this request's page only after rows arrive, so a page that returns nothing or
 * fails is requested again on the next load.
 */
package com.zenvonex.pavo.ui.attention;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.response.ResponseInfo;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class HospitalListCallback implements HttpManager.ResponseCallback {

  final MyAttentionHospitalFragment fragment;
  /**
   * Whether the request came from a pull-down; it decides which pull indicator to stop and whether
   * new rows replace or extend the list.
   */
  private final boolean isRefresh;
  /**
   * Page this request fetched; stored into fragment.currentPage only on a successful, non-empty
   * result.
   */
  private final int page;

  HospitalListCallback(final MyAttentionHospitalFragment fragment,
      final boolean isRefresh, final int page) {
    this.fragment = fragment;
    this.isRefresh = isRefresh;
    this.page = page;
  }

  @Override
  public void onSuccess(final String response) {
    // Parsing happens before the status check; hospitalList can be null or have no results, so
    // every branch checks both.
    HospitalList hospitalList = JsonUtils
        .fromJson(response, HospitalList.class);
    if (this.isRefresh) {
      this.fragment.pullListView.onPullDownRefreshComplete();
      if (ResponseInfo.getResponseInfo(response).isSuccess()) {
        if (hospitalList != null && hospitalList.getResults() != null
            && hospitalList.getResults().size() > 0) {
          // The parsed list becomes the adapter's own list; later appends in the third branch add
          // to this same list.
          this.fragment.adapter.hospitals = hospitalList.getResults();
          this.fragment.adapter.notifyDataSetChanged();
          this.fragment.currentPage = this.page;
        } else {
          // A successful refresh with nothing returned empties the current rows first, so they do
          // not remain under the empty view; hospitals can still be null before any load.
          if (this.fragment.adapter.hospitals != null) {
            this.fragment.adapter.hospitals.clear();
            this.fragment.adapter.notifyDataSetChanged();
          }
          this.fragment.loadingLayout.showEmpty(this.fragment.emptyResId);
        }
      } else {
        // An unsuccessful refresh keeps the old rows and only shows a toast.
        ToastUtils
            .showListLoadFailed(this.fragment.getActivity().getApplicationContext());
      }
    } else if (this.fragment.adapter.hospitals == null
        || this.fragment.adapter.hospitals.size() == 0) {
      // Empty-list path: with no rows on screen, a failed status switches the loading layout to
      // its error view rather than a toast.
      this.fragment.pullListView.onPullUpRefreshComplete();
      if (ResponseInfo.getResponseInfo(response).isSuccess()) {
        if (hospitalList != null && hospitalList.getResults() != null
            && hospitalList.getResults().size() > 0) {
          this.fragment.adapter.hospitals = hospitalList.getResults();
          this.fragment.adapter.notifyDataSetChanged();
          // The loading layout is hidden now that there are rows to show.
          this.fragment.loadingLayout.setVisibility(View.GONE);
          this.fragment.currentPage = this.page;
        } else {
          this.fragment.loadingLayout.showEmpty(this.fragment.emptyResId);
        }
      } else {
        this.fragment.loadingLayout.showError(this.fragment.emptyResId);
      }
    } else {
      this.fragment.pullListView.onPullUpRefreshComplete();
      if (ResponseInfo.getResponseInfo(response).isSuccess()) {
        if (hospitalList != null && hospitalList.getResults() != null
                && hospitalList.getResults().size() > 0) {
              // Captured before addAll, this is the first new row's index: with 15 rows and a page
              // of 15, position is 15 and the scroll lands on the first new row.
              int position = this.fragment.adapter.hospitals.size();
              this.fragment.adapter.hospitals.addAll(hospitalList.getResults());
              this.fragment.adapter.notifyDataSetChanged();
              //滚动到新加载数据的起始位置
              this.fragment.listView.smoothScrollToPosition(position);
          this.fragment.currentPage = this.page;
        } else {
              // A successful but empty page ends the list; currentPage stays where it was.
              ToastUtils
                      .showListEnd(this.fragment.getActivity().getApplicationContext());
        }
      } else {
        ToastUtils
            .showListLoadFailed(this.fragment.getActivity().getApplicationContext());
      }
    }
  }

  /**
   * After stopping the pull indicator this request used, the error view is shown only if no rows
   * are on screen; a toast follows on every path, built from the response text with the fallback
   * string resource.
   */
  @Override
  public void onFailure(final String response) {
    if (this.isRefresh) {
      this.fragment.pullListView.onPullDownRefreshComplete();
    } else if (this.fragment.adapter.hospitals == null
        || this.fragment.adapter.hospitals.size() == 0) {
      this.fragment.pullListView.onPullUpRefreshComplete();
      this.fragment.loadingLayout.showError(this.fragment.emptyResId);
    } else {
      this.fragment.pullListView.onPullUpRefreshComplete();
    }
    ToastUtils.showTextOrResource(this.fragment.getActivity().getApplicationContext(),
        response, R.string.msg_http_error_get_data_failed);
  }
}
