/*
 * Collects a title and a body for a support consultation, checks them, and stores them on the host
 * ConsultCreateInfoActivity's consultAdd before calling its handleEvent. The root view is inflated
 * once and reused on later onCreateView calls, so typed text stays until clearInputs empties both
 * fields.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.FreeConsultAdd;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

/**
 * 技术支持页。
 */
public class ConsultCreateInfoHelpFragment extends BaseFragment implements View.OnClickListener {

	private View														rootView;
	private ScrollView											scrollView;

	private Button											okButton;
	private EditText										titleEdit;
	private EditText											contentEdit;

	/**
	 * 创建工厂方法。
	 * 
	 * @return Fragment
	 */
	static ConsultCreateInfoHelpFragment newInstance() {
		return new ConsultCreateInfoHelpFragment();
	}

	@Override
	public void onCreate(Bundle onSaveInstanceState) {
		super.onCreate(onSaveInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LogUtils.debug(getClass().getName() + ".onCreateView()");

		// Inflating and wiring only on the first call keeps the same views, listeners and typed
		// text when the fragment's view is created again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_consult_create_info_help, null);
			initViews( rootView);
			initListeners();
		}

		return rootView;
	}

	@Override
	protected void initViews(View contentView) {
		okButton = (Button) contentView.findViewById(R.id.btn_ok);
		scrollView = (ScrollView) contentView.findViewById(R.id.scrollview);
		
		titleEdit = (EditText)contentView.findViewById(R.id.et_consult_title);
		contentEdit = (EditText) contentView.findViewById(R.id.et_consult_content);
	}

	@Override
	protected void initListeners() {
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok: // 添加

			if (StringUtils.isEmpty(titleEdit.getText().toString().trim())) {
				ToastUtils.showResource(getActivity().getApplicationContext(), R.string.please_fill_in_the_title);
				break;
			}

			// The title must have at least 5 characters after trimming. For example, "  abcd "
			// trims to length 4 and fails, and focus moves to the title field.
			if (titleEdit.getText().toString().trim().length() < 5) {
				titleEdit.requestFocus();
				ToastUtils.showText(getContext(), getResources().getString(R.string.msg_sth_should_not_less_than, getResources().getString(R.string.consult_short_title), 5)); 
				break;
			}

			if (StringUtils.isEmpty(contentEdit.getText().toString().trim())) {
				ToastUtils.showResource(getActivity().getApplicationContext(), R.string.please_fill_in_the_content);
				break;
			}

			// The cast requires the host to be ConsultCreateInfoActivity. consultAdd is created on
			// demand, so this fragment can be the first to fill it.
			ConsultCreateInfoActivity parentActivity = (ConsultCreateInfoActivity) getActivity();
			if (parentActivity != null) {
				if (parentActivity.consultAdd == null) {
					parentActivity.consultAdd = new FreeConsultAdd();
				}
				parentActivity.consultAdd.setConsultationTitle(titleEdit.getText().toString()
						.trim());
				parentActivity.consultAdd.setConsultationSummary(contentEdit.getText().toString()
						.trim());

				parentActivity.handleEvent(1, null, 0, null);
			}
			break;
		}
	}

	/**
	 * 清空控件。
	 */
	public void clearInputs() {

		// 清空标题和正文
		titleEdit.setText("");
		// Clears the body as well as the title, so the next entry starts from empty fields.
		contentEdit.setText("");

		// 滚动控件部分滚动到顶部
		if (scrollView != null) {
			// scrollView is null-checked because it comes from a findViewById lookup on the
			// inflated layout.
			scrollView.scrollTo(0, 0);
		}
	}
}
