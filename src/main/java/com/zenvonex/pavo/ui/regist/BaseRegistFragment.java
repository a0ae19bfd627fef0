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

	abstract void bindListeners();

	/** 切换到指定步骤, 并通知当前页与目标页 */
	protected void showStep(RegistStepCount next, Fragment fragment) {
		activity.titleView.setText(next.toString());

		activity.viewPager.setCurrentItem(next.ordinal(), false);

		invokeCurrentFragmentMethod();

		invokeFragmentMethod(fragment);
	}

	/** 通过反射调用当前 fragment 的页面切换接口方法 */
	private void invokeCurrentFragmentMethod() {
		Fragment fragment = activity.getFragmentAt(activity.viewPager
				.getCurrentItem());
		if (fragment != null) {
			try {
				fragment.getClass()
						.getDeclaredMethod(
								PageChangeListener.class
										.getDeclaredMethods()[1].getName())
						.invoke(fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 通过反射调用目标 fragment 的页面切换接口方法 */
	private void invokeFragmentMethod(Fragment fragment) {
		try {
			fragment.getClass()
					.getDeclaredMethod(
							PageChangeListener.class
									.getDeclaredMethods()[0].getName())
					.invoke(fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
