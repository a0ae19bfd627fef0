package com.zenvonex.pavo.ui.extrareserve;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.main.MainActivity;

/**
 * 加号申请成功页面. After five seconds, or on tv_left or the back key, it goes to MainActivity.
 */
public class ExtraResourceSuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView backButton;

	/**
	 * Counts down 5000 ms in 1000 ms ticks; started from onCreate and cancelled in onStop.
	 */
	private CountDownTimer jumpTimer = new ExtraResourceSuccessTimer(this, 5 * 1000, 1 * 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extra_resource_success);
		initViews();
		bindListeners();
		jumpTimer.start();
	}

	@Override
	public void initViews() {
		backButton = (TextView) findViewById(R.id.tv_left);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.register_extra_resource));
		((TextView) findViewById(R.id.tv_text)).setText(getResources().getString(R.string.extra_register_success_text));
		((TextView) findViewById(R.id.tv_text2)).setText(getResources().getString(R.string.extra_res_tips));
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			// 跳转到首页
			goHome();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 跳转到首页
			goHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goHome() {
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		finish();
	}

	@Override
	protected void onStop() {
		// Once the screen has left the foreground the timer can no longer take the user home.
		jumpTimer.cancel();
		super.onStop();
	}
}
