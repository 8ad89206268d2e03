/*
 * View callbacks used by ApiSubscriber and BasePresenter.handleError.
 */
package com.fenvevex.merchant.common.base;

public interface RequestView {
    void showErrorMessage(String msg);

    void hideLoading();

    void showLoading();

    void showUnknownError();

    void showNetworkError();
}
