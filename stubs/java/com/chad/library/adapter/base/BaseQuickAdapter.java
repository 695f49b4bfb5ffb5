/*
 * Stand-in for BaseRecyclerViewAdapterHelper's adapter (com.chad.library, 2.x API), which no
 * registry serves for the support library: the members the app calls, written from its calls.
 * Rows come from one layout bound by convert; a header, an empty view (while there is no data)
 * and a load-more footer (loading, failed - tap to retry, or no more) are extra rows.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    private static final int EMPTY_VIEW = 0x555;
    private static final int LOAD_IDLE = 0, LOADING = 1, LOAD_FAIL = 2, LOAD_END = 3;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private LinearLayout headerLayout;
    private View emptyView;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable;
    private int loadState = LOAD_IDLE;
    private RequestLoadMoreListener loadMoreListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
        return headerLayout.getChildCount() - 1;
    }

    public int getHeaderLayoutCount() {
        // Unlike the library, which counts the header whenever it has children, this stub drops
        // the header while the empty view shows, so positions given to remove and to the listeners
        // carry no header offset then.
        return headerLayout == null || showingEmpty() ? 0 : 1;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Binding twice is not checked here, whereas the library throws when the adapter is
        // already bound to a RecyclerView.
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** Asks the listener for the next page when the last row is shown. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreEnable = true;
        this.recyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        setLoadState(LOAD_IDLE);
    }

    public void loadMoreFail() {
        setLoadState(LOAD_FAIL);
    }

    public void loadMoreEnd() {
        setLoadState(LOAD_END);
    }

    private void setLoadState(int state) {
        loadState = state;
        notifyDataSetChanged();
    }

    private boolean showingEmpty() {
        return emptyView != null && mData.isEmpty();
    }

    private int getFooterCount() {
        // The library keeps a load-more row while idle too, showing its default view, and asks for
        // more when that row is bound. Here the footer exists only in the loading, failed or ended
        // state. The request fires instead when the last data row is bound.
        return loadMoreEnable && loadMoreListener != null && loadState != LOAD_IDLE && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (showingEmpty()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showingEmpty()) {
            return EMPTY_VIEW;
        }
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        return index < mData.size() ? 0 : LOADING_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            view = detach(headerLayout);
        } else if (viewType == EMPTY_VIEW) {
            view = detach(emptyView);
        } else if (viewType == LOADING_VIEW) {
            // A plain TextView with fixed texts stands in for the library's inflated load-more
            // layout.
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        }
        // The holder is always a plain BaseViewHolder cast to K, whereas the library creates an
        // instance of the K subclass by reflection. An adapter declaring its own holder type gets
        // a plain BaseViewHolder here.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(
                            BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        } else if (viewType == LOADING_VIEW) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadState == LOAD_FAIL) {
                        requestMore();
                    }
                }
            });
        }
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            ((TextView) holder.itemView).setText(loadState == LOADING ? "正在加载…"
                    : loadState == LOAD_FAIL ? "加载失败，点击重试" : "没有更多了");
        } else if (viewType == 0) {
            int index = position - getHeaderLayoutCount();
            convert(holder, mData.get(index));
            if (index == mData.size() - 1 && loadMoreEnable && loadMoreListener != null && loadState == LOAD_IDLE) {
                requestMore();
            }
        }
    }

    private void requestMore() {
        loadState = LOADING;
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                loadMoreListener.onLoadMoreRequested();
            }
        };
        if (recyclerView != null) {
            recyclerView.post(ask);
        } else {
            ask.run();
        }
    }

    void onChildClick(BaseViewHolder holder, View view) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
        }
    }
}
