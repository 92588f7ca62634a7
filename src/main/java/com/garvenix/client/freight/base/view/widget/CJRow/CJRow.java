/*
 * Lays out every row of a CustomCJRowAdapter at once, stacked top to bottom, instead of recycling
 * rows as they scroll. setData or refresh builds the adapter from a Table and an ARResponse, and
 * setAdapter registers an observer on it. When the adapter reports a change, the observer flags
 * the data. The next onMeasure then discards the old children, builds and measures every visible
 * row, and sums their heights. onLayout places the rows with a line gap between rows and a larger
 * gap wherever the Field tag's group id changes.
 */
package com.garvenix.client.freight.base.view.widget.CJRow;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.garvenix.client.core.log.CCLog;
import com.garvenix.client.core.utils.SystemUtil;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;

/**
 * @description 显示长列表
 */
public class CJRow extends AdapterView<ListAdapter> {

    private static final String TAG = "MyViewGroup";

    protected CustomCJRowAdapter mAdapter;

    /**
     * Set by the data observer and cleared in onMeasure once the old children are removed.
     */
    private boolean mDataChanged = false;
    /**
     * While false, onMeasure rebuilds the rows on every pass.
     */
    private boolean mIsDataChangedUseful = true;
    /**
     * Accumulates the summed height of all added rows, not a single row's height. It is reset to 0
     * before each rebuild.
     */
    int childheight; // 单条记录高度
    int childwidth; // 单条记录宽度
    int specSize_Widht;
    int specSize_Heigth;
    /**
     * Gaps in pixels: 1 dp between rows and 4 dp between groups. They are set only by the
     * two-argument constructor and stay 0 otherwise.
     */
    private int lineHeight = 0;
    private int groupHeight = 0;
    protected int mCurrentX;
    Activity activity;
    int layoutID;
    int elementIDs[] = null;
    public Drawable bgsingle;
    public Drawable bgtop;
    public Drawable bgbottom;
    public Drawable bgcenter;
    public boolean hascorner;

    ARResponse response = null;
    Table table = null;

    public CJRow(Context context) {
        super(context);
        init();

    }

    public CJRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineHeight = SystemUtil.dip2px(context, 1);//默认1
        groupHeight = SystemUtil.dip2px(context, 4);//默认4
    }

    void init() {
        hascorner = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        specSize_Widht = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        CCLog.e("ccqx", "onMeasure" + specSize_Widht + "getChildCount" + getChildCount() + mDataChanged);
        // 检查adapter是否已经被修改过，若修改过要丢弃已经在布局中的children
        if (mDataChanged || !mIsDataChangedUseful) {
            // Uses the in-layout variant because this runs during measuring.
            removeAllViewsInLayout();
            mDataChanged = false;
        }
        // 若当前么有子view，则开始填充子view
        if (getChildCount() == 0) {
            if (mAdapter != null) {
                // Resetting here keeps a rebuild from adding row heights on top of the previous
                // total.
                childheight = 0;
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    // Each row gets a fresh view. GONE rows are never added, so they are neither
                    // measured nor laid out.
                    View child = mAdapter.getView(i, null, this);

                    if (child.getVisibility() != View.GONE) {
                        addAndMeasureChild(child, -1);
                    }
                }
            }

        }
        specSize_Heigth = measureHeigth(heightMeasureSpec);
        setMeasuredDimension(specSize_Widht, specSize_Heigth);
    }


    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int measure_size = MeasureSpec.getSize(widthMeasureSpec);
        measure_size = measure_size <= childwidth ? childwidth : measure_size;
        CCLog.print("measureWidth  --- EXACTLY" + measure_size);
        return measure_size;
    }

    /**
     * The height is childheight plus the top and bottom margins, plus (count-1) line gaps and
     * (groupCount-1) group gaps; the spec size is not used. For example, 3 rows of 40 px, a 3 px
     * line gap, 2 groups with a 12 px gap and no margins give 120+6+12=138. The layout params must
     * be MarginLayoutParams.
     */
    private int measureHeigth(int heigthMeasureSpec) {
        int result = 0;
        if (mAdapter == null) {//没有适配器 高度为0
            return 0;
        } else {
            int specModeheight = MeasureSpec.getMode(heigthMeasureSpec);
            int measure_size_heigth = MeasureSpec
                    .getSize(heigthMeasureSpec);
            if (specModeheight == MeasureSpec.EXACTLY) {
                CCLog.print("MeasureSpec.EXACTLY" + measure_size_heigth);
            } else if (specModeheight == MeasureSpec.AT_MOST) {
                CCLog.print("MeasureSpec.AT_MOST" + measure_size_heigth);
                result = childheight * (mAdapter.getCount());
            } else if (specModeheight == MeasureSpec.UNSPECIFIED) {
                CCLog.print("UNSPECIFIED" + measure_size_heigth);
            }
            result = childheight;
            result += ((MarginLayoutParams) getLayoutParams()).topMargin
                    + ((MarginLayoutParams) getLayoutParams()).bottomMargin;
            result = result + (mAdapter.getCount() - 1) * lineHeight + (mAdapter.getGroupCount() - 1) * groupHeight;
        }
        return result;
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Adds the row without requesting a new layout, since this is called from onMeasure.
        addViewInLayout(child, viewPos, params, true);
        // Every row is measured at exactly the width of this view; a wrapped height is measured
        // from its content.
        child.measure(MeasureSpec.makeMeasureSpec(specSize_Widht,
                        MeasureSpec.EXACTLY),
                params.height < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
        childheight += child.getMeasuredHeight(); // 计算总高度
        // Holds the width of the last row added.
        childwidth = child.getMeasuredWidth();
    }

    /**
     * Places every row at x=0, with lengthY tracking each row's bottom edge. For rows 40 px tall
     * with a 3 px line gap, the first row spans 0–40 and the second 43–83.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        int count = getChildCount();
        int lengthX = 0;
        int lengthY = 0;
        // -99 matches no group, so the first row sets the group without a gap above it.
        int groupId = -99;
        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            int width = v.getMeasuredWidth();
            int height = v.getMeasuredHeight();
            lengthX = width;
            // 计算每一个控件的起始坐标;
            if (i == 0) {
                lengthY = height;
            } else {
                lengthY += height + lineHeight;
            }

            // 分组之间留出间隔 (子视图不含隐藏的行, 组号取自行上的字段)
            if (mAdapter.getGroupCount() > 1 && groupId != ((Field) v.getTag()).getGroupId()) {
                if (i > 0) {
                    lengthY += groupHeight;
                }
                groupId = ((Field) v.getTag()).getGroupId();
            }

            // 确定当前控件的布局
            v.layout(lengthX - width, lengthY - height, lengthX, lengthY);
            CCLog.print("onlayout" + v.getId() + "lengthY" + lengthY);

        }
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must be a CustomCJRowAdapter; any other type throws ClassCastException.
        mAdapter = (CustomCJRowAdapter) adapter;
        mAdapter.registerDataSetObserver(mDataObserver);
        this.invalidate();
        this.requestLayout();
    }

    @Override
    public void setSelection(int position) {

    }

    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            CCLog.print("onChanged");
            synchronized (CJRow.this) {
                mDataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            CCLog.print("onInvalidated");
            invalidate();
            requestLayout();
        }
    };

    public void setData(Activity context, Table newTable, ARResponse newResponse) {
        activity = context;
        table = newTable;
        response = newResponse;
        if (newResponse != null) {
            // When newResponse is null, the current adapter is passed to setAdapter again
            // unchanged.
            mAdapter = new CustomCJRowAdapter(context, this, table, response);
        }
        this.setAdapter(mAdapter);
    }

    public void setData(Activity context, Table newTable,
                        ARResponse newResponse, int layoutId, int elementIds[]) {
        activity = context;
        elementIDs = elementIds;
        layoutID = layoutId;
        table = newTable;
        response = newResponse;
        if (newResponse != null) {
            mAdapter = new CustomCJRowAdapter(activity, this, table, response,
                    layoutID, elementIDs);
        }
        this.setAdapter(mAdapter);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Reuses the activity, table, layout id and element ids from the last setData call. A null
     * response only notifies the current adapter.
     */
    public void refresh(ARResponse newResponse) {
        response = newResponse;
        if (newResponse != null) {
            setData(activity, table, response,
                    layoutID, elementIDs);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setValue(int resourceid, String value) {
        // The notify fires the data observer, so the next measure rebuilds all rows with the new
        // value.
        getAdapter().setFieldvalue(resourceid, value);
        getAdapter().notifyDataSetChanged();
    }

    public void setValue(String fieldname, String value) {
        getAdapter().setFieldvalue(fieldname, value);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public CustomCJRowAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 设置改变效果监听器
     *
     * @param refresh
     */
    public void setCJRowListener(CJRowListener refresh) {
        // Exceptions here, such as those thrown when there is no adapter yet, are printed and
        // swallowed.
        try {
            getAdapter().setCJRowListener(refresh);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 按自定义 绑定图像
     *
     * @param viewBinder
     */
    public void setViewBinder(ViewBinder viewBinder) {
        try {
            getAdapter().setViewBinder(viewBinder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 按自定义 绑定标签
     *
     * @param viewBinder
     */
    public void setLableBinder(ViewBinder viewBinder) {
        // Unlike the two setters above, this call lets exceptions propagate.
        getAdapter().setLableBinder(viewBinder);
    }
}
