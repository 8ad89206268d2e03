/*
 * Declares the single success callback the feedback view adds to RequestView's request-state
 * callbacks.
 */
package com.fenvevex.merchant.more.feedback;

import com.fenvevex.merchant.common.base.RequestView;

/**
 * 意见反馈
 */
public class FeedbackContract {

    interface FeedbackView extends RequestView {

        void onSubmitSuccess();

    }
}
