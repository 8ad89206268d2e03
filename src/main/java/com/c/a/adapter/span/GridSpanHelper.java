package com.c.a.adapter.span;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * 用于RecyclerView在网格布局下调整item所占的span
 */
public class GridSpanHelper {

    /**
     * Attach span size.
     *
     * @param adapter           the adapter
     * @param recycler          the recycler
     * @param spanSizeCallback the span size callback
     */
    public static void attachSpanSize(final RecyclerView.Adapter adapter, final RecyclerView recycler, final SpanSizeCallback spanSizeCallback) {
        adapter.onAttachedToRecyclerView(recycler);
        final RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            final GridLayoutManager.SpanSizeLookup wrapSpanSizeLookup = new WrappedSpanSizeLookup(spanSizeCallback, gridLayoutManager, spanSizeLookup) ;
            gridLayoutManager.setSpanSizeLookup(wrapSpanSizeLookup);
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * Apply full span.
     *
     * @param holder the holder
     */
    public static void applyFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    /**
     * The interface Span size callback.
     */
    public interface SpanSizeCallback {
        /**
         * Gets span size.
         *
         * @param layoutManager   the layout manager
         * @param defSizeLookup the def size lookup
         * @param position      the position
         * @return the span size
         */
        int getSpanSize(GridLayoutManager layoutManager,
                        GridLayoutManager.SpanSizeLookup defSizeLookup,
                        int position);
    }
}
