/*
 * Turns a decoded ApiResponse into an Rx emission. A successful response emits its data and then
 * completes; a failed one emits an ApiException built from its code and message, with no
 * completion.
 */
package com.cloud.api;

import com.cloud.api.error.ApiException;
import com.cloud.api.response.ApiResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * 结果SUBSCRIBE
 *
 * @param <T> the type parameter
 */
class ResultOnSubscribe<T> implements Observable.OnSubscribe {

    final RetrofitApiClient apiClient;

    final ApiResponse result;

    ResultOnSubscribe(final RetrofitApiClient apiClient, final ApiResponse result) {
        this.apiClient = apiClient;
        this.result = result;
    }

    @Override
    public void call(final Object subscriber) {
        emitResult((Subscriber) subscriber);
    }

    /**
     * Emit result.
     *
     * @param subscriber the subscriber
     */
    public void emitResult(final Subscriber subscriber) {
        // Each emission checks isUnsubscribed, so a subscriber that left while the response was in
        // flight receives nothing further.
        if (result.isSuccess()) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(result.getData());
            }
        } else {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(new ApiException(result.getCode(), result.getMsg()));
            }
            // Returning here keeps onCompleted from following onError, which the Rx contract
            // forbids.
            return;
        }
        if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }
}
