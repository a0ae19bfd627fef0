/*
 * Click listener for a news list row that logs an analytics event and then opens
 * NewsDetailActivity with that row's news id, using the fragment's hosting activity as the context
 * for both.
 */
package com.zenvonex.pavo.ui.main;

import android.content.Intent;
import android.view.View;

import com.zenvonex.pavo.response.NewsList;
import com.zenvonex.pavo.ui.news.NewsDetailActivity;
import com.umeng.analytics.MobclickAgent;

class NewsItemClickListener implements View.OnClickListener
{
    private final NewsList.Results results;
    final RegisterFragment fragment;
    
    NewsItemClickListener(RegisterFragment fragment, NewsList.Results results)
    {
        this.fragment = fragment;
        this.results = results;
    }
    
    @Override
    public void onClick(View v)
    {
        //友盟统计
        MobclickAgent.onEvent(fragment.getActivity(), "DYT_Direct_registeredhealthinformation");
        // getActivity() is read on every click, so the fragment must still be attached to its
        // activity when a row is tapped.
        Intent intent = new Intent(fragment.getActivity(), NewsDetailActivity.class);
        intent.putExtra("news_id", results.getNewsId());
        fragment.getActivity().startActivity(intent);
    }
}
