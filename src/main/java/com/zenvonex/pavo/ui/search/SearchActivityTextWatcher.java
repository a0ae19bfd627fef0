/*
 * Keeps the clear button of SearchActivity in step with the search text. After each edit,
 * afterTextChanged hides it when StringUtils.isEmpty reports the text empty and shows it
 * otherwise; INVISIBLE keeps its layout space.
 */
package com.zenvonex.pavo.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.pavo.utils.StringUtils;

// EditText输入监听，控制删除键是否显示
class SearchActivityTextWatcher implements TextWatcher {

    final SearchActivity newSearch;

    /**
     * SearchActivity 对象作为参数传递
     * 
     * @param newSearch
     */
    SearchActivityTextWatcher(SearchActivity newSearch) {
        this.newSearch = newSearch;
    }

    /**
     * Only the text after the change matters, so the other two callbacks do nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isEmpty(s)) {
            newSearch.clearButton.setVisibility(View.INVISIBLE);
        } else {
            newSearch.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
