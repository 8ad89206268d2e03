package com.c.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.c.a.adapter.holder.CommonViewHolder;

import java.util.List;

/**
 * 具有简单item布局的recyclerview adapter封装
 * T 数据类型
 */
public abstract class LayoutItemAdapter<T> extends BaseRecyclerAdapter<T> {

    protected int layoutId;

    protected List<T> items2;

    protected LayoutInflater inflater;

    protected Context context2;

    /**
     * Instantiates a new Layout item adapter.
     *
     * @param context  the context
     * @param layoutId the layout id
     * @param items    the list
     */
    public LayoutItemAdapter(final Context context, final int layoutId, final List<T> items) {
        super(context, items);
        this.context2 = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items2 = items;
        addItemDelegate(new LayoutItemDelegate<T>(this, layoutId));
    }

    /**
     * 适配封装
     * 逻辑复用
     *
     * @param holder    viewholder
     * @param t         数据实体bean
     * @param itemIndex item下标
     */
    protected abstract void convert(CommonViewHolder holder, T t, int itemIndex);

}
