/*
 * Builds and shows a bottom-anchored dialog listing one tappable text row per item. A tap on a row
 * dismisses the dialog and passes that row's text to the caller's listener, while the ok button
 * only dismisses it.
 */
package com.zenvonex.pavo.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.AppSetup;
import com.zenvonex.pavo.utils.DensityUtils;

public class RadioDialog {
	

	public static Dialog showRadioDialog(Context context, String title, String[] items, OnItemSelectedListener listener) {
		// Same as buildRadioDialog, which already shows the dialog.
		return buildRadioDialog(context, title, items, listener);
	}

	public static Dialog buildRadioDialog(Context context, String title, String[] items, OnItemSelectedListener listener) {
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setCancelable(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_radio, null);
		dialog.setContentView(layout);

		TextView mTitle = (TextView) layout.findViewById(R.id.title);
		// A null title hides the title view, while an empty string still leaves it visible.
		if (title == null) {
			mTitle.setVisibility(View.GONE);
		} else {
			mTitle.setText(title);
		}
		LinearLayout mLayout = (LinearLayout) layout.findViewById(R.id.dialogLayout);
		// Clears any children from the inflated layout so that only the generated rows remain.
		mLayout.removeAllViews();
		int length = items.length;
		for (int i = 0; i < items.length; i++) {
			// Each row is 38dp high; the first gets a 5dp top margin and each later one 15dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 38));
			if (i == 0) {
				params.topMargin = DensityUtils.dp2px(context, 5);
			} else {
				params.topMargin = DensityUtils.dp2px(context, 15);
			}
			TextView textView = new TextView(context);
			textView.setLayoutParams(params);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			textView.setText(items[i]);
			textView.setTextColor(context.getResources().getColor(R.color.white));
			textView.setPadding(0, 0, 0, 0);
			textView.setSingleLine(true);
			textView.setGravity(Gravity.CENTER);
			if(i != length - 1) {
				textView.setBackgroundResource(R.drawable.sel_btn_round_rectangle_oragnge);
			} else {
				textView.setBackgroundResource(R.drawable.sel_btn_round_rectangle_oragnge);
			}
			// Each row gets its own listener bound to its TextView, so the text reported is the
			// text of the row that was tapped.
			textView.setOnClickListener(new RadioItemClickListener(dialog, listener, textView));
			mLayout.addView(textView);
		}

		// The ok button closes the dialog without calling the listener.
		layout.findViewById(R.id.ok).setOnClickListener(new DialogDismissListener(dialog));

		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		// AppSetup is initialised before the screen width is read from it.
		AppSetup.init(context);
		// The dialog spans the screen width and slides in from the bottom.
		params.width = AppSetup.getScreenWidth();
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.dialogAnim);
		win.setAttributes(params);

		// The dialog is returned already showing.
		dialog.show();
		return dialog;
	}

	public interface OnItemSelectedListener {
		public void onSelected(String selectedText);
	}

	public interface DialogActionListener {

		public void onConfirm();

		public void onCancel();
	}
}
