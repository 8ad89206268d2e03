/*
 * Opens the feedback screen on a click: it builds an explicit intent for FeedbackActivity from the
 * hosting activity of the MoreFragment it was given and starts it through that fragment.
 */
package com.fenvevex.merchant.more;

import android.content.Intent;
import android.view.View;

import com.fenvevex.merchant.more.feedback.FeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    FeedbackClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
        fragment.startActivity(intent);
    }
}
