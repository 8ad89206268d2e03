package com.fenvevex.merchant.video;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

class CaptureUpdateTask implements Runnable {

    final VideoListFragment fragment;
    final int position;
    final String url;

    CaptureUpdateTask(VideoListFragment fragment, int position, String url) {
        this.fragment = fragment;
        this.position = position;
        this.url = url;
    }

    @Override
    public void run() {
        SimpleDraweeView capture = (SimpleDraweeView) fragment.recyclerView.findViewWithTag(position);
        if (capture != null) {
            capture.setImageURI(Uri.parse(url));
        }
        fragment.captureUrls.put(position, url);
    }
}
