package com.c.a.adapter.span;

import android.support.v7.widget.GridLayoutManager;

/**
 * The type Wrapped span size lookup.
 */
final class WrappedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * The span size callback.
     */
    final GridSpanHelper.SpanSizeCallback spanSizeCallback;

    /**
     * The Grid layout manager.
     */
    final GridLayoutManager gridLayoutManager;

    /**
     * The Def span size lookup.
     */
    final GridLayoutManager.SpanSizeLookup defSpanSizeLookup;

    /**
     * Instantiates a new Wrapped span size lookup.
     *
     * @param spanSizeCallback   the span size callback
     * @param gridLayoutManager  the grid layout manager
     * @param defSpanSizeLookup  the def span size lookup
     */
    WrappedSpanSizeLookup(final GridSpanHelper.SpanSizeCallback spanSizeCallback, final GridLayoutManager gridLayoutManager, final GridLayoutManager.SpanSizeLookup defSpanSizeLookup) {
        this.spanSizeCallback = spanSizeCallback;
        this.gridLayoutManager = gridLayoutManager;
        this.defSpanSizeLookup = defSpanSizeLookup;
    }

    @Override
    public int getSpanSize(final int position) {
        return spanSizeCallback.getSpanSize(gridLayoutManager, defSpanSizeLookup, position);
    }
}
