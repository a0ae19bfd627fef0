/*
 * Caps FeedbackActivity's suggestion box at 500 characters and shows the live count; onTextChanged
 * saves the text that afterTextChanged then measures.
 */
package com.zenvonex.pavo.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.view.ToastUtils;

/**
 * 意见反馈文本框修改监听类
 */
class FeedbackTextWatcher implements TextWatcher {
	
	final FeedbackActivity activity;

	private int selectionStart;
	private int selectionEnd;
	private CharSequence text;
	
	FeedbackTextWatcher(final FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.suggestionEditText.getSelectionStart();
		selectionEnd = activity.suggestionEditText.getSelectionEnd();
		
		activity.textView.setText(String.valueOf(text.length()));
		// Over the limit, the character just before the cursor is removed: typing a 501st
		// character at the end puts the selection at 501, so delete(500, 501) drops it. The edits
		// made here fire this watcher again, but at 500 characters the branch is skipped.
		if (text.length() > 500) {
			ToastUtils.showResource(activity.getApplicationContext(), 
					R.string.feedback_too_much_characters);
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			activity.suggestionEditText.setText(s);
			activity.suggestionEditText.setSelection(tempSelection);
		}
	}
}
