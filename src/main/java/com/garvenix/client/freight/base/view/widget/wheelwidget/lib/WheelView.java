/*
 * Draws a vertical list wheel in which one float, scrollY, decides which item sits at the center
 * line. Drags move scrollY directly through the GestureDetector. Flings and taps hand it to a
 * Scroller that scrollRunnable polls each frame. When motion ends, settle() first animates to the
 * nearest multiple of itemHeight and reports the centered index only once aligned. Non-cyclic
 * wheels clamp scrollY to the item range; cyclic ones leave it unbounded and wrap indices with
 * floorMod.
 */
package com.garvenix.client.freight.base.view.widget.wheelwidget.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.garvenix.client.freight.base.view.widget.wheelwidget.adapter.WheelAdapter;
import com.garvenix.client.freight.base.view.widget.wheelwidget.listener.OnItemSelectedListener;
import com.garvenix.client.freight.base.view.widget.wheelwidget.model.IPickerViewData;

/**
 * 滚轮：显示选中项及其上下各两项，拖动/惯性滚动后停在最近的一项并回调 OnItemSelectedListener
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 200;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;

    /**
     * Row height in pixels, 40dp; at density 2 this is 80, which the worked numbers below use.
     */
    private final int itemHeight;
    /** 滚动位置：第 i 项居中时为 i * itemHeight */
    private float scrollY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Polls the scroller once per frame; when the animation ends it calls settle(), which may
     * start a short snap and so come back here.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollY = scroller.getCurrY();
                clampScroll();
                invalidate();
                if (scroller.isFinished()) {
                    settle();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(16 * scaled);
        textPaint.setColor(0xFFAAAAAA);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(17 * scaled);
        centerTextPaint.setColor(0xFF2A2A2A);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling or snap in progress and stops the parent from
                // intercepting, so a vertical drag inside a scrolling container stays with the
                // wheel.
                scroller.forceFinished(true);
                removeCallbacks(scrollRunnable);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so pushing up advances toward
                // later items.
                scrollY += distanceY;
                clampScroll();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Cyclic wheels get bounds near half the int range, in practice no limit. The
                // velocity is negated because an upward fling is negative yet must increase
                // scrollY.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : maxScroll();
                scroller.fling(0, (int) scrollY, 0, (int) -velocityY, 0, 0, min, max);
                postOnAnimation(scrollRunnable);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点击上下的项滚动到该项
                int offset = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                smoothScrollToOffset(Math.round(scrollY / itemHeight + offset) * itemHeight);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        clampScroll();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        clampScroll();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Jumps without animation and without calling settle(), so the item listener is not notified.
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        removeCallbacks(scrollRunnable);
        scrollY = index * itemHeight;
        clampScroll();
        invalidate();
    }

    /**
     * 当前居中（或最接近中线）的项
     */
    public int getCurrentItem() {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds to the nearest row, so scrollY 100 gives 1. In cyclic mode scrollY -80 gives -1,
        // which floorMod maps to 4 of 5 items; otherwise the index is clamped to 0..count-1.
        int index = Math.round(scrollY / itemHeight);
        if (cyclic) {
            return floorMod(index, count);
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Scroll position that puts the last item at center; an empty or single-item list gives 0.
     */
    private int maxScroll() {
        return Math.max(itemsCount() - 1, 0) * itemHeight;
    }

    private void clampScroll() {
        if (!cyclic) {
            scrollY = Math.max(0, Math.min(scrollY, maxScroll()));
        }
    }

    /**
     * Java's % keeps the dividend's sign, so -1 % 5 is -1 and needs +5 to become 4. y must be
     * non-zero, which callers ensure by returning early on an empty list.
     */
    private static int floorMod(int x, int y) {
        int m = x % y;
        return m < 0 ? m + y : m;
    }

    /**
     * Animates from the truncated current position to target over SNAP_DURATION ms, clamping first
     * when not cyclic; scrollRunnable applies the frames.
     */
    private void smoothScrollToOffset(int target) {
        if (!cyclic) {
            target = Math.max(0, Math.min(target, maxScroll()));
        }
        scroller.forceFinished(true);
        scroller.startScroll(0, (int) scrollY, 0, target - (int) scrollY, SNAP_DURATION);
        postOnAnimation(scrollRunnable);
    }

    /**
     * 停止后对齐到最近的一项；已对齐则回调选中
     */
    private void settle() {
        // The first pass after motion rarely lands on a row boundary, so it animates there;
        // scrollY 100 snaps to 80. That snap ends exactly on target, so the runnable calls
        // settle() again and this time the listener gets the index.
        int target = Math.round(scrollY / itemHeight) * itemHeight;
        if (target != scrollY) {
            smoothScrollToOffset(target);
        } else if (onItemSelectedListener != null && itemsCount() > 0) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // On finger lift, if the detector above started no fling or tap animation, settle now;
        // otherwise the runnable settles when the scroller finishes.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    /**
     * IPickerViewData items supply their own text, others use toString, and null shows as blank.
     */
    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // base is the row at or above center, and fraction is how far past it scrollY is. scrollY
        // 100 gives base 1 and fraction 20, so item 1 is drawn 20 px above center and still gets
        // the center paint.
        int base = (int) Math.floor(scrollY / itemHeight);
        float fraction = scrollY - base * itemHeight;
        // Draws three rows on each side, one more than the visible two, so rows partly scrolled in
        // at the edges are painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = base + i;
            if (cyclic) {
                index = floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - fraction;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerTextPaint : textPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent+descent centers the glyphs vertically on y.
            canvas.drawText(getContentText(adapter.getItem(index)), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
