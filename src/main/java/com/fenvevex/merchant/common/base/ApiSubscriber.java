/*
 * Receives the outcome of one API request for a presenter: each result or error first hides the
 * view's loading indicator. Results reach onNextAction only while still subscribed. Errors go to
 * BasePresenter.handleError unless silent, and are logged in every case.
 */
package com.fenvevex.merchant.common.base;

import com.hikvision.common.logging.Log4J;

import rx.Subscriber;
import rx.functions.Action1;

class ApiSubscriber extends Subscriber {
    final BasePresenter presenter;
    final RequestView view;
    final boolean silent;
    final Action1 onNextAction;

    ApiSubscriber(BasePresenter presenter, RequestView view, boolean silent, Action1 onNextAction) {
        this.presenter = presenter;
        this.view = view;
        this.silent = silent;
        this.onNextAction = onNextAction;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        view.hideLoading();
        if (!silent) {
            presenter.handleError(view, e);
        }
        BasePresenter.logger.fatal(Log4J.getErrorInfoFromException(e));
    }

    @Override
    public void onNext(Object o) {
        view.hideLoading();
        if (!isUnsubscribed()) {
            onNextAction.call(o);
        }
    }
}
