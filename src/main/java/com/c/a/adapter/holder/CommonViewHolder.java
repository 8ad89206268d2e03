package com.c.a.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 使用SparseArray存储view.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private View rootView;

    private SparseArray<View> views;

    /**
     * Instantiates a new Common view holder.
     *
     * @param context  the context
     * @param rootView the root view
     */
    public CommonViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
        this.views = new SparseArray<>();
    }

    /**
     * From view common view holder.
     *
     * @param context the context
     * @param view    the view
     * @return the common view holder
     */
    public static CommonViewHolder fromView(Context context, View view) {
        return new CommonViewHolder(context, view);
    }

    /**
     * From layout common view holder.
     *
     * @param context  the context
     * @param parent   the parent
     * @param layoutId the layout id
     * @return the common view holder
     */
    public static CommonViewHolder fromLayout(Context context, ViewGroup parent, int layoutId) {
        final View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    /**
     * Gets view from cache.
     *
     * @param <T>    the type parameter
     * @param viewId the view id
     * @return the view
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Gets root view.
     *
     * @return the root view
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 设置文本
     *
     * @param viewId 控件表示
     * @param text   文本
     * @return common view holder
     */
    public CommonViewHolder setText(final int viewId, final String text) {
        final TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 设置字体颜色
     *
     * @param viewId 控件标识符
     * @param color  颜色值
     * @return common view holder
     */
    public CommonViewHolder setTextColor(final int viewId, final int color) {
        final TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    /**
     * 设置控件是否可见
     *
     * @param viewId    控件标识符
     * @param isVisible 可见性标识
     * @return common view holder
     */
    public CommonViewHolder setVisible(final int viewId, final boolean isVisible) {
        final View view = getView(viewId);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置控件的Tag 注意：让控件的Tag的类型为Object
     *
     * @param viewId    控件标识符
     * @param object    object
     * @return common view holder
     */
    public CommonViewHolder setTag(final int viewId, final Object object) {
        final View view = getView(viewId);
        view.setTag(object);
        return this;
    }


}
