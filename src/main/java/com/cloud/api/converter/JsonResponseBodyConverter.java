/*
 * Reads a response body with a Gson adapter and throws LoginExpiredException instead of returning
 * when the result is an ApiResponse with code 1002; the body is closed whether parsing succeeds or
 * fails.
 */
package com.cloud.api.converter;

import com.cloud.api.error.LoginExpiredException;
import com.cloud.api.response.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 用Gson解析响应体。服务器返回token未知或过期(1002)时抛出{@link LoginExpiredException}，
 * 使重新登录的代理在调用内部收到该异常
 */
final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            if (result instanceof ApiResponse) {
                ApiResponse<?> response = (ApiResponse<?>) result;
                // The null test avoids unboxing a missing code. Only the login-expired code throws
                // here; other failure codes return normally for callers to check with isSuccess.
                if (response.getCode() != null && response.getCode() == ApiResponse.CODE_LOGIN_EXPIRED) {
                    throw new LoginExpiredException(response.getCode(), response.getMsg());
                }
            }
            return result;
        } finally {
            value.close();
        }
    }
}
