/*
 * Hosts either the forgotten-password fragment or the change-password fragment in one container
 * and sets the title to match. The choice comes from the launching intent's extras, read once in
 * onCreate. The back button finishes the activity.
 */
package com.zenvonex.pavo.ui.password;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;

/**
 * Description:Resetting password panel
 */
public class ResetPassWord extends FragmentActivity implements View.OnClickListener {

	private FragmentManager fragmentManager;
	private ImageButton backButton;
	private TextView titleView;
	private ForgetPassStepFirst forgetPassFragment;
	private ChangePassWord changePassFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		fragmentManager = getSupportFragmentManager();
		initViews();
		// Extras may be null when the activity is started without any; showFragment then picks the
		// change-password screen.
		showFragment(getIntent().getExtras());
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
	}

	private void showFragment(Bundle extras) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment existing = fragmentManager.findFragmentById(R.id.reset_password_content);
		// A true CHANGE_PASS_KEY selects the forgotten-password flow; false, a missing key or no
		// extras at all select change password.
		if (extras != null && extras.getBoolean(PasswordExtras.CHANGE_PASS_KEY, false)) {
			titleView.setText(getResources().getString(R.string.forgot_password));
			// Fragment fields start null in onCreate; a fragment restored by the manager is reused,
			// otherwise a new one is added.
			if (forgetPassFragment == null && existing instanceof ForgetPassStepFirst) {
				forgetPassFragment = (ForgetPassStepFirst) existing;
			}
			if (forgetPassFragment == null) {
				forgetPassFragment = new ForgetPassStepFirst();
				transaction.add(R.id.reset_password_content, forgetPassFragment);
			} else {
				transaction.show(forgetPassFragment);
			}
		} else {
			titleView.setText(getResources().getString(R.string.change_psw));
			if (changePassFragment == null && existing instanceof ChangePassWord) {
				changePassFragment = (ChangePassWord) existing;
			}
			if (changePassFragment == null) {
				changePassFragment = new ChangePassWord();
				transaction.add(R.id.reset_password_content, changePassFragment);
			} else {
				transaction.show(changePassFragment);
			}
		}

		// Both branches share this single commit, whether they added a new fragment or showed a
		// restored one.
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			// Back closes the whole activity rather than popping a fragment, since no transaction
			// here is added to the back stack.
			finish();
			break;
		default:
			break;
		}
	}

}
