/*
 * Shows one article fetched by id. onCreate inflates the layout, then initViews reads the id from
 * the launching Intent and wires the views and a loading overlay, then bindListeners hooks the
 * back button, and last loadArticle sends a GET whose reply goes to ArticleDetailCallback, which
 * is given this activity. The order matters: articleId is set in initViews and loadArticle appends
 * it to the URL.
 */
package com.zenvonex.pavo.ui.doct;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.view.loading.LoadingLayout;

public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key under which callers must put the article id; initViews reads it with
	 * getStringExtra.
	 */
	public static final String articleIdKey = "articleId";
	
	private String articleId;
	
	private ImageButton backButton;
	private TextView titleView;
	
	/**
	 * Package-private, so the other classes in this package, such as the callback and the loading
	 * listener built with this activity, can reach these views.
	 */
	LoadingLayout loadingLayout;
	LinearLayout loadingContainer;
	ScrollView scrollView;
	TextView articleTitleView;
	TextView timeView;
	TextView contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_detail);
		// Must run before loadArticle, because it fills articleId and creates the loading overlay.
		initViews();
		bindListeners();
		loadArticle();
	}
	
	@Override
	public void initViews() {
		articleId = getIntent().getStringExtra(articleIdKey);
		backButton = (ImageButton) findViewById(R.id.ib_left);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.detail);
		articleTitleView = (TextView) findViewById(R.id.tv_article_title);
		timeView = (TextView) findViewById(R.id.tv_time);
		contentView = (TextView) findViewById(R.id.tv_content);
		loadingContainer = (LinearLayout) findViewById(R.id.ll_loading);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		// The overlay is built on the application context and put into the ll_loading container,
		// with its load listener also given this activity.
		loadingLayout = new LoadingLayout(getApplicationContext());
		loadingLayout.attachTo(loadingContainer);
		loadingLayout.setLoadListener(new ArticleDetailLoadingListener(this));
	}
	
	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
	}
	
	final void loadArticle() {
		// If the extra was missing, articleId is null and string concatenation puts the literal
		// text "null" at the end of the path.
		HttpManager.doStringRequest(false, Method.GET, 
				"http://api.clinic.example/api/v1/article/article/findById/" + articleId, null, null, new ArticleDetailCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header's left button closes the activity.
		case R.id.ib_left:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
