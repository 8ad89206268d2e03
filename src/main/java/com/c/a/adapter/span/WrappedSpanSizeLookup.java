package com.c.a.adapter.span;

import android.support.v7.widget.GridLayoutManager;

/**
 * The type Wrapped span size lookup.
 */
final class WrappedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * The Ft span size callback.
     */
    final GridSpanHelper.SpanSizeCallback ftSpanSizeCallback;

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
     * @param ftSpanSizeCallback the ft span size callback
     * @param gridLayoutManager  the grid layout manager
     * @param defSpanSizeLookup  the def span size lookup
     */
    WrappedSpanSizeLookup(final GridSpanHelper.SpanSizeCallback ftSpanSizeCallback, final GridLayoutManager gridLayoutManager, final GridLayoutManager.SpanSizeLookup defSpanSizeLookup) {
        this.ftSpanSizeCallback = ftSpanSizeCallback;
        this.gridLayoutManager = gridLayoutManager;
        this.defSpanSizeLookup = defSpanSizeLookup;
    }

    @Override
    public int getSpanSize(final int position) {
        return ftSpanSizeCallback.getSpanSize(gridLayoutManager, defSpanSizeLookup, position);
    }
}
