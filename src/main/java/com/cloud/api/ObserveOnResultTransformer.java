package com.cloud.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Observe on result transformer.
 */
class ObserveOnResultTransformer implements Observable.Transformer {

    final RetrofitApiClient apiClient;

    /**
     * Instantiates a new Observe on result transformer.
     *
     * @param apiClient the api client
     */
    ObserveOnResultTransformer(final RetrofitApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Object call(final Object o) {
        return ((Observable) o).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).flatMap(new ObserveResultMapper(this));
    }
}
