/*
 * Caches each child view of a row by id after its first lookup, and offers setters that return the
 * holder so calls can be chained.
 */
package com.soltebex.txutils.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row of a BaseRecyclerAdapter, with setters for its views by id.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Caches views by id, so each findViewById runs only once per row.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // A view is cached on its first lookup. An id that is not in the row stores null and is
        // searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException at
        // the caller.
        return (V) view;
    }

    public CommonViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public CommonViewHolder setVisible(int id, boolean visible) {
        // A hidden view uses GONE, so it takes no space in the row.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }
}
