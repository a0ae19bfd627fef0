/*
 * Parses fetched question data into GuideQuestionActivity and shows it by calling
 * showProblemAt(-1), where QuestionYesCallback passes 0. The loading dialog is dismissed after a
 * non-empty body is handled and on failure.
 */
package com.zenvonex.pavo.ui.guide;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.StringUtils;

class QuestionNoCallback implements HttpManager.ResponseCallback {

    final GuideQuestionActivity activity;

    QuestionNoCallback(GuideQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        if (!StringUtils.isEmpty(content)) {
            activity.parseProblems(content);
            activity.showProblemAt(-1);
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onFailure(String message) {
        activity.dismissLoadingDialog();
    }
}
