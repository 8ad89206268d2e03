/*
 * Submits the feedback on a click by passing the field's current text, as a String, to the
 * fragment's presenter cast to FeedbackPresenter.
 */
package com.fenvevex.merchant.more.feedback;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    SubmitClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((FeedbackPresenter) fragment.presenter).submitFeedback(
                fragment.contentEditText.getText().toString());
    }
}
