package com.common.recycler.adapter.holder;

import android.util.SparseArray;

import com.c.a.adapter.holder.CommonViewHolder;

/**
 * item代理管理：按添加顺序给每个代理分配view类型，并把绑定分发给匹配的代理.
 *
 * @param <T> the type parameter
 */
public class ItemDelegateManager<T> {

    private final SparseArray<ItemDelegate<T>> delegates = new SparseArray<>();

    /**
     * 添加代理，view类型为添加前的代理个数.
     *
     * @param delegate the delegate
     */
    public void addDelegate(ItemDelegate<T> delegate) {
        delegates.put(delegates.size(), delegate);
    }

    /**
     * Gets delegates count.
     *
     * @return 代理个数
     */
    public int getDelegatesCount() {
        return delegates.size();
    }

    /**
     * 第一个处理该item的代理的view类型.
     *
     * @param item     数据实体
     * @param position item下标
     * @return view类型
     */
    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemDelegate matches the item at position " + position);
    }

    /**
     * Gets item delegate.
     *
     * @param viewType view类型
     * @return 该类型的代理
     */
    public ItemDelegate<T> getItemDelegate(int viewType) {
        return delegates.get(viewType);
    }

    /**
     * 用第一个处理该item的代理绑定数据.
     *
     * @param holder   the holder
     * @param item     数据实体
     * @param position item下标
     */
    public void convert(CommonViewHolder holder, T item, int position) {
        getItemDelegate(getItemViewType(item, position)).convert(holder, item, position);
    }
}
