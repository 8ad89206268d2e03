/*
 * Turns any I/O failure from the rest of the call chain into NoNetworkException.
 */
package com.cloud.api;

import com.cloud.api.error.NoNetworkException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 连接服务器失败(无网络、无法连接、超时)时抛出{@link NoNetworkException}
 */
class NoNetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            // The original IOException stays reachable as the cause.
            throw new NoNetworkException(e);
        }
    }
}
