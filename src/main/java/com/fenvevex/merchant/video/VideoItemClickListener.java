package com.fenvevex.merchant.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class VideoItemClickListener implements com.c.a.a.c_2.a_2 {

    final VideoListFragment fragment;

    VideoItemClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View v, RecyclerView.ViewHolder holder, int position) {
        ((VideoListPresenter) fragment.presenter).openRealPlay(position);
    }

    @Override
    public boolean b(View v, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
