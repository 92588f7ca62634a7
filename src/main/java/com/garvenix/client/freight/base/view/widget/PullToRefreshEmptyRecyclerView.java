/*
 * Wraps an EmptyRecyclerView in a vertical pull-to-refresh container. It tells the container when
 * a pull may start at the top or the bottom of the list. The inner list is created with the id
 * R.id.recyclerview.
 */
package com.garvenix.client.freight.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvenix.client.freight.R;

public class PullToRefreshEmptyRecyclerView extends PullToRefreshBase<EmptyRecyclerView> {

    public PullToRefreshEmptyRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshEmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshEmptyRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshEmptyRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected EmptyRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        EmptyRecyclerView recyclerView = new EmptyRecyclerView(context, attrs);
        recyclerView.setId(R.id.recyclerview);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        boolean isReady = true;
        // An empty list counts as ready. Otherwise the first child must be adapter position 0 with
        // its top flush against the top padding.
        if (mRefreshableView.getChildCount() > 0) {
            int firstVisiblePosition = mRefreshableView.getChildPosition(mRefreshableView.getChildAt(0));
            if (firstVisiblePosition == 0) {
                isReady = mRefreshableView.getChildAt(0).getTop() == mRefreshableView.getPaddingTop();
            } else {
                // A scrolled list whose first visible item is not position 0 cannot start a pull.
                isReady = false;
            }
        }
        return isReady;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int lastVisiblePosition = mRefreshableView.getChildPosition(mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1));
        // Ready only when the last child is the adapter's last item and its bottom edge does not
        // pass the list's bottom.
        if (lastVisiblePosition >= 0
                && lastVisiblePosition >= mRefreshableView.getAdapter().getItemCount() - 1) {
            return mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1).getBottom()
                    <= mRefreshableView.getBottom();
        }
        return false;
    }
}
