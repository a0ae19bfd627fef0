/*
 * Main search screen. The user either types a keyword and presses Enter or taps an earlier keyword
 * in the history list, and both routes open SearchResultActivity with that keyword and then record
 * it in QueryRecordDB. History is read from the database into historyItems and shown through an
 * adapter. A footer row appended after the items serves as the clear-history control. Every save
 * reloads the whole list from the database, so the screen shows the stored history as it stands
 * after each search.
 */
package com.zenvonex.pavo.ui.search;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.SearchHistoryAdapter;
import com.zenvonex.pavo.database.QueryRecordDB;
import com.zenvonex.pavo.entity.SeachContext;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.KeyboardUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 搜索主页面
 * 
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		View.OnKeyListener, AdapterView.OnItemClickListener {
	/** 传递给搜索结果页来判断是搜索类型 */
	public static final String EXTRA_TYPE = "type";
	/** 传递给搜索结果页来判断是搜索的关键字 */
	public static final String EXTRA_SEARCH_CONTENT = "search_content";

	/** 关键字输入框 */
	private EditText searchEdit;

	/** 取消按钮 */
	private Button cancelButton;
	/** 历史搜索列表 */
	private ListView historyListView;
	/** 历史搜索为空时显示的文字 */
	private TextView emptyHistoryView;
	/** 适配器 */
	private SearchHistoryAdapter historyAdapter;
	/** 历史搜索关键字集合 */
	private List<String> historyItems;
	/** 清空历史记录脚部 */
	private View footerView;
	/** 清空搜索词按钮 */
	ImageView clearButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initViews();
		bindListeners();
	}

	@Override
	public void initViews() {
		searchEdit = (EditText) findViewById(R.id.et_search);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		historyListView = (ListView) findViewById(R.id.lv_search_history);
		emptyHistoryView = (TextView) findViewById(R.id.tv_history_empty);
		clearButton = (ImageView) findViewById(R.id.button_clear);
		// The footer is inflated without a parent and added here, before loadHistory sets the
		// adapter, since older ListView versions accept footers only before an adapter is set.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.listfoot_search_histroy, null);
		historyListView.addFooterView(footerView);
		loadHistory();
	}

	@Override
	public void bindListeners() {
		cancelButton.setOnClickListener(this);
		historyListView.setOnItemClickListener(this);
		searchEdit.setOnKeyListener(this);
		searchEdit.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(this);
	}

	/**
	 * Created while the activity is constructed, so it already exists when bindListeners attaches
	 * it.
	 */
	TextWatcher textWatcher = new SearchActivityTextWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			KeyboardUtils.hideKeyboard(this, searchEdit);
			finish();
			break;
		case R.id.button_clear:
			searchEdit.setText("");
			break;
		default:
			break;
		}
	};

	/**
	 * 加载历史记录
	 */
	private void loadHistory() {
		// Replaces historyItems with the database's current list on each call; click positions are
		// read from this list, so it must stay paired with the adapter built just below.
		historyItems = QueryRecordDB.getInstance().getAllContents();
		// 创建适配器
		historyAdapter = new SearchHistoryAdapter(historyItems);
		historyListView.setAdapter(historyAdapter);

		// 判断是否有搜索历史记录
		if (historyItems != null && historyItems.size() > 0) {
			emptyHistoryView.setVisibility(View.GONE);
			historyListView.setVisibility(View.VISIBLE);
			showFooter();
		} else {
			emptyHistoryView.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.GONE);
		}

	}

	/**
	 * 跳转到结果页面
	 * 
	 * @param search_content
	 *            搜索到内容
	 */
	private void navigateToResult(String search_content) {
		Bundle data = new Bundle();
		data.putString(EXTRA_SEARCH_CONTENT, search_content);
		openActivity(SearchResultActivity.class, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 清空历史记录
		if (position == historyItems.size()) {
			// 清空数据库的历史记录
			QueryRecordDB.getInstance().deleteAll();
			// The in-memory list is cleared to match the emptied database before the adapter is
			// told to refresh.
			historyItems.clear();
			// 刷新界面
			historyAdapter.notifyDataSetChanged();
			hideFooter();
			emptyHistoryView.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.GONE);
			return;
		}
		if (StringUtils.isEmpty(historyItems.get(position))) {
			ToastUtils.showResource(this, R.string.tv_toast_term_null);
			return;
		}
		MobclickAgent.onEvent(getApplicationContext(),
				"DYT_SearchSearch_History");
		// The result screen is opened first; saveHistory then writes the keyword and reloads the
		// list from the database.
		navigateToResult(historyItems.get(position));
		saveHistory(historyItems.get(position));

	}

	/**
	 * 保存历史记录
	 * 
	 * @param keyWord
	 *            保存关键字
	 */
	private void saveHistory(final String keyWord) {

		// A repeated keyword only has its timestamp refreshed, so each keyword is stored once; a
		// new keyword is inserted with the current time.
		if (QueryRecordDB.getInstance().exists(keyWord)) {
			QueryRecordDB.getInstance().updateTimestamp(keyWord);
		} else {
			SeachContext e = new SeachContext();
			e.setContent(keyWord);
			e.setDataTime(System.currentTimeMillis());
			QueryRecordDB.getInstance().insert(SearchActivity.this, e);
		}

		loadHistory();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_ENTER == keyCode) {
			// Only the key-down half of Enter runs the search, so one press searches once.
			// Returning true consumes that event, while key-up and every other key return false
			// and pass on.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {// 搜索
				String content = searchEdit.getText().toString();
				if (!StringUtils.isEmpty(content)) {
					MobclickAgent.onEvent(getApplicationContext(),
							"DYT_Search_Search");
					navigateToResult(content);
					saveHistory(content);
				} else {
					ToastUtils.showResource(getApplicationContext(),
							R.string.register_search_please_Enter);
				}

				result = true;
			}
		}
		return result;
	}

	/**
	 * 隐藏foot
	 */
	private void hideFooter() {
		footerView.setVisibility(View.GONE);
		// A negative top padding equal to the footer's height pulls it out of the list's space;
		// for example, a 48-pixel footer gets a top padding of -48.
		footerView.setPadding(0, -footerView.getHeight(), 0, 0);
	}

	/**
	 * 显示foot
	 */
	private void showFooter() {
		footerView.setVisibility(View.VISIBLE);
		// Zero padding undoes the collapse applied by hideFooter.
		footerView.setPadding(0, 0, 0, 0);
	}

}
