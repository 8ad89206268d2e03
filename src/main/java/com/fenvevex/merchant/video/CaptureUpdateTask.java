/*
 * Runs on the UI thread to apply a fetched snapshot: it loads the URL into the image view tagged
 * with the park id and caches the URL so rows bound later reuse it.
 */
package com.fenvevex.merchant.video;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

class CaptureUpdateTask implements Runnable {

    final VideoListFragment fragment;
    final int parkId;
    final String url;

    CaptureUpdateTask(VideoListFragment fragment, int parkId, String url) {
        this.fragment = fragment;
        this.parkId = parkId;
        this.url = url;
    }

    @Override
    public void run() {
        SimpleDraweeView capture = (SimpleDraweeView) fragment.recyclerView.findViewWithTag(parkId);
        // The tagged view is absent when the row is off screen, yet the URL is still cached.
        if (capture != null) {
            capture.setImageURI(Uri.parse(url));
        }
        fragment.captureUrls.put(parkId, url);
    }
}
