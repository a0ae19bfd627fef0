/*
 * Opens the article detail screen for a tapped row and passes that article's id under the
 * "articleId" extra. The position indexes straight into the adapter's article list, so that list
 * must line up with the rows the list view shows.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DocterDetailArticleItemClickListener implements AdapterView.OnItemClickListener {

    final DocterDetailArticleFragment fragment;

    DocterDetailArticleItemClickListener(DocterDetailArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), ArticleDetailActivity.class);
        intent.putExtra("articleId", fragment.adapter.articles.get(position).getArticleId());
        fragment.getActivity().startActivity(intent);
    }
}
