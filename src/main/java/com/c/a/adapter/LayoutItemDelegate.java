package com.c.a.adapter;

import com.c.a.adapter.holder.CommonViewHolder;
import com.common.recycler.adapter.holder.ItemDelegate;

/**
 * 适配器item代理实现.
 *
 * @param <T> the type parameter
 */
class LayoutItemDelegate<T> implements ItemDelegate<T> {

    final LayoutItemAdapter<T> owner;

    final int layoutId;

    /**
     * Instantiates a new Layout item delegate.
     *
     * @param owner    the owner
     * @param layoutId the layout id
     */
    LayoutItemDelegate(final LayoutItemAdapter<T> owner, final int layoutId) {
        this.owner = owner;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewLayoutId() {
        return layoutId;
    }

    @Override
    public boolean isForViewType(final T item, final int position) {
        return true;
    }

    @Override
    public void convert(final CommonViewHolder holder, final T item, final int itemIndex) {
        owner.convert(holder, item, itemIndex);
    }
}
