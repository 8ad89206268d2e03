/*
 * Wraps another RecyclerView adapter. When an empty view or layout is configured and the wrapped
 * adapter reports zero items, it shows a single placeholder row instead. Every callback first asks
 * shouldShowEmpty, so the item count, view type, holder creation and binding switch together.
 * Otherwise each call is forwarded to the inner adapter unchanged. On attach it installs a span
 * callback so the placeholder fills a grid row, and on window attach it marks the placeholder
 * full-span in staggered grids.
 */
package com.c.a.adapter.empty;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.c.a.adapter.holder.CommonViewHolder;
import com.c.a.adapter.span.GridSpanHelper;

/**
 * 当RecyclerView中没有数据,显示emptyView而不是普通的item
 * innerAdapter#getItemCount()==0的时候会显示emptyView
 */
public class EmptyViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter innerAdapter;

    private View emptyView;

    private int emptyLayoutId;

    /**
     * Instantiates a new Empty view adapter.
     *
     * @param innerAdapter the inner adapter
     */
    public EmptyViewAdapter(final RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    /**
     * Should show empty boolean.
     *
     * @return the boolean
     */
    final boolean shouldShowEmpty() {
        // Both conditions matter: with no empty view or layout set, an empty inner adapter yields
        // zero rows, not a placeholder. The inner count is re-read on every call, so the switch
        // tracks the inner data without extra state.
        return (emptyView != null || emptyLayoutId != 0) && innerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        // Example: with an empty view set, an inner count of 0 gives 1 row, while an inner count
        // of 5 gives 5.
        return shouldShowEmpty() ? 1 : innerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // A supplied view takes precedence over the layout id. The placeholder holder is never
        // bound, so its content comes only from that view or layout.
        return shouldShowEmpty() ? emptyView != null ? CommonViewHolder.fromView(parent.getContext(), emptyView) :
                CommonViewHolder.fromLayout(parent.getContext(), parent, emptyLayoutId) : innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        GridSpanHelper.attachSpanSize(innerAdapter, recyclerView, new EmptyViewSpanSizeCallback(this));
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        if (shouldShowEmpty()) {
            // Staggered grids have no span lookup, so the placeholder is stretched through its
            // layout params instead.
            GridSpanHelper.applyFullSpan(holder);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // The placeholder uses one fixed view type, so its holder is pooled apart from the inner
        // adapter's types as long as those never use this value.
        return shouldShowEmpty() ? Integer.MAX_VALUE - 1 : innerAdapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The placeholder row has no item behind it, so binding is skipped rather than forwarded.
        if (!shouldShowEmpty()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    /**
     * Sets empty view.
     *
     * @param emptyView the empty view
     */
    public void setEmptyView(final View emptyView) {
        this.emptyView = emptyView;
    }
}
