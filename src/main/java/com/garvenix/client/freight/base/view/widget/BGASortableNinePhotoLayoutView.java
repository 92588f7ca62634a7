/*
 * Lays out image views in a three-column grid of square cells with 4dp gaps. setData discards the
 * old children and adds one per URL string, each loaded through Glide and cropped to fill. Clicks
 * and long clicks go to the Delegate with the position and the list. init should come before
 * setData so Glide is bound to that activity. onMeasure sizes the cells from the available width
 * and onLayout places each child by its index.
 */
package com.garvenix.client.freight.base.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片展示：每行 3 张正方形图片，用 Glide 加载 URL，点击/长按交给 Delegate
 */
public class BGASortableNinePhotoLayoutView extends ViewGroup {

    private static final int COLUMNS = 3;

    private final int mSpacing;
    private Activity mActivity;
    private Delegate mDelegate;
    private ArrayList<String> mData = new ArrayList<>();

    public BGASortableNinePhotoLayoutView(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp converted to pixels; at density 3 the gap is 12px.
        mSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(ArrayList<String> data) {
        // The caller's list is kept by reference, and handlers read it at click time, while each
        // handler's position stays fixed from this call.
        mData = data;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayoutView.this, v, position, mData.get(position), mData);
                    }
                }
            });
            iv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no delegate this returns false, so the long press is left unconsumed.
                    return mDelegate != null && mDelegate.onLongClickNinePhotoItem(BGASortableNinePhotoLayoutView.this, v, position, mData.get(position), mData);
                }
            });
            addView(iv);
            if (mActivity != null) {
                // 界面销毁后才到的应答不再加载: Glide 不接受已销毁的界面
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())
                    Glide.with(mActivity).load(data.get(i)).centerCrop().into(iv);
            } else {
                // Without init, loads are bound to the view's own context.
                Glide.with(getContext()).load(data.get(i)).centerCrop().into(iv);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 336px, no padding, spacing 12px gives (336 - 24) / 3 = 104px per cell.
        int cell = (width - getPaddingLeft() - getPaddingRight() - mSpacing * (COLUMNS - 1)) / COLUMNS;
        int count = getChildCount();
        // Ceiling division: four children need (4 + 2) / 3 = 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        // A negative cell size from a narrow width is clamped to 0.
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Continuing the example, two rows give 2 * 104 + 12 = 220px before padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mSpacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Index 4 falls in column 1 and row 1, so with 104px cells and 12px gaps it sits at
            // left 116, top 116.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mSpacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGASortableNinePhotoLayoutView sortableNinePhotoLayout, View view, int position, String model, List<String> models);

        boolean onLongClickNinePhotoItem(BGASortableNinePhotoLayoutView sortableNinePhotoLayout, View view, int position, String model, List<String> models);
    }
}
