package com.zenvonex.pavo.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A vertical layout of header, refreshable view and footer. The header and footer sit outside the
 * visible area (negative paddings) and come into view when the refreshable view is pulled down at
 * its top or up at its bottom; a release past their height starts a refresh or a load, which the
 * caller ends with onPullDownRefreshComplete / onPullUpRefreshComplete. Both pulls are off until
 * enabled.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int STATE_RESET = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	/** The header and footer move by a part of the finger's distance. */
	private static final float OFFSET_RADIO = 2.5f;

	private T refreshableView;
	private View headerLayout;
	private View footerLayout;
	private View headerArrow;
	private View headerProgress;
	private TextView headerHint;
	private TextView headerTime;
	private View footerProgress;
	private TextView footerHint;

	private int headerHeight;
	private int footerHeight;
	private int headerState = STATE_RESET;
	private int footerState = STATE_RESET;
	private boolean pullRefreshEnabled = false;
	private boolean pullLoadEnabled = false;
	private boolean hasMoreData = true;
	private boolean handledTouch = false;
	private float lastMotionY = -1;
	private int touchSlop;
	private OnRefreshListener<T> refreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);
		headerLayout = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		footerLayout = inflater.inflate(R.layout.pull_to_load_footer, this, false);
		refreshableView = createRefreshableView(context, attrs);
		headerArrow = headerLayout.findViewById(R.id.pull_to_refresh_header_arrow);
		headerProgress = headerLayout.findViewById(R.id.pull_to_refresh_header_progressbar);
		headerHint = (TextView) headerLayout.findViewById(R.id.pull_to_refresh_header_hint_textview);
		headerTime = (TextView) headerLayout.findViewById(R.id.pull_to_refresh_header_time);
		footerProgress = footerLayout.findViewById(R.id.pull_to_load_footer_progressbar);
		footerHint = (TextView) footerLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setHeaderState(STATE_RESET);
		setFooterState(STATE_RESET);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Without more data the footer says so and a pull up loads nothing.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		setFooterState(footerState);
	}

	public void onPullDownRefreshComplete() {
		if (headerState == STATE_REFRESHING) {
			setHeaderState(STATE_RESET);
			headerTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
			resetScroll();
		}
	}

	public void onPullUpRefreshComplete() {
		if (footerState == STATE_REFRESHING) {
			setFooterState(STATE_RESET);
			resetScroll();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The header and footer lie above and below the visible area, and the refreshable view
		// takes the whole height.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measureChild(headerLayout, widthMeasureSpec, unspecified);
		measureChild(footerLayout, widthMeasureSpec, unspecified);
		headerHeight = headerLayout.getMeasuredHeight();
		footerHeight = footerLayout.getMeasuredHeight();
		if (getPaddingTop() != -headerHeight || getPaddingBottom() != -footerHeight) {
			setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			refreshableView.getLayoutParams().height = MeasureSpec.getSize(heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!pullRefreshEnabled && !pullLoadEnabled) {
			return false;
		}
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			handledTouch = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && handledTouch) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			lastMotionY = ev.getY();
			handledTouch = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			float deltaY = ev.getY() - lastMotionY;
			if (Math.abs(deltaY) > touchSlop) {
				lastMotionY = ev.getY();
				handledTouch = isPullingHeader(deltaY) || isPullingFooter(deltaY);
			}
		}
		return handledTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = ev.getY();
			handledTouch = false;
			return pullRefreshEnabled || pullLoadEnabled;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - lastMotionY;
			lastMotionY = ev.getY();
			if (isPullingHeader(deltaY)) {
				pullHeader(deltaY / OFFSET_RADIO);
				handledTouch = true;
			} else if (isPullingFooter(deltaY)) {
				pullFooter(deltaY / OFFSET_RADIO);
				handledTouch = true;
			} else {
				handledTouch = false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (handledTouch) {
				handledTouch = false;
				if (headerState == STATE_RELEASE) {
					startRefreshing();
				} else if (footerState == STATE_RELEASE && hasMoreData) {
					startLoading();
				} else {
					if (headerState != STATE_REFRESHING) {
						setHeaderState(STATE_RESET);
					}
					if (footerState != STATE_REFRESHING) {
						setFooterState(STATE_RESET);
					}
					resetScroll();
				}
				return true;
			}
			break;
		}
		return handledTouch;
	}

	private boolean isPullingHeader(float deltaY) {
		return pullRefreshEnabled && footerState != STATE_REFRESHING
				&& (getScrollY() < 0 || (deltaY > 0 && isReadyForPullDown()));
	}

	private boolean isPullingFooter(float deltaY) {
		return pullLoadEnabled && headerState != STATE_REFRESHING
				&& (getScrollY() > 0 || (deltaY < 0 && isReadyForPullUp()));
	}

	private void pullHeader(float delta) {
		int scrollY = Math.min(0, getScrollY() - (int) delta);
		scrollTo(0, scrollY);
		if (headerState != STATE_REFRESHING) {
			setHeaderState(-scrollY > headerHeight ? STATE_RELEASE : STATE_PULL);
		}
	}

	private void pullFooter(float delta) {
		int scrollY = Math.max(0, getScrollY() - (int) delta);
		scrollTo(0, scrollY);
		if (footerState != STATE_REFRESHING) {
			setFooterState(scrollY > footerHeight ? STATE_RELEASE : STATE_PULL);
		}
	}

	private void startRefreshing() {
		setHeaderState(STATE_REFRESHING);
		resetScroll();
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	private void startLoading() {
		setFooterState(STATE_REFRESHING);
		resetScroll();
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	/**
	 * Keeps the header or footer in view while it refreshes, else hides both.
	 */
	private void resetScroll() {
		if (headerState == STATE_REFRESHING) {
			scrollTo(0, -headerHeight);
		} else if (footerState == STATE_REFRESHING) {
			scrollTo(0, footerHeight);
		} else {
			scrollTo(0, 0);
		}
	}

	private void setHeaderState(int state) {
		headerState = state;
		headerArrow.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
		headerArrow.setRotation(state == STATE_RELEASE ? 180 : 0);
		headerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
		if (state == STATE_RELEASE) {
			headerHint.setText(R.string.pull_to_refresh_header_hint_ready);
		} else if (state == STATE_REFRESHING) {
			headerHint.setText(R.string.pull_to_refresh_header_hint_loading);
		} else {
			headerHint.setText(R.string.pull_to_refresh_header_hint_normal);
		}
	}

	private void setFooterState(int state) {
		footerState = state;
		footerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		if (!hasMoreData) {
			footerHint.setText(R.string.pull_to_refresh_no_more_data);
		} else if (state == STATE_RELEASE) {
			footerHint.setText(R.string.pull_to_refresh_footer_hint_ready);
		} else if (state == STATE_REFRESHING) {
			footerHint.setText(R.string.pull_to_refresh_footer_hint_loading);
		} else {
			footerHint.setText(R.string.pull_to_refresh_footer_hint_normal);
		}
	}
}
