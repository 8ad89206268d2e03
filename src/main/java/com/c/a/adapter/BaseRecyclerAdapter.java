package com.c.a.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.c.a.adapter.holder.CommonViewHolder;
import com.common.recycler.adapter.holder.ItemDelegate;
import com.common.recycler.adapter.holder.ItemDelegateManager;

import java.util.List;

/**
 * BaseRecyclerAdapter封装
 * 支持多种view类型
 * T 数据类型
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * The Context.
     */
    protected Context context;
    /**
     * The Items.
     */
    protected List<T> items;

    /**
     * 代理mannager
     */
    protected ItemDelegateManager delegateManager;


    protected ItemClickListener itemClickListener;

    /**
     * Instantiates a new Base recycler adapter.
     *
     * @param context the context
     * @param items   the items
     */
    public BaseRecyclerAdapter(final Context context, final List<T> items) {
        this.context = context;
        this.items = items;
        delegateManager = new ItemDelegateManager();
    }

    @Override
    public int getItemViewType(final int position) {
        return !hasItemDelegates() ? super.getItemViewType(position) : delegateManager.getItemViewType(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createCommonViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        convertItem((CommonViewHolder) holder, position);
    }

    /**
     * Create view holder common view holder.
     *
     * @param parent   the parent
     * @param viewType the view type
     * @return the common view holder
     */
    public CommonViewHolder createCommonViewHolder(final ViewGroup parent, final int viewType) {
        final ItemDelegate itemDelegate = delegateManager.getItemDelegate(viewType);
        int layoutId = itemDelegate.getItemViewLayoutId();
        final CommonViewHolder commonViewHolder = CommonViewHolder.fromLayout(context, parent, layoutId);
        onViewHolderCreated(commonViewHolder, commonViewHolder.getRootView());
        bindClickListeners(parent, commonViewHolder, viewType);
        return commonViewHolder;
    }

    /**
     * View holder created.
     *
     * @param holder   the holder
     * @param itemView the item view
     */
    public void onViewHolderCreated(final CommonViewHolder holder, final View itemView) {
        //容许子类重写
    }

    /**
     * Convert.
     *
     * @param holder the holder
     * @param item   the item
     */
    public void convert(final CommonViewHolder holder, final T item) {
        delegateManager.convert(holder, item, holder.getAdapterPosition());
    }

    /**
     * Is clickable boolean.
     *
     * @param viewType the view type
     * @return the boolean
     */
    protected boolean isClickable(final int viewType) {
        return true;
    }

    /**
     * Bind click listeners.
     *
     * @param parent   the parent
     * @param holder   the holder
     * @param viewType the view type
     */
    protected void bindClickListeners(final ViewGroup parent, final CommonViewHolder holder, final int viewType) {
        if (isClickable(viewType)) {
            holder.getRootView().setOnClickListener(new ItemClickWrapper(this, holder));
            holder.getRootView().setOnLongClickListener(new ItemLongClickWrapper(this, holder));
        }
    }

    /**
     * Convert item.
     *
     * @param holder   the holder
     * @param position the position
     */
    public void convertItem(CommonViewHolder holder, int position) {
        convert(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Add item delegate base recycler adapter.
     *
     * @param delegate the delegate
     * @return the base recycler adapter
     */
    public BaseRecyclerAdapter addItemDelegate(final ItemDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }

    /**
     * Has item delegates boolean.
     *
     * @return the boolean
     */
    protected boolean hasItemDelegates() {
        return delegateManager.getDelegatesCount() > 0;
    }

    /**
     * Sets item click listener.
     *
     * @param itemClickListener the item click listener
     */
    public void setItemClickListener(final ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 对外暴露的item点击事件
     */
    public interface ItemClickListener {

        /**
         * On item click.
         *
         * @param v         the v
         * @param holder    the holder
         * @param itemIndex the item index
         */
        void onItemClick(View v, RecyclerView.ViewHolder holder, int itemIndex);

        /**
         * On item long click boolean.
         *
         * @param v         the v
         * @param holder    the holder
         * @param itemIndex the item index
         * @return the boolean
         */
        boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int itemIndex);
    }
}
