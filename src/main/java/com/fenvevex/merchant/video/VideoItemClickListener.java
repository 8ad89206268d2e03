/*
 * Turns a tap on a video row into a live play request by passing the row position to the
 * fragment's presenter, which looks up that lot's monitors; long presses are not consumed.
 */
package com.fenvevex.merchant.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class VideoItemClickListener implements com.c.a.adapter.BaseRecyclerAdapter.ItemClickListener {

    final VideoListFragment fragment;

    VideoItemClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        ((VideoListPresenter) fragment.presenter).openRealPlay(position);
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
