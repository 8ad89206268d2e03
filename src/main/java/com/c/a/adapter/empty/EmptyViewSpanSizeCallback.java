/*
 * Supplies grid span sizes for EmptyViewAdapter. While the placeholder is shown, its single row
 * takes every span of the grid; otherwise the size comes from the grid's earlier lookup.
 */
package com.c.a.adapter.empty;

import android.support.v7.widget.GridLayoutManager;

import com.c.a.adapter.span.GridSpanHelper;

/**
 * 用于空布局的时候，调整span等
 */
class EmptyViewSpanSizeCallback implements GridSpanHelper.SpanSizeCallback {

    final EmptyViewAdapter emptyAdapter;

    EmptyViewSpanSizeCallback(EmptyViewAdapter emptyViewAdapter) {
        this.emptyAdapter = emptyViewAdapter;
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup defSizeLookup, int position) {
        if (emptyAdapter.shouldShowEmpty()) {
            return layoutManager.getSpanCount();
        } else {
            // The lookup captured at attach time may be null, in which case each item takes one
            // span.
            if (defSizeLookup != null) {
                return defSizeLookup.getSpanSize(position);
            } else {
                return 1;
            }
        }
    }
}
