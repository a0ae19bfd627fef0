package com.zenvonex.pavo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments. The init hooks are not called here: each subclass calls its own
 * in onCreateView.
 */
public abstract class BaseFragment extends Fragment {

	public Handler handler = new BaseFragmentHandler(this);

	/** the host activity, read by callbacks in other packages; set in onAttach */
	public Context context;

	/** true until the first load of a lazily loaded page */
	public boolean firstComeIn = true;

	/** true until the first load of a lazily loaded page */
	protected boolean needLoad = true;

	/** page counters of the paged lists (one per screen; callbacks in other packages read them) */
	public int page;

	public int pageNumber;

	public int pageIndex;

	public int pageNo;

	public int currentPage = 0;

	/** hints handed to LoadingLayout.showEmpty/showError */
	public Object loadingTag;

	public Object emptyTip;

	public int emptyResId;

	public View emptyView;

	protected void handleMessage(Message msg) {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	protected void findViews(View view) {
	}

	protected void initViews(View view) {
	}

	protected void bindListeners() {
	}

	protected void initListeners() {
	}

	protected void setListeners() {
	}

	protected void initData() {
	}

	/**
	 * Called by the host when an image of this page is picked or uploaded; pages with photo grids
	 * override it.
	 */
	public void onImageSelected(int event, Object data, int group, String newPath) {
	}

	@Override
	public void onDestroy() {
		// Dropping all pending callbacks and messages keeps handler work from running after the
		// fragment is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
