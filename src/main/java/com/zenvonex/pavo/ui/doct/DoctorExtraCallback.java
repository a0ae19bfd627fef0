/*
 * Applies the extra doctor data fetched for DoctorDetailActivity. It sets the favorite icon from
 * the attention flag and shows either the star rating or the no-evaluation view. Whatever the
 * outcome, favoriteButton is enabled again, so the button is usable even when the data could not
 * be loaded.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorExtra;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;

class DoctorExtraCallback implements HttpManager.ResponseCallback {

    final DoctorDetailActivity activity;

    DoctorExtraCallback(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        DoctorExtra extra = JsonUtils.fromJson(result, DoctorExtra.class);
        if ((extra != null) && extra.isSuccess()) {

            // Update UI
            DoctorExtra.Results results = extra.getResults();
            if (results != null) {
                // Favorite
                String attention = results.getAttention();
                // Only the exact string "1" marks the doctor as followed; null or any other value
                // shows the unfollowed icon.
                activity.updateFavoriteIcon("1".equals(attention));

                // Rating bar
                if (results.getAvgStar() != null) {
                    try {
                        float rate = Float.parseFloat(results.getAvgStar());
                        // For example, "4.5" sets 4.5 stars and shows the bar, while "0" shows the
                        // no-evaluation view instead. Text that is not a number leaves both views
                        // untouched.
                        if (rate > 0) {
                            activity.ratingBar.setRating(rate);
                            activity.ratingBar.setVisibility(View.VISIBLE);
                        } else {
                            activity.noEvaluationView.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        LogUtils.d("DoctorDetailActivity.checkDoctorExtra. getAvgStar " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        }
        activity.favoriteButton.setEnabled(true);
    }

    @Override
    public void onFailure(String msg) {
        activity.favoriteButton.setEnabled(true);
    }
}
