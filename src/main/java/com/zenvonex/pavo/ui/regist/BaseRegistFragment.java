/*
 * Base class for the registration pages shown in RegistActivity's pager. Once the host activity
 * exists it caches that activity and lets the subclass bind its listeners. showStep then switches
 * the pager to another step, calling onFragmentPause on the leaving page and onFragmentResume on
 * the arriving one when they implement PageChangeListener.
 */
package com.zenvonex.pavo.ui.regist;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.view.viewpager.listener.PageChangeListener;

/** 注册页面 fragment 抽象类 */
public abstract class BaseRegistFragment extends BaseFragment {

	private RegistActivity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (RegistActivity) getActivity();

		bindListeners();
	}

	protected abstract void bindListeners();

	/** 切换到指定步骤, 并通知当前页与目标页 */
	protected void showStep(RegistStepCount next, Fragment fragment) {
		activity.titleView.setText(next.toString());

		// Must come before setCurrentItem, because it finds the leaving page through the pager's
		// current item.
		invokeCurrentFragmentMethod();

		// The enum ordinal is the page index (for example, SECOND gives 1), and false switches
		// pages without animation.
		activity.viewPager.setCurrentItem(next.ordinal(), false);

		invokeFragmentMethod(activity.getFragmentAt(next.ordinal()));
	}

	/** 调用当前 fragment 的页面切换接口方法 (离开) */
	private void invokeCurrentFragmentMethod() {
		Fragment fragment = activity.getFragmentAt(activity.viewPager
				.getCurrentItem());
		if (fragment instanceof PageChangeListener) {
			((PageChangeListener) fragment).onFragmentPause();
		}
	}

	/** 调用目标 fragment 的页面切换接口方法 (进入) */
	private void invokeFragmentMethod(Fragment fragment) {
		// getFragmentAt returns null past the list end, and instanceof is false for null, so
		// nothing is called in that case.
		if (fragment instanceof PageChangeListener) {
			((PageChangeListener) fragment).onFragmentResume();
		}
	}
}
