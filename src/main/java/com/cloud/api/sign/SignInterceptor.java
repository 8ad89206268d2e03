/*
 * OkHttp interceptor that rebuilds form POST bodies so they carry a signature computed by
 * SignUtils over all fields. Values are URL-decoded for signing but copied still encoded into the
 * new body. The sr value from SignUtils and the millisecond timestamp ts are made once per request
 * and go both into the signed map and the body.
 */
package com.cloud.api.sign;

import android.text.TextUtils;

import com.cloud.api.util.SignUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds sr, ts, appId and sign fields to POST requests whose body is FormBody; every other request passes
 * through unchanged.
 */
public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("POST") && request.body() instanceof FormBody) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            Map<String, String> map = new HashMap<>();

            // Copy every form field except an existing signature; the decoded values feed the signature
            for (int i = 0; i < formBody.size(); i++) {
                // Skipping an incoming sign field leaves the request with exactly one sign, the
                // one added below. For duplicate names the map keeps the last value while the body
                // keeps all of them.
                if (!TextUtils.equals("sign", formBody.encodedName(i))) {
                    formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                    map.put(formBody.encodedName(i), URLDecoder.decode(formBody.encodedValue(i), "UTF-8"));
                }
            }

            String sr = String.valueOf(SignUtils.getSr());
            String ts = String.valueOf(System.currentTimeMillis());
            // Form fields already named sr, ts or appId are overwritten in the map here but stay
            // in the body alongside the added ones.
            map.put("sr", sr);
            map.put("ts", ts);
            map.put("appId", "YOUR_APP_ID");

            String sign = null;
            try {
                sign = SignUtils.sign(map);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // When signing throws or gives an empty result, the request is still sent, with sign
            // set to "no_sign".
            if(TextUtils.isEmpty(sign)) {
                sign = "no_sign";
            }
            formBody = formBuilder.addEncoded("sr", sr).addEncoded("ts", ts).addEncoded("appId", "YOUR_APP_ID").addEncoded("sign", sign).build();
            request = request.newBuilder().post(formBody).build();
        }

        return chain.proceed(request);
    }
}
