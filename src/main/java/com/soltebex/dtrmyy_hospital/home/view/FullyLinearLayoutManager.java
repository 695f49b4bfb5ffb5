package com.soltebex.dtrmyy_hospital.home.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltebex.txutils.db.util.LogUtil;

public class FullyLinearLayoutManager extends LinearLayoutManager{
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }


    /**
     * The superclass handles the call unchanged only when state.getItemCount() is 0. Otherwise the view
     * from recycler.getViewForPosition(0) is used, together with the size of widthSpec.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if(state.getItemCount() == 0){
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        View view = recycler.getViewForPosition(0);
        if(view != null){
            measureChild(view, widthSpec, heightSpec);
            int width = View.MeasureSpec.getSize(widthSpec);
            // totalHeight is a field, not a local, so getHeight() returns the same value. Each
            // measure sets it anew.
            totalHeight = view.getMeasuredHeight();
            LogUtil.debug("++++++"+width);
            LogUtil.debug("++++++"+totalHeight);
            setMeasuredDimension(width, totalHeight);
        }

    }
    int totalHeight = 0 ;
    @Override
    public int getHeight() {
        return totalHeight;
    }
}
