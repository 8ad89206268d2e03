/*
 * Forwards a successful feedback send to the view. The response value is cast to Void and ignored,
 * so any success triggers onSubmitSuccess.
 */
package com.fenvevex.merchant.more.feedback;

class FeedbackSubmitCallback implements rx.functions.Action1 {
    final FeedbackPresenter presenter;

    FeedbackSubmitCallback(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object data) {
        onSubmitResult((Void) data);
    }

    public void onSubmitResult(Void aVoid) {
        presenter.getView().onSubmitSuccess();
    }

}
