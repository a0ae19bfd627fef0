/*
 * Handles the response to a consultation-details request and merges it into the activity's shared
 * state. It parses the JSON into activity.detailsResult, copies the returned first-level replies
 * into firstReplyList, and maps each solution id to its second-level replies in repliesBySolution.
 * The mode is fixed at construction, and the flags are tested in the order initial load, refresh,
 * load more, then a plain reload, so only the first true flag counts. The refresh and load-more
 * modes redraw through refreshReplies at once, while the initial mode keeps requesting pages and
 * redraws only after its last one.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.ConsultDetailsResult;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

/**
 * 方法说明： 加载方案响应回调
 *
 */
class ConsultDetailsLoadCallback implements HttpManager.ResponseCallback {

    /**
     * Activity whose lists, page counters and views this callback reads and rewrites.
     */
    ConsultDetailsActivity activity;

    /**
     * Selects the page-chaining branch, which takes priority over the other flags when true.
     */
    private final boolean initialLoad;

    /**
     * Selects the pull-down branch, which replaces all loaded data with the returned page.
     */
    private final boolean refreshing;

    /**
     * Selects the pull-up branch, which appends the returned page to what is already loaded.
     */
    private final boolean loadingMore;

    /**
     * Passed unchanged to refreshReplies in every branch that redraws through it.
     */
    private final boolean scrollToTop;

    /**
     * The arguments are not in field order: scrollToTop comes between initialLoad and refreshing,
     * so call sites must pass the flags in this order.
     */
    ConsultDetailsLoadCallback(ConsultDetailsActivity activity, boolean initialLoad, boolean scrollToTop,
            boolean refreshing, boolean loadingMore) {
        this.activity = activity;
        this.initialLoad = initialLoad;
        this.scrollToTop = scrollToTop;
        this.refreshing = refreshing;
        this.loadingMore = loadingMore;
    }

    @Override
    public void onSuccess(String data) {
        String msgString;
        // The parsed result replaces the activity's previous one, even when parsing yields null,
        // and each branch below reads it back from the activity.
        activity.detailsResult = JsonUtils.fromJson(data,
                ConsultDetailsResult.class);
        // In this branch, a null result or a successful but empty one leaves the screen unchanged
        // and shows no message.
        if (initialLoad) {
            if (activity.detailsResult != null) {
                msgString = activity.detailsResult.getMessage();// 得到返回结果
                if (activity.detailsResult.isSuccess()) {
                    if (activity.detailsResult.getResults() != null
                            && activity.detailsResult.getResults().size() > 0) {
                        activity.loadingView.setVisibility(View.GONE);// 隐藏加载界面
                        activity.firstReplies.clear();// 先清空承放数据的集合
                        activity.firstReplies = activity.detailsResult.getResults();// 初始数据结果
                        // firstReplyList is not cleared here, so each chained page is appended
                        // after the pages fetched before it.
                        activity.firstReplyList.addAll(activity.firstReplies);// 将数据结果赋值给FirstReply集合
                        //手动判断是否还有下一页数据
                        if (activity.firstReplyList.size() == 1) {
                            // An accumulated list of exactly one reply is treated as a single
                            // page, so the check below ends the chain and redraws.
                            activity.totalPages = 1;
                        }
                        // The loop re-maps every reply accumulated so far, not just the new page,
                        // and put overwrites any earlier entry with the same solution id.
                        for (int i = 0; i < activity.firstReplyList.size(); i++) {// 遍历所有第一次回复问题集合
                            ConsultDetailsResult.FirstReply firstReply = activity.firstReplyList
                                    .get(i);
                            String solutionId = firstReply.getSolutionId();
                            activity.secondReplies = firstReply.getReplys();// 得到每一个第一次问题回复后的二次回复集合
                            activity.repliesBySolution.put(solutionId,
                                    activity.secondReplies);//初始数据结果
                        }
                        // Example: with totalPages 3 and pageNo 1, pageNo becomes 2 and another
                        // page is requested. The next response raises it to 3 and requests again.
                        // The third raises it to 4, which equals totalPages + 1, so the list is
                        // drawn once with all three pages.
                        activity.pageNo++;// 请求服务器下页数据
                        if (activity.pageNo <= activity.totalPages) {
                            activity.loadSolutions(false, false, false, true);
                        }
                        // If pageNo has already gone past totalPages + 1, this response neither
                        // requests another page nor redraws.
                        if (activity.pageNo == activity.totalPages + 1) {
                            activity.refreshReplies(null, null, -1, scrollToTop, true);
                        }
                    }
                } else {
                    // A failed response shows the server's message, or the generic data-failure
                    // text when that message is empty.
                    if (StringUtils.isEmpty(msgString)) {
                        ToastUtils.showText(
                                activity.getApplicationContext(),
                                activity.getResources().getString(
                                        R.string.msg_http_error_get_data_failed)); // 获取数据失败
                    } else {
                        ToastUtils
                                .showText(activity.getApplicationContext(), msgString);
                    }
                }

            }
        } else if (refreshing) {
            // The pull-down indicator is closed before the result is checked, so it stops even on
            // a null or failed response.
            activity.pullListView.onPullDownRefreshComplete();
            if (activity.detailsResult != null) {
                msgString = activity.detailsResult.getMessage();// 得到返回结果
                if (activity.detailsResult.isSuccess()) {
                    if (activity.detailsResult.getResults() != null
                            && activity.detailsResult.getResults().size() > 0) {
                        // A successful non-empty refresh leaves the first page loaded.
                        activity.totalPages = 1;
                        activity.loadingView.setVisibility(View.GONE);// 隐藏加载界面
                        activity.firstReplies.clear();// 先清空承放数据的集合
                        // All three collections are emptied first so the refreshed page replaces
                        // what was shown instead of extending it, and the loop below rebuilds
                        // repliesBySolution from this page alone.
                        activity.firstReplyList.clear();// 先清空承放FirstReply集合
                        activity.repliesBySolution.clear();// 先清空SecondReply集合
                        activity.firstReplies = activity.detailsResult.getResults(); // 初始数据结果
                        activity.firstReplyList.addAll(activity.firstReplies); // 将数据结果赋值给FirstReply集合
                        for (int i = 0; i < activity.firstReplyList.size(); i++) {// 遍历所有第一次回复问题集合
                            ConsultDetailsResult.FirstReply firstReply = activity.firstReplyList
                                    .get(i);
                            String solutionId = firstReply.getSolutionId();
                            activity.secondReplies = firstReply.getReplys();// 得到每一个第一次问题回复后的二次回复集合
                            activity.repliesBySolution.put(solutionId,
                                    activity.secondReplies); // 初始数据结果
                        }
                        // Redraws with the final flag false, as the load-more and plain-reload
                        // branches also do. Only the last chained initial page passes true.
                        activity.refreshReplies(null, null, -1, scrollToTop, false);
                    }
                } else {
                    if (StringUtils.isEmpty(msgString)) {
                        ToastUtils.showText(
                                activity.getApplicationContext(),
                                activity.getResources().getString(
                                        R.string.msg_http_error_get_data_failed));
                    } else {
                        ToastUtils
                                .showText(activity.getApplicationContext(), msgString);
                    }
                }
            }

        } else if (loadingMore) {
            // The pull-up indicator is closed first, whatever the outcome.
            activity.pullListView.onPullUpRefreshComplete();
            if (activity.detailsResult != null) {
                msgString = activity.detailsResult.getMessage();// 得到返回结果
                if (activity.detailsResult.isSuccess()) {
                    if (activity.detailsResult.getResults() != null
                            && activity.detailsResult.getResults().size() > 0) {
                        activity.loadingView.setVisibility(View.GONE);// 隐藏加载界面
                        // totalPages counts the pages loaded so far, and the initial-load branch
                        // keeps requesting pages while pageNo is at most this count.
                        activity.totalPages++; // 已加载页数
                        activity.firstReplies.clear();// 先清空承放数据的集合
                        activity.firstReplies = activity.detailsResult.getResults(); // 初始数据结果
                        // New replies are appended, and the loop below re-maps the whole
                        // accumulated list, earlier pages included.
                        activity.firstReplyList.addAll(activity.firstReplies); // 将加载结果赋值给FirstReply集合
                        for (int i = 0; i < activity.firstReplyList.size(); i++) {// 遍历所有第一次回复问题集合
                            ConsultDetailsResult.FirstReply firstReply = activity.firstReplyList
                                    .get(i);
                            String solutionId = firstReply.getSolutionId();
                            activity.secondReplies = firstReply.getReplys();// 得到每一个第一次问题回复后的二次回复集合
                            activity.repliesBySolution.put(solutionId,
                                    activity.secondReplies);
                        }
                        activity.refreshReplies(null, null, -1, scrollToTop, false);
                    } else {
                        // A successful but empty page is reported with the end-of-list message.
                        ToastUtils.showText(
                                activity.getApplicationContext(),
                                activity.getResources().getString(
                                        R.string.msg_list_show_end));
                    }
                } else {
                    if (StringUtils.isEmpty(msgString)) {
                        ToastUtils.showText(
                                activity.getApplicationContext(),
                                activity.getResources().getString(
                                        R.string.msg_http_error_get_data_failed));
                    } else {
                        ToastUtils
                                .showText(activity.getApplicationContext(), msgString);
                    }
                }
            }
        } else {
            /** 无分页的情况下，刷新问诊主题 */
            if (activity.detailsResult != null) {
                msgString = activity.detailsResult.getMessage();// 得到返回结果
                if (activity.detailsResult.isSuccess()) {
                    // Unlike the other branches, this one hides the loading view on any successful
                    // response, even an empty one.
                    activity.loadingView.setVisibility(View.GONE);// 隐藏加载界面
                    if (activity.detailsResult.getResults() != null
                            && activity.detailsResult.getResults().size() > 0) {
                        // Unlike the refresh branch, totalPages is incremented rather than reset,
                        // and repliesBySolution is not cleared, so entries for solution ids
                        // missing from this response remain in the map.
                        activity.totalPages++; // 已加载页数
                        activity.firstReplies.clear();// 先清空承放数据的集合
                        activity.firstReplyList.clear();// 先清空承放firstReply的集合
                        activity.firstReplies = activity.detailsResult.getResults(); // 初始数据结果
                        activity.firstReplyList.addAll(activity.firstReplies); // 将数据结果赋值给FirstReply集合
                        for (int i = 0; i < activity.firstReplyList.size(); i++) {// 遍历所有第一次回复问题集合
                            ConsultDetailsResult.FirstReply firstReply = activity.firstReplyList
                                    .get(i);
                            String solutionId = firstReply.getSolutionId();
                            activity.secondReplies = firstReply.getReplys();// 得到每一个第一次问题回复后的二次回复集合
                            activity.repliesBySolution.put(solutionId,
                                    activity.secondReplies); // 初始数据结果
                        }
                        activity.refreshReplies(null, null, -1, scrollToTop, false);
                    } else {
                        // With no replies, the adapter is pointed at a list holding only
                        // contentResult, so only the consultation topic is shown.
                        activity.displayItems.clear();
                        activity.displayItems.add(activity.contentResult);
                        activity.replyAdapter.replies = activity.displayItems;
                        activity.replyAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (StringUtils.isEmpty(msgString)) {
                        ToastUtils.showText(
                                activity.getApplicationContext(),
                                activity.getResources().getString(
                                        R.string.msg_http_error_get_data_failed));
                    } else {
                        ToastUtils
                                .showText(activity.getApplicationContext(), msgString);
                    }
                }
            } else {
                // Only this branch shows a message for an unparsable response: it uses the
                // end-of-list text, where the other branches show nothing.
                ToastUtils.showText(
                        activity.getApplicationContext(),
                        activity.getResources().getString(
                                R.string.msg_list_show_end));
            }
        }
    }

    @Override
    public void onFailure(String error) {
        // Shows the error text, falling back to the generic failure message, then closes both pull
        // indicators whichever mode this callback was built for.
        ToastUtils.showTextOrResource(activity.getApplicationContext(), error, R.string.msg_http_error_get_data_failed);
        activity.pullListView.onPullDownRefreshComplete();
        activity.pullListView.onPullUpRefreshComplete();
    }

}
