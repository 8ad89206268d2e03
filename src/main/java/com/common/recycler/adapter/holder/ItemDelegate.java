package com.common.recycler.adapter.holder;

import com.c.a.adapter.holder.CommonViewHolder;

/**
 * 适配器item代理：一种item类型的布局、匹配条件和数据绑定.
 *
 * @param <T> the type parameter
 */
public interface ItemDelegate<T> {

    /**
     * Gets item view layout id.
     *
     * @return 该类型item的布局id
     */
    int getItemViewLayoutId();

    /**
     * Is for view type boolean.
     *
     * @param item     数据实体
     * @param position item下标
     * @return 该代理是否处理这个item
     */
    boolean isForViewType(T item, int position);

    /**
     * 把数据绑定到view holder.
     *
     * @param holder   the holder
     * @param item     数据实体
     * @param position item下标
     */
    void convert(CommonViewHolder holder, T item, int position);
}
