package com.garvenix.client.freight.business.mine.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 密码显示开关：选中时画睁开的眼睛（明文），未选中时眼睛上加一道斜线（密文）
 */
public class VisibleView extends View implements Checkable {

    private boolean isChecked;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mEye = new Path();
    private final int mDefaultSize;

    public VisibleView(Context context) {
        this(context, null);
    }

    public VisibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDefaultSize = (int) (24 * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * density);
        mPaint.setColor(Color.GRAY);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        if (isChecked != checked) {
            isChecked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mDefaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 在内容区居中的正方形内绘制
        float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = cx - size / 2;
        float right = cx + size / 2;
        float top = cy - size / 2;
        float bottom = cy + size / 2;
        float w = size;
        float h = size;

        // 眼睛轮廓：上下两条弧线
        mEye.reset();
        mEye.moveTo(left, cy);
        mEye.quadTo(cx, cy - h * 0.6f, right, cy);
        mEye.quadTo(cx, cy + h * 0.6f, left, cy);
        canvas.drawPath(mEye, mPaint);
        canvas.drawCircle(cx, cy, Math.min(w, h) * 0.15f, mPaint);

        if (!isChecked) {
            canvas.drawLine(left + w * 0.15f, bottom - h * 0.1f, right - w * 0.15f, top + h * 0.1f, mPaint);
        }
    }
}
