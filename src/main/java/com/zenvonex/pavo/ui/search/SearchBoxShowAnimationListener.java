/*
 * Listens to the mask fade-in that SearchResultActivity starts when opening its filter panel. At
 * the start it sets isAnimating, which blocks onClick, and makes the mask and filter panel visible
 * so the slide-down is seen. At the end it clears the flag.
 */
package com.zenvonex.pavo.ui.search;

import android.view.View;
import android.view.animation.Animation;

class SearchBoxShowAnimationListener implements Animation.AnimationListener {

    final SearchResultActivity searchResultActivity;

    SearchBoxShowAnimationListener(SearchResultActivity searchResultActivity) {
        this.searchResultActivity = searchResultActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        searchResultActivity.isAnimating = true;
        searchResultActivity.maskView.setVisibility(View.VISIBLE);
        searchResultActivity.filterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        searchResultActivity.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
}
