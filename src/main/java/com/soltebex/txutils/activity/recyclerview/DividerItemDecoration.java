/*
 * Reserves one pixel after each child, below it or to its right, and paints a light grey rectangle
 * into that gap for each child on screen.
 */
package com.soltebex.txutils.activity.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line between the rows (VERTICAL) or the columns (HORIZONTAL) of a list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // The line colour is a fully opaque light grey.
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as HORIZONTAL.
        if (orientation == VERTICAL) {
            // Leaves a one-pixel gap below each row so that the line drawn in onDraw does not
            // cover the next row.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // getChildCount counts only the attached children, so lines are drawn only for rows or
        // columns currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == VERTICAL) {
                // Fills the reserved pixel under the child. For example, a child whose bottom is
                // at 120 gets a line from y 120 to 121 across its width.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            }
        }
    }
}
