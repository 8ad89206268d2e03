/*
 * Rx function that makes one real call on the proxied target, first injecting a pending token, and
 * returns the target's Observable.
 */
package com.cloud.api.proxy;

import rx.Observable;
import rx.functions.Func1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class InvokeFunc implements Func1 {
	final Method method;
	final Object[] args;
	final AuthInvocationHandler handler;

	InvokeFunc(AuthInvocationHandler handler, Method method, Object[] args){
		this.handler = handler;
		this.method = method;
		this.args = args;
	}

	@Override
	public Object call(Object o) {
		return invokeTarget(o);
	}

	public Observable<?> invokeTarget(Object ignored) {
		try {
			if (handler.tokenPending) {
				handler.injectToken(method, args);
			}
			return (Observable<?>)method.invoke(handler.target, args);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			// Unwrapping the target exception lets retryWhen see the original error type, such as
			// LoginExpiredException, instead of the reflection wrapper.
			return Observable.error(e.getTargetException());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
}
