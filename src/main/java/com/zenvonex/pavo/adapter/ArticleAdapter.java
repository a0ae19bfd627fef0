/*
 * Lists articles as rows showing a title and a creation time taken from ArticleList.Results. Each
 * row is inflated once and then reused through an ArticleHolder kept in the view tag.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.ArticleList;

import java.util.List;

/**
 * 文章列表adapter
 */
public class ArticleAdapter extends BaseAdapter {

    /**
     * A null list makes getCount return zero. The list is read directly, so changes appear only
     * after notifyDataSetChanged.
     */
    public List<ArticleList.Results> articles;
    public Context context;

    public ArticleAdapter(Context context,List<ArticleList.Results> articles ){
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles != null ? articles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (articles.size() > 0) {
        ArticleHolder holder;

        // Inflated with the parent so that its layout params apply, but not attached, because the
        // list adds the row itself.
        if (convertView == null) {
            holder = new ArticleHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_article, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);

        } else {
            holder = (ArticleHolder) convertView.getTag();
        }

        ArticleList.Results results = articles.get(position);

        // Both texts come straight from the getters for each non-null entry; a null entry leaves
        // the row's views as they were.
        if(results!=null){

                holder.titleView.setText(results.getArticleTitle());
                holder.timeView.setText(results.getCreateTime());
            }
        }
        return convertView;
    }

    class ArticleHolder {
        TextView titleView;
        TextView timeView;
    }
}
