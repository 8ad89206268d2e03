/*
 * Dynamic-proxy handler that wraps each call on the target API object in an RxJava pipeline that
 * logs in again and retries when the session has expired. InvokeFunc runs the real method, and
 * retryWhen passes errors through RetryOnErrorFunc to ReLoginOnErrorFunc, which calls login only
 * for LoginExpiredException. LoginFunc saves the login result and sets tokenPending. On the
 * resubscribed attempt, injectToken then puts the new token into the call's "token" field and
 * clears the flag.
 */
package com.cloud.api.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudApiClient;
import com.cloud.api.UserSession;
import com.cloud.api.bean.UserInfo;
import com.hikvision.common.util.DeviceUtils;

import rx.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import retrofit2.http.Field;

public class AuthInvocationHandler implements InvocationHandler {
	final Context context;
	Object target;
	private ApiClient apiFactory;
	boolean tokenPending;

	public AuthInvocationHandler(Context context, Object target, ApiClient apiFactory) {
		this.target = target;
		this.apiFactory = apiFactory;
		this.context = context;
	}

	@Override
	public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
		// The target runs inside flatMap, so each retry resubscribes and invokes the target method
		// again with the same args array, which injectToken may have changed.
		return Observable.just(null).flatMap(new InvokeFunc(this, method, args))
				       .retryWhen(new RetryOnErrorFunc(this));
	}

	final Observable<?> login() {
		synchronized (AuthInvocationHandler.class) {
			UserInfo userInfo = UserSession.getInstance(context).getUserInfo();
			final String userName = userInfo.getUserName();
			final String password = userInfo.getPassword();
			final int userType = userInfo.getUserType();
			String locateCity = "";
			// locateCity is sent only for userType 1; other user types send an empty string.
			if (userType == 1) {
				locateCity = UserSession.getInstance(context).getLocateCity();
			}
			return CloudApiClient.getInstance(context)
					       .login(userName, password, locateCity, userType, 2, DeviceUtils.getDeviceId(context), DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel())
					       .flatMap(new LoginFunc(this, password, userType));
		}
	}

	// Replaces the "token" form field of the call with the freshly obtained token after a re-login
	final void injectToken(Method method, Object[] args) {
		if (tokenPending && !TextUtils.isEmpty(UserSession.getInstance(context).getToken())) {
			Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();
			if (parameterAnnotationsArray != null && parameterAnnotationsArray.length > 0) {
				for (int i = 0; i < parameterAnnotationsArray.length; i++) {
					for (Annotation paramAnnotation : parameterAnnotationsArray[i]) {
						if (paramAnnotation instanceof Field) {
							if ("token".equals(((Field) paramAnnotation).value())) {
								args[i] = UserSession.getInstance(context).getToken();
							}
						}
					}
				}
			}
			tokenPending = false;
		}
	}
}
