/*
 * Rebuilds each POST whose body is a FormBody so that it ends with the shared parameters; other
 * methods and body types pass through untouched.
 */
package com.cloud.api.sign;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把公共参数{@link SignParams}加入每个表单POST请求，之后
 * {@link SignInterceptor}连同这些参数一起签名
 *
 * @param <T> 公共参数类型
 */
public class SignWrapper<T extends SignParams> implements Interceptor {

    private final T signParams;

    public SignWrapper(T signParams) {
        this.signParams = signParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("POST") && request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            FormBody.Builder formBuilder = new FormBody.Builder();
            Map<String, String> params = signParams.getParams();
            for (int i = 0; i < formBody.size(); i++) {
                // Existing fields are copied with addEncoded so their already-encoded names and
                // values are not encoded twice.
                formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                // add encodes the shared values; a shared name already in the form is appended
                // again, not replaced, giving a duplicate field.
                formBuilder.add(param.getKey(), param.getValue());
            }
            request = request.newBuilder().post(formBuilder.build()).build();
        }
        return chain.proceed(request);
    }
}
