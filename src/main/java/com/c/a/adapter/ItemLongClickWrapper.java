package com.c.a.adapter;

import android.view.View;

import com.c.a.adapter.holder.CommonViewHolder;

/**
 * Item long click wrapper
 * item长按事件的内部封装代理类
 */
class ItemLongClickWrapper implements View.OnLongClickListener {

    final BaseRecyclerAdapter owner;

    final CommonViewHolder holder;

    /**
     * Instantiates a new Item long click wrapper.
     *
     * @param owner  the owner
     * @param holder the holder
     */
    ItemLongClickWrapper(final BaseRecyclerAdapter owner, final CommonViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View v) {
        boolean longClick = false;
        if (owner.itemClickListener != null) {
            final int adapterPosition = holder.getAdapterPosition();
            longClick = owner.itemClickListener.onItemLongClick(v, holder, adapterPosition);
        }
        return longClick;
    }
}
