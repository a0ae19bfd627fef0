package com.zenvonex.pavo.view.loading;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;

/**
 * Overlay over a screen's content for the loading, empty and error states. setVisibility(GONE)
 * shows the content; a tap on the empty or error state goes back to loading and calls the
 * listener's onRetry.
 */
public class LoadingLayout extends FrameLayout {

	public interface LoadingLayoutListener {
		public void onRetry();
	}

	private static final int STATE_LOADING = 0;
	private static final int STATE_EMPTY = 1;
	private static final int STATE_ERROR = 2;

	private View progressView;
	private View waitingView;
	private View emptyView;
	private View failedView;
	private TextView emptyText;
	private TextView failedText;
	private LoadingLayoutListener listener;

	public LoadingLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_loading_new, this, true);
		progressView = findViewById(R.id.progress_wheel);
		waitingView = findViewById(R.id.tv_waiting);
		emptyView = findViewById(R.id.ll_empty);
		failedView = findViewById(R.id.ll_failed);
		emptyText = (TextView) findViewById(R.id.tv_empty);
		failedText = (TextView) findViewById(R.id.tv_failed);
		// The overlay takes every touch so the content under it can't be used while it shows.
		setClickable(true);
		emptyView.setOnClickListener(new LoadingRetryClickListener(this));
		failedView.setOnClickListener(new LoadingRetryClickListener(this));
		setState(STATE_LOADING);
	}

	/**
	 * Puts the overlay over the target: inside it when it is a ViewGroup (first child of a
	 * LinearLayout so that the content is pushed out, last child otherwise so it draws on top),
	 * else beside it in its parent with its LayoutParams. The target itself is never moved.
	 */
	public void attachTo(View target) {
		if (target instanceof ViewGroup) {
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			if (target instanceof LinearLayout) {
				((ViewGroup) target).addView(this, 0, lp);
			} else {
				((ViewGroup) target).addView(this, lp);
			}
		} else if (target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			parent.addView(this, parent.indexOfChild(target) + 1, target.getLayoutParams());
		}
		showLoading();
	}

	public void setLoadListener(LoadingLayoutListener listener) {
		this.listener = listener;
	}

	void retry() {
		showLoading();
		if (listener != null) {
			listener.onRetry();
		}
	}

	public void showLoading() {
		setState(STATE_LOADING);
	}

	public void showEmpty(Object hint) {
		emptyText.setText(message(hint, R.string.msg_empty_and_retry));
		setState(STATE_EMPTY);
	}

	public void showError(Object hint) {
		failedText.setText(message(hint, R.string.msg_error_and_retry));
		setState(STATE_ERROR);
	}

	/**
	 * A listener hint becomes the retry listener; a string resource or a non-empty text becomes
	 * the message; anything else gives the default message.
	 */
	private CharSequence message(Object hint, int defaultRes) {
		if (hint instanceof LoadingLayoutListener) {
			setLoadListener((LoadingLayoutListener) hint);
		} else if (hint instanceof Integer && ((Integer) hint).intValue() != 0) {
			try {
				return getResources().getString((Integer) hint);
			} catch (Resources.NotFoundException e) {
			}
		} else if (hint instanceof CharSequence && ((CharSequence) hint).length() > 0) {
			return (CharSequence) hint;
		}
		return getResources().getString(defaultRes);
	}

	private void setState(int state) {
		progressView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		waitingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
		failedView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
		setVisibility(View.VISIBLE);
	}
}
