package com.fenvevex.merchant.more.feedback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the submit button only while the feedback text is not empty.
 */
class ContentTextWatcher implements TextWatcher {
    final FeedbackFragment fragment;

    ContentTextWatcher(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is looked up after the watcher is added, so it may still be null here.
        if (fragment.submitButton != null) {
            fragment.submitButton.setEnabled(!TextUtils.isEmpty(s));
        }
    }
}
