package com.cloud.api;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The type Result transformer.
 */
class ResultTransformer implements Observable.Transformer {

    final RetrofitApiClient apiClient;

    /**
     * Instantiates a new Result transformer.
     *
     * @param apiClient the api client
     */
    ResultTransformer(final RetrofitApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Object call(final Object o) {
        return ((Observable) o).subscribeOn(Schedulers.io()).flatMap(new ResultMapper(this));
    }
}
