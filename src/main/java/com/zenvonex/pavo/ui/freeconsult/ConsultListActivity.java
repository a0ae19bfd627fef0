/*
 * Shows a paged, pull-to-refresh list of free consultations backed by consultList, which the
 * adapter, ConsultListCallback and the listeners here all share. Every resume and every pull-down
 * restart at page zero, while pull-up advances pageIndex before calling loadList.
 * ConsultListCallback appends the results, toggles the empty and error views, and steps pageIndex
 * back when a later page fails. The title buttons open department selection or close the screen.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.ConsultListData;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultListActivity extends BaseActivity implements
		View.OnClickListener {
	private Button rightButton;
	private ImageButton leftButton; 
	private ListView refreshableListView;
	LoadingLayout loadingLayout;
	LinearLayout noConsultLayout; 
	LinearLayout loadingContainer;
	ConsultListAdapter adapter;
	XPullListview pullListView;
	private PopupWindow popupWindow;
    private View contentView;
    /**
     * pageIndex 0 means the first page.
     */
    int pageIndex = 0;  
    /** 加载失败提示，0 时显示默认文字 */
    int errorState;
	/**
	 * Created once in initView and handed to the adapter, so rows appear by appending to this same
	 * list and notifying the adapter; loadList clears it rather than replacing it.
	 */
	List<ConsultListData> consultList = null;
	
	private static ArrayList<Fragment> fragmentList;
	private final AdapterView.OnItemClickListener itemClickListener = new ConsultListItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_list);
		initView();
		initListener();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen restarts from the first page and shows the loading view until
		// the callback hides it; resetting pageIndex to 0 also makes loadList clear the old rows.
		noConsultLayout.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.VISIBLE);
		loadingLayout.showLoading();
		pageIndex=0;
		this.loadList(false);
		
		
	}
	
	/* (non-Javadoc)
	 * @see com.zenvonex.pavo.ui.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		noConsultLayout = (LinearLayout) findViewById(R.id.ll_no_consult);
		
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(getResources().getString(R.string.consult_free));
		rightButton = (Button) findViewById(R.id.ib_right);
		rightButton.setText(getResources().getString(R.string.consult_create_rightnow));
		leftButton = (ImageButton) findViewById(R.id.ib_left);
		loadingContainer=(LinearLayout)findViewById(R.id.ll_loading);
		pullListView = (XPullListview) findViewById(R.id.regis_list);
		// The adapter and item listener go on the inner ListView returned by the pull wrapper, not
		// on the wrapper itself.
		refreshableListView = pullListView.getRefreshableView();
		pullListView.setPullRefreshEnabled(true);
		pullListView.setPullLoadEnabled(true);
		pullListView.setOnRefreshListener(new ConsultListRefreshListener(this));
        consultList= new ArrayList<ConsultListData>();
		adapter = new ConsultListAdapter(this.getApplicationContext(), consultList);
		refreshableListView.setAdapter(adapter);
		refreshableListView.setOnItemClickListener(itemClickListener);
		
		// 加载网络数据
		loadingLayout = new LoadingLayout(this.getApplicationContext());
		// The loading layout lives inside loadingContainer, so showing or hiding that container
		// also shows or hides the loading and error states.
		loadingLayout.attachTo(loadingContainer);
		loadingLayout.setLoadListener(new ConsultListLoadListener(this));
		
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_right:
			Intent intent = new Intent(getApplicationContext(),ConsultCreateSelectDeptActivity.class);
			startActivity(intent);
			break;
		case R.id.ib_left:
			finish();

			break;
		default:
			break;
		}
	}

	/**
	 * @Description: 请求服务器数据
	 * @param isRefresh
	 */
	void loadList(final boolean isRefresh) {
		Map<String, String> params = new HashMap<String, String>();
		// pageNo is one-based: pageIndex 0 is sent as "1" and pageIndex 2 as "3".
		params.put("pageNo", Integer.toString((pageIndex + 1)));
		// A first-page load replaces the list. It is cleared before the request, so on failure the
		// list stays empty under the error view.
		if(pageIndex == 0 && !consultList.isEmpty()) {
			consultList.clear();
			adapter.notifyDataSetChanged();
		}
		// ConsultListCallback handles the response: it appends to consultList and completes both
		// pull gestures.
		HttpManager.doStringRequest(true, 0, "https://api.consult-service.example/api/v1/consultation/freeConsultation/getList", params, null,  new ConsultListCallback(this, isRefresh));
	}
	
	@Override
	protected void initListener() {
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

}
