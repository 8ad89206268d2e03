package com.cloud.api;

import com.cloud.api.response.ApiResponse;

import rx.functions.Func1;

/**
 * Observe result mapper.
 */
class ObserveResultMapper implements Func1 {

    final ObserveOnResultTransformer transformer;

    /**
     * Instantiates a new Observe result mapper.
     *
     * @param transformer the transformer
     */
    ObserveResultMapper(final ObserveOnResultTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public Object call(final Object t) {
        return transformer.apiClient.toObservable((ApiResponse) t);
    }
}
