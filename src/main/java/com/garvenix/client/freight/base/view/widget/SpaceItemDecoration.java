/*
 * Gives every RecyclerView item the same outer offsets.
 */
package com.garvenix.client.freight.base.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int vspace;

    public SpaceItemDecoration(int space) {
        this.space = space;
        this.vspace = space;
    }

    public SpaceItemDecoration(int space, int vspace) {
        this.space = space;
        this.vspace = vspace;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // space sets the top and bottom, and vspace the left and right. Both neighbours add their
        // offset, so space 8 leaves a 16 px gap between stacked items.
        outRect.top=space;
        outRect.left=vspace;
        outRect.right=vspace;
        outRect.bottom=space;
    }


}
