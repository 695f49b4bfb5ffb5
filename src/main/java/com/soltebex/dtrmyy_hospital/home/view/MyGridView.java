/*
 * Extends GridView so that it always measures its height against an AT_MOST limit far above any
 * screen. The grid therefore reports the full height of every row instead of staying within the
 * height its parent offers.
 */
package com.soltebex.dtrmyy_hospital.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {


    public MyGridView(Context context) {
        super(context);
    }


    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size inside MeasureSpec's 30 size bits: 2147483647 >> 2 is
        // 536870911, which fits without touching the two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST); //MeasureSpec 可容纳的最大高度，使 GridView 完全展开
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
