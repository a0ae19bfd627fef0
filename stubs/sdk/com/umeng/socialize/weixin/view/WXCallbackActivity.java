// Stand-in for the Umeng social SDK's WeChat callback screen (com.umeng.socialize), which no
// registry serves. WeChat starts it with its answer in the intent's extras; with no WeChat SDK
// here, it logs the answer's code and closes, as the SDK's screen does once it has handed it on.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/** WeChat's "_wxapi_baseresp_errcode": 0 done, -2 cancelled, other codes failed. */
	private void handleIntent(Intent intent) {
		Log.i("WXCallbackActivity", "WeChat answer, type " + intent.getIntExtra("_wxapi_command_type", 0)
				+ ", code " + intent.getIntExtra("_wxapi_baseresp_errcode", 0));
		finish();
	}
}
