package com.cloud.api;

import com.cloud.api.response.ApiResponse;

import rx.functions.Func1;

/**
 * 将服务器返回结果映射为接口的返回结果。若成功就只返回结果，若不成功则抛出异常
 */
class ResultMapper implements Func1 {

    /**
     * The Transformer.
     */
    final ResultTransformer transformer;

    /**
     * Instantiates a new Result mapper.
     *
     * @param transformer the transformer
     */
    ResultMapper(final ResultTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public Object call(final Object t) {
        return transformer.apiClient.toObservable((ApiResponse) t);
    }
}
