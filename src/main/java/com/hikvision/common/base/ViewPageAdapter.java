/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem attaches the view at
 * the position and returns it as the page key, isViewFromObject matches by identity, and
 * destroyItem detaches the view again.
 */
package com.hikvision.common.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组 View 为页面的 ViewPager 适配器.
 */
public class ViewPageAdapter extends PagerAdapter {

    private final List<View> viewList;

    /**
     * @param viewList 各页的 View, 顺序即页序
     */
    public ViewPageAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for one.
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
