/*
 * Handles the response to one page request for the doctor list and updates the owning fragment's
 * pull list, adapter and loading layout. Each instance serves a single request, holding its page
 * number and whether it came from a pull-down refresh. onSuccess takes one of three paths: a
 * refresh replaces the rows, a load into an empty adapter fills it or shows the empty or error
 * view, and a load onto existing rows appends. The fragment's currentPage moves to this page only
 * when the page brought rows, so an empty or failed page is asked for again next time.
 */
package com.zenvonex.pavo.ui.attention;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.response.ResponseInfo;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class DoctorListCallback implements HttpManager.ResponseCallback {

  final MyAttentionDocterFragment fragment;
  /**
   * True for a pull-down refresh; it selects which pull indicator is stopped and whether rows are
   * replaced or appended.
   */
  private final boolean isRefresh;
  /**
   * Page number this request asked for, copied into fragment.currentPage only once rows arrive.
   */
  private final int page;

  DoctorListCallback(final MyAttentionDocterFragment fragment,
      final boolean isRefresh, final int page) {
    this.fragment = fragment;
    this.isRefresh = isRefresh;
    this.page = page;
  }

  @Override
  public void onSuccess(final String response) {
    // Parsed before the server status is checked, so doctorList may be null or hold no results;
    // each branch tests both before using it.
    DoctorList doctorList = JsonUtils
        .fromJson(response, DoctorList.class);
    if (this.isRefresh) {
      this.fragment.pullListView.onPullDownRefreshComplete();
      if (ResponseInfo.getResponseInfo(response).isSuccess()) {
        if (doctorList != null && doctorList.getResults() != null
            && doctorList.getResults().size() > 0) {
          this.fragment.adapter.results = doctorList.getResults();
          this.fragment.adapter.notifyDataSetChanged();
          this.fragment.currentPage = this.page;
        } else {
          // A successful refresh with no rows clears the existing ones so they do not stay visible
          // under the empty view; results may still be null if nothing was loaded yet.
          if (this.fragment.adapter.results != null) {
            this.fragment.adapter.results.clear();
            this.fragment.adapter.notifyDataSetChanged();
          }
          this.fragment.loadingLayout.showEmpty(this.fragment.emptyResId);
        }
      } else {
        ToastUtils
            .showListLoadFailed(this.fragment.getActivity().getApplicationContext());
      }
    } else if (this.fragment.adapter.results == null
        || this.fragment.adapter.results.size() == 0) {
      // Non-refresh load while the adapter has no rows, such as a first load; with nothing on
      // screen, a failed status shows the error view instead of a toast.
      this.fragment.pullListView.onPullUpRefreshComplete();
      if (ResponseInfo.getResponseInfo(response).isSuccess()) {
        if (doctorList != null && doctorList.getResults() != null
            && doctorList.getResults().size() > 0) {
          this.fragment.adapter.results = doctorList.getResults();
          this.fragment.adapter.notifyDataSetChanged();
          // The loading layout is hidden only now that there are rows to show.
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
        if (doctorList != null && doctorList.getResults() != null
                && doctorList.getResults().size() > 0) {
              // The size before addAll is the index of the first new row: 20 rows plus a page of
              // 20 gives position 20, the first row of the new page.
              int position = this.fragment.adapter.results.size();
              this.fragment.adapter.results.addAll(doctorList.getResults());
              this.fragment.adapter.notifyDataSetChanged();
              //滚动到新加载数据的起始位置
              this.fragment.listView.smoothScrollToPosition(position);
          this.fragment.currentPage = this.page;
        } else {
              // A successful page with no rows means there is nothing more to append; currentPage
              // is left unchanged.
              ToastUtils
                      .showListEnd(this.fragment.getActivity().getApplicationContext());
        }
      } else {
        ToastUtils
            .showListLoadFailed(this.fragment.getActivity().getApplicationContext());
      }
    }
  }

  @Override
  public void onFailure(final String response) {
    // Stops whichever pull indicator this request used; the error view appears only when the list
    // is empty, and a toast follows on every path, built from the response text with a fallback
    // string resource.
    if (this.isRefresh) {
      this.fragment.pullListView.onPullDownRefreshComplete();
    } else if (this.fragment.adapter.results == null
        || this.fragment.adapter.results.size() == 0) {
      this.fragment.pullListView.onPullUpRefreshComplete();
      this.fragment.loadingLayout.showError(this.fragment.emptyResId);
    } else {
      this.fragment.pullListView.onPullUpRefreshComplete();
    }
    ToastUtils.showTextOrResource(this.fragment.getActivity().getApplicationContext(),
        response, R.string.msg_http_error_get_data_failed);
  }
}
