package com.cloud.api.sign;

import android.text.TextUtils;

import com.cloud.api.util.SignUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ag;
import okhttp3.al;
import okhttp3.u;
import okhttp3.z;

/**
 * Adds sr, ts, appId and sign fields to POST requests whose body is u; every other request passes
 * through unchanged.
 */
public class SignInterceptor implements z {
    @Override
    public al intercept(z.a_2 chain) throws IOException {
        ag request = chain.request();
        if (request.b().equals("POST") && request.d() instanceof u) {
            u.a_2 formBuilder = new u.a_2();
            u formBody = (u) request.d();
            Map<String, String> map = new HashMap<>();

            // Copy every form field except an existing signature; the decoded values feed the signature
            for (int i = 0; i < formBody.a(); i++) {
                if (!TextUtils.equals("sign", formBody.a(i))) {
                    formBuilder.b(formBody.a(i), formBody.b(i));
                    map.put(formBody.a(i), URLDecoder.decode(formBody.b(i), "UTF-8"));
                }
            }

            // sr and ts go both into the signed map and into the rebuilt body, so the server
            // receives exactly the values that were signed.
            String sr = String.valueOf(SignUtils.getSr());
            String ts = String.valueOf(System.currentTimeMillis());
            map.put("sr", sr);
            map.put("ts", ts);
            map.put("appId", "YOUR_APP_ID");

            String sign = null;
            try {
                sign = SignUtils.sign(map);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // When signing yields null or empty, "no_sign" is sent, so the sign field is always
            // present.
            if(TextUtils.isEmpty(sign)) {
                sign = "no_sign";
            }
            // Any sign field from the original body was skipped above, so only this one is sent.
            formBody = formBuilder.b("sr", sr).b("ts", ts).b("appId", "YOUR_APP_ID").b("sign", sign).a();
            request = request.e().a(formBody).a();
        }

        return chain.proceed(request);
    }
}
