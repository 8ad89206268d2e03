/*
 * Wraps one shared Gson for Retrofit: each body type gets a Gson TypeAdapter, used by
 * JsonResponseBodyConverter for responses and by JsonRequestBodyConverter for requests. Neither
 * override returns null, so Retrofit takes this factory for any body type before factories added
 * after it.
 */
package com.cloud.api.converter;

import com.cloud.api.json.JsonRequestBodyConverter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 使用Gson的转换器工厂：响应体解析为{@link com.cloud.api.response.ApiResponse}等类型，
 * 请求体通过{@link JsonRequestBodyConverter}写为JSON
 */
public final class JsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * 创建工厂
     *
     * @return the json converter factory
     */
    public static JsonConverterFactory create() {
        // A default Gson has no custom adapters or naming policy, so JSON keys must match field
        // names exactly.
        return new JsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // TypeToken.get keeps generic arguments, so ApiResponse<LoginInfo> gets an adapter that
        // also builds the LoginInfo inside data.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }
}
