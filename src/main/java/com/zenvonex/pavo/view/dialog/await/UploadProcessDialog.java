package com.zenvonex.pavo.view.dialog.await;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.zenvonex.pavo.R;

/**
 * Upload progress, 0 to 100. The back key cancels it (the cancel listener stops the upload); a touch
 * outside does not. A progress set before the dialog is created is shown when it is.
 */
public class UploadProcessDialog extends Dialog {

	private ProgressBar progressBar;
	private int progress;

	public UploadProcessDialog(Context context) {
		super(context, R.style.AWaitDialog);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wait_process);
		progressBar = (ProgressBar) findViewById(R.id.dialog_wait_process);
		progressBar.setMax(100);
		progressBar.setProgress(progress);
	}

	public void updateProgress(int percent) {
		progress = percent;
		if (progressBar != null) {
			progressBar.setProgress(percent);
		}
	}
}
