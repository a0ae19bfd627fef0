/*
 * Resets the reply box when the root layout grows taller, which the code treats as the soft
 * keyboard closing.
 */
package com.zenvonex.pavo.ui.freeconsult;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.view.ResizeLayout;

/**
 * 方法说明： 加载方案软键盘改变监听
 *
 */
class ConsultDetailsResizeListener implements ResizeLayout.OnResizeListener {

    ConsultDetailsActivity activity;

    /**
     * @param activity Activity
     */
    ConsultDetailsResizeListener(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // Only a gain in height has an effect, so a shrinking height or a width-only change does
        // nothing. In reply mode "2", the typed text is dropped and the mode falls back to "1"
        // with the topic-reply hint.
        if (h > oldh) {
            // 键盘隐藏
            activity.isNormalMode = true;
            activity.uploadPicturesView
                    .setImageResource(R.drawable.iv_consult_upload_pictures);
            if ("2".equals(activity.replyMode)) {
                activity.replyMode = "1";
                activity.contentEditText.setText("");
                activity.contentEditText.setHint(activity.getResources()
                        .getString(R.string.consult_details_click_reply_theme));
            }
        }
    }

}
