/*
 * Base presenter for request-driven screens. It holds its view through a weak reference and
 * collects RxJava subscriptions in a CompositeSubscription that attachView creates and
 * unsubscribeAll cancels. It builds ApiSubscriber instances that report back to a RequestView, and
 * maps errors to the view's error callbacks. The owning screen calls attachView on resume,
 * unsubscribeAll on pause, and detachView when destroyed.
 */
package com.fenvevex.merchant.common.base;

import android.content.Context;

import com.cloud.api.CloudApiClient;
import com.cloud.api.error.ApiException;
import com.cloud.api.error.NoNetworkException;

import java.lang.ref.WeakReference;

import org.apache.log4j.Logger;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T> {

    static final Logger logger = Logger.getLogger(BasePresenter.class);

    /**
     * Weak, so a presenter that outlives its screen does not keep the view in memory.
     */
    private WeakReference<T> viewRef;
    /**
     * Null until the first attachView; unsubscribeAll, hasUnsubscribed and addSubscription
     * therefore need attachView to have run first.
     */
    private CompositeSubscription subscriptions;
    private Context context;
    protected final CloudApiClient api;

    public BasePresenter(Context context) {
        this.context = context;
        api = CloudApiClient.getInstance(context);
    }

    /**
     * 获取一个弱引用指向View对象，并且初始化所有订阅对象
     */
    protected void attachView(T view) {
        viewRef = new WeakReference<T>(view);
        subscriptions = new CompositeSubscription();
    }

    /**
     * 取消指向View对象的弱引用
     */
    protected void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 获取View对象
     */
    public T getView() {
        // Returns null before attachView, after detachView, or once the view has been
        // garbage-collected, so callers must check the result.
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * 停止接收Response Callback
     */
    protected void unsubscribeAll() {
        subscriptions.unsubscribe();
    }

    /**
     * 判断当前是否已经unSubscribed
     */
    protected boolean hasUnsubscribed(){
        return subscriptions.isUnsubscribed();
    }

    /**
     * 创建一个Subscriber
     */
    protected <T> Subscriber createSubscriber(Action1<? super T> onNextAction, final RequestView view, boolean silentFailure) {
        // The subscriber is not added to subscriptions here; pass the Subscription returned by
        // subscribe() to addSubscription so that unsubscribeAll can reach it.
        return new ApiSubscriber(this, view, silentFailure, onNextAction);
    }

    /**
     * 显示错误信息
     */
    public void handleError(final RequestView view, Throwable e) {
        // ApiException shows the server message, NoNetworkException a network notice, and any other
        // error a generic message.
        if (e instanceof ApiException) {
            view.showErrorMessage(((ApiException) e).getMsg());
        } else if (e instanceof NoNetworkException) {
            view.showNetworkError();
        } else {
            view.showUnknownError();
        }
    }

    /**
     * 添加新的Subscription
     */
    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public Context getContext() {
        return context;
    }
}
