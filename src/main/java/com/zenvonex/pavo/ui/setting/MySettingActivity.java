/*
 * Settings screen with a push switch, an about-us page, feedback, an update check and cache
 * clearing. The account's canBePushed value is captured in onCreate. When the user leaves by the
 * title back button or the Back key and that value has changed, PushManager sets push up again for
 * the account. The switch only sends a GET ending in 0 or 1 and leaves the response to
 * PushSwitchCallback, and any UpgradeManager held here is released in onDestroy.
 */
package com.zenvonex.pavo.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.PushManager;
import com.zenvonex.pavo.core.UpgradeManager;
import com.zenvonex.pavo.entity.Account;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.WebviewActivity;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.DialogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置
 */
public class MySettingActivity extends BaseActivity implements OnClickListener {

	private UpgradeManager updateChecker;
	
	private LinearLayout aboutUsLayout, feedbackLayout, checkUpdateLayout;
	private ImageButton backButton;
	ImageView pushSwitchView;
	Button clearCacheButton;
	Context context = this;
	/**
	 * Value of canBePushed when the screen opened; it is compared on exit to decide whether push
	 * must be set up again.
	 */
	private String tempCanBePushed;
	/**
	 * Starts true and becomes false only when the account value equals PUSH_OFF_VALUE, so null or
	 * any other value counts as on.
	 */
	boolean pushEnabled = true;
	private static final String PUSH_OFF_VALUE = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		TextView tv_tital = (TextView) findViewById(R.id.tv_title);
		tv_tital.setText(getResources().getString(R.string.my_setting));
		initView();
		initListener();
		Account account = GlobalVar.getInstance().getAccount();
		tempCanBePushed = account.getCanBePushed();
		LogUtils.debug("MySettingActivity.onCreate. tempCanBePushed=" + tempCanBePushed);
		if (PUSH_OFF_VALUE.equals(account.getCanBePushed())) {
			pushSwitchView.setImageResource(R.drawable.switch_off);
			pushEnabled = false;
		}
	}

	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
		pushSwitchView = (ImageView) findViewById(R.id.setting_push);
		aboutUsLayout = (LinearLayout) findViewById(R.id.ll_about_us);
		feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
		checkUpdateLayout = (LinearLayout) findViewById(R.id.ll_check_for_update);
		clearCacheButton = (Button) findViewById(R.id.btn_clear_cache);
		
		TextView appVersionView = (TextView) findViewById(R.id.tv_app_ver);
		// Shows V followed by the version code; version code 12 gives V12.
		appVersionView.setText(new StringBuilder("V").append(DensityUtils.getVersionCode(getApplicationContext())));
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		pushSwitchView.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		clearCacheButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			String termCanBePushed = GlobalVar.getInstance().getAccount().getCanBePushed();
			// A null current value skips this. Flipping the switch away and back also skips it,
			// because the strings are equal again.
			if (termCanBePushed != null && !termCanBePushed.equals(tempCanBePushed)) {
				// 推送开关被修改，重新初始化推送
				PushManager.getInstance().initPushForAccount(context);
			}
			finish();
			break;
		case R.id.setting_push:
			// Requests the opposite state: 0 when push is on, 1 when off. Nothing in this class
			// updates pushEnabled or the switch image after sending.
			_switchPush(pushEnabled ? 0 : 1);
			break;
		case R.id.ll_about_us:
			MobclickAgent.onEvent(getApplicationContext(),
					"DYT_Set_aboutus");
			Intent intent = new Intent(MySettingActivity.this
					.getApplicationContext(), WebviewActivity.class);
			intent.putExtra("title",
					getResources().getString(R.string.about_us));
			intent.putExtra("url", "http://api.service.example/static/html/about_us.html");
			startActivity(intent);
			break;
		case R.id.ll_feedback:
			MobclickAgent.onEvent(getApplicationContext(),
					"DYT_Set_feedback");
			startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
			break;
		case R.id.ll_check_for_update:
			MobclickAgent.onEvent(getApplicationContext(),
					"DYT_Set_checkforupdates");
			// Each click creates a fresh UpgradeManager, and onDestroy releases only the one held
			// last.
			updateChecker = new UpgradeManager(this);
			updateChecker.checkUpdate(true);
			break;
		case R.id.btn_clear_cache:
			MobclickAgent.onEvent(getApplicationContext(),
					"DYT_Set_clearthecache");
			Resources resources = getResources();
			// This click only asks for confirmation; any clearing is left to
			// ClearCacheDialogListener.
			DialogUtils.showAlertDialog(this, null,
					resources.getString(R.string.clear_cache_confirm),
					resources.getString(R.string.operate_confirm), null,
					resources.getString(R.string.operate_cancel),
					new ClearCacheDialogListener(this), true, null);
			break;
		default:
			break;
		}
	}
	
	private void _switchPush(int canBePushed) {
		HttpManager.doStringRequest(false, Method.GET, "http://api.service.example/api/v1/common/common/settingPush/" + canBePushed, null, null, new PushSwitchCallback(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs the same push-change check as the title back button, then finishes and still passes
		// the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String termCanBePushed = GlobalVar.getInstance().getAccount().getCanBePushed();
			LogUtils.debug("MySettingActivity.onKeyDown. tempCanBePushed=" + tempCanBePushed + 
					", canBePushed=" + termCanBePushed);
			if (termCanBePushed != null && !termCanBePushed.equals(tempCanBePushed)) {
				// 推送开关被修改，重新初始化推送
				PushManager.getInstance().initPushForAccount(context);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		if (updateChecker != null) {
			updateChecker.release();
		}
		super.onDestroy();
	}
}
