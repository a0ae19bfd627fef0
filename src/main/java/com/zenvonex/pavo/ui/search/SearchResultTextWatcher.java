/*
 * Keeps SearchResultActivity's clear button in step with the search text. After each edit the
 * button is INVISIBLE when StringUtils.isEmpty reports the text empty and VISIBLE otherwise, so
 * tapping it, which empties the text, also hides it.
 */
package com.zenvonex.pavo.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.pavo.utils.StringUtils;

class SearchResultTextWatcher implements TextWatcher {
    final SearchResultActivity searchResultActivity;
    SearchResultTextWatcher(SearchResultActivity searchResultActivity) {
        this.searchResultActivity = searchResultActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isEmpty(s)) {
            searchResultActivity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            searchResultActivity.clearButton.setVisibility(View.VISIBLE);

        }
    }
}
