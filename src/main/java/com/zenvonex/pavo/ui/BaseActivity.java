package com.zenvonex.pavo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.umeng.message.PushAgent;

/**
 * Base of the app's activities. The init hooks are not called here: each subclass calls its
 * own after setContentView.
 */
public abstract class BaseActivity extends FragmentActivity {

	public Handler handler = new BaseActivityHandler(this);

	/** this activity, read by callbacks in other packages */
	public Context context = this;

	/** current page of a paged list */
	public int pageIndex;

	/** current page of a paged list (callbacks of the hosp/search screens) */
	public int pageNumber;

	/** hint handed to LoadingLayout.showEmpty/showError */
	public Object loadingTag;

	/** view handed to LoadingLayout.showEmpty/showError */
	public View contentView;

	/** view handed to LoadingLayout.showEmpty/showError */
	public View errorView;

	/** string resource handed to LoadingLayout.showError */
	public int errorTextRes;

	/** state handed to LoadingLayout.showEmpty/showError */
	public int statusType;

	protected void handleMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The push agent is told about app start on every create of a subclass.
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		ActivityUtils.addActivity(this);
	}

	protected void initViews() {
	}

	protected void bindListeners() {
	}

	protected void initView() {
	}

	protected void initListener() {
	}

	protected void initListeners() {
	}

	protected void initData() {
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	public void openActivityWithFlags(Class<?> cls, int flags) {
		Intent intent = new Intent(this, cls);
		intent.setFlags(flags);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		LogUtils.debug(getClass().getName() + " onDestroy()");
		ActivityUtils.removeActivity(this);
		// Dropping all pending callbacks and messages keeps handler work from running after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
