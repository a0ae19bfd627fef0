/*
 * Listens to the mask fade-out that SearchResultActivity starts when closing its filter panel.
 * While the fade runs, isAnimating is true, which makes onClick ignore taps. Only at the end are
 * the mask and filter panel made INVISIBLE, so both stay on screen during the 500 ms fade and
 * slide.
 */
package com.zenvonex.pavo.ui.search;

import android.view.View;
import android.view.animation.Animation;

class SearchBoxHideAnimationListener implements Animation.AnimationListener {

    final SearchResultActivity searchResultActivity;

    SearchBoxHideAnimationListener(SearchResultActivity searchResultActivity) {
        this.searchResultActivity = searchResultActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        searchResultActivity.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        searchResultActivity.maskView.setVisibility(View.INVISIBLE);
        searchResultActivity.filterLayout.setVisibility(View.INVISIBLE);
        searchResultActivity.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
