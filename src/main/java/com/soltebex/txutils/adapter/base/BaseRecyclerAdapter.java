/*
 * Wraps a list of items that all use one row layout. Subclasses bind each item in convert, and
 * clicks reach the OnItemClickListener with the row's position. When the list is empty and an
 * empty view is set, the count becomes 1 and a separate view type shows that view instead of rows.
 * setNewData and addData change the list and refresh the whole adapter.
 */
package com.soltebex.txutils.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one row layout, bound by convert; the empty view stands in for the rows while there
 * are none, and a tap on a row reaches the OnItemClickListener with its position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Uses -1 so the empty view's type can never equal the row type 0.
     */
    private static final int TYPE_EMPTY = -1;

    private final int layoutResId;
    private List<T> data;
    private View emptyView;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes a new empty list, so data is never null. A list that is passed in is
        // stored as it is, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(CommonViewHolder holder, T item);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Returns null for any position outside the list, including the empty view's position 0
        // when there is no data.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        // Appends to the list currently held, which may be the list the caller passed in.
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public int getHolderPosition(CommonViewHolder holder) {
        return holder.getAdapterPosition();
    }

    private boolean showingEmpty() {
        // With no empty view set, an empty list simply shows no rows.
        return data.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        // For example, 0 items with an empty view gives a count of 1 with type -1, while 3 items
        // gives a count of 3 with type 0.
        return showingEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showingEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // A view can have only one parent. The empty view may still sit in an earlier holder,
            // so it is detached before it is reused.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            return new CommonViewHolder(emptyView);
        }
        final CommonViewHolder holder = new CommonViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the click happens, not when the row was bound, so
                // inserts and removals do not shift it. The position is NO_POSITION while the row
                // is being removed.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The empty view's holder has no item to bind.
        if (getItemViewType(position) != TYPE_EMPTY) {
            convert(holder, data.get(position));
        }
    }
}
