/*
 * Turns yes and no answers in GuideQuestionActivity into the next question or the result page.
 * While currentResult is not a leaf (0), yes moves to nextResult and no moves to thirdResult, and
 * each answer is added to answers. The answering flag blocks further answers while set. Message 0
 * is scheduled 400 ms later on the activity's handler, with any pending one removed first, so at
 * most one is queued. On a leaf, either button opens the result page.
 */
package com.zenvonex.pavo.ui.guide;

import android.view.View;

class QuestionChoiceListener implements GuideQuestionFragment.AnswerListener {
    final GuideQuestionActivity activity;

    QuestionChoiceListener(GuideQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYes(View view) {
        if (activity.currentResult.getIsleaf() == 0) {
            if (!activity.answering) {
                activity.answering = true;
                activity.handler.removeMessages(0);
                activity.handler.sendEmptyMessageDelayed(0, 400);
                activity.answers.add(true);
                activity.answerAt(activity.nextResult.getId());
            }
        } else {
            activity.openResultPage();
        }
    }

    @Override
    public void onNo(View view) {
        if (activity.currentResult.getIsleaf() == 0) {
            if (!activity.answering) {
                activity.answering = true;
                activity.handler.removeMessages(0);
                activity.handler.sendEmptyMessageDelayed(0, 400);
                activity.answers.add(false);
                activity.answerAt(activity.thirdResult.getId());
            }
        }

        // This is a separate test, not an else, so it reads currentResult as it stands after
        // answerAt has returned.
        if (activity.currentResult.getIsleaf() == 1) {
            activity.openResultPage();
        }
    }
}
