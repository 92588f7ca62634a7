// Stand-in for Android-PullToRefresh (chrisbanes, com.handmark.pulltorefresh.library), which Maven
// Central does not serve. Only what the project calls: a vertical pull at the start or end of the
// refreshable view starts a refresh; a text line shows while it runs.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stacks a header text line, the subclass's view and a footer text line. A drag beyond the touch
 * slop, while the subclass reports it is at that edge, starts a pull, and a release past 80 dp
 * calls the listener. Unlike the library, the content never moves and no animated indicator is
 * drawn.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	// 值同原库的 ptrMode
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum AnimationStyle {
		ROTATE, FLIP
	}

	public enum Orientation {
		VERTICAL
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	// 松手时拉过这个距离（dp）才刷新
	private static final int REFRESH_DISTANCE_DP = 80;

	protected T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private TextView mHeader;
	private TextView mFooter;
	private int mTouchSlop;
	private int mRefreshDistance;
	private float mInitialY;
	// 拖动中：PULL_FROM_START 或 PULL_FROM_END
	private Mode mPulling;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		mMode = mode;
		init(context, null);
	}

	/**
	 * The animation style is ignored here, while the library uses it to pick the look of its
	 * indicators.
	 */
	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		super(context);
		mMode = mode;
		init(context, null);
	}

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		if (attrs != null) {
			// 布局里的 ptrMode（按名字读，取值 0-3 同 Mode 顺序）
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("ptrMode".equals(attrs.getAttributeName(i))) {
					int value = attrs.getAttributeIntValue(i, mMode.ordinal());
					// Only 0–3 are taken, so the library's manual-refresh-only value leaves the
					// mode unchanged.
					if (value >= 0 && value < Mode.values().length) {
						mMode = Mode.values()[value];
					}
				}
			}
		}
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshDistance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);

		mHeader = createIndicator(context);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mFooter = createIndicator(context);
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createIndicator(Context context) {
		TextView view = new TextView(context);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(GONE);
		return view;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/**
	 * Hides the text lines at once, where the library scrolls the header back with an animation.
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				mPulling = null;
				break;
			case MotionEvent.ACTION_MOVE:
				checkPullStarted(event.getY() - mInitialY);
				break;
		}
		return mPulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dy = event.getY() - mInitialY;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// 子 View 不要这次按下时（比如空列表）也接着收后面的事件
				mInitialY = event.getY();
				mPulling = null;
				return isEnabled() && !mRefreshing && mMode != Mode.DISABLED;
			case MotionEvent.ACTION_MOVE:
				if (mPulling == null) {
					checkPullStarted(dy);
				}
				if (mPulling != null) {
					showPulling(Math.abs(dy) >= mRefreshDistance);
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (mPulling != null) {
					Mode from = mPulling;
					mPulling = null;
					if (Math.abs(dy) >= mRefreshDistance) {
						startRefresh(from);
					} else {
						onRefreshComplete();
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (mPulling != null) {
					mPulling = null;
					onRefreshComplete();
				}
				break;
		}
		return false;
	}

	private void checkPullStarted(float dy) {
		if (mRefreshing || !isEnabled()) {
			return;
		}
		if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mPulling = Mode.PULL_FROM_START;
		} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mPulling = Mode.PULL_FROM_END;
		}
	}

	private void showPulling(boolean farEnough) {
		if (mPulling == Mode.PULL_FROM_START) {
			mHeader.setText(farEnough ? "松开刷新" : "下拉刷新");
			mHeader.setVisibility(VISIBLE);
		} else {
			mFooter.setText(farEnough ? "松开加载" : "上拉加载");
			mFooter.setVisibility(VISIBLE);
		}
	}

	private void startRefresh(Mode from) {
		mRefreshing = true;
		if (from == Mode.PULL_FROM_START) {
			mHeader.setText("正在刷新…");
			mHeader.setVisibility(VISIBLE);
			if (mOnRefreshListener2 != null) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		} else {
			mFooter.setText("正在加载…");
			mFooter.setVisibility(VISIBLE);
			if (mOnRefreshListener2 != null) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
