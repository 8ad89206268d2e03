package com.c.a.adapter;

import android.view.View;

import com.c.a.adapter.holder.CommonViewHolder;

/**
 * Item click wrapper
 * item点击事件的内部封装代理类
 */
class ItemClickWrapper implements View.OnClickListener {

    final BaseRecyclerAdapter owner;

    final CommonViewHolder holder;

    /**
     * Instantiates a new Item click wrapper.
     *
     * @param owner  the owner
     * @param holder the holder
     */
    ItemClickWrapper(final BaseRecyclerAdapter owner, final CommonViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (owner.itemClickListener != null) {
            final int adapterPosition = holder.getAdapterPosition();
            owner.itemClickListener.onItemClick(v, holder, adapterPosition);
        }
    }
}
