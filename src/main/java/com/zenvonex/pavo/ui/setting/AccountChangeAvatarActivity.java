/*
 * Minimal change-avatar screen that shows its layout under the change_avatar title. Its only wired
 * control, the back button, finishes the activity.
 */
package com.zenvonex.pavo.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.BaseActivity;

/**
 * 头像修改
 */
public class AccountChangeAvatarActivity extends BaseActivity implements OnClickListener {

	private ImageButton backButton;

	/**
	 * initView must run before initListener, which uses the back button that initView finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_change_avatar);
		TextView tv_tital = (TextView) findViewById(R.id.tv_title);
		tv_tital.setText(getResources().getString(R.string.change_avatar));
		initView();
		initListener();

	}

	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Any other view id is ignored.
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;

		default:
			break;
		}
	}
}
