package com.cloud.api.proxy;

import f.c.d_2;
import f.h_2;

class RetryOnErrorFunc implements d_2 {
	final AuthInvocationHandler outer;

	RetryOnErrorFunc(AuthInvocationHandler outer) {
		this.outer = outer;
	}

	@Override
	public Object call(Object o) {
		return retryOnError((h_2) o);
	}

	/**
	 * Each error from the stream goes to ReLoginOnErrorFunc, which either starts a login or passes
	 * the error on.
	 */
	public h_2<?> retryOnError(h_2<? extends Throwable> observable) {
		return observable.a(new ReLoginOnErrorFunc(this));
	}
}
