package com.cloud.api.proxy;

import com.cloud.api.error.LoginExpiredException;

import rx.Observable;
import rx.functions.Func1;

class ReLoginOnErrorFunc implements Func1 {
	final RetryOnErrorFunc parent;

	ReLoginOnErrorFunc(RetryOnErrorFunc parent) {
		this.parent = parent;
	}

	@Override
	public Object call(Object o) {
		return handleError((Throwable) o);
	}

	public Observable<?> handleError(Throwable t) {
		// Only LoginExpiredException leads to a re-login; any other error is passed on
		// unchanged.
		if (t instanceof LoginExpiredException) {
			return parent.handler.login();
		}
		return Observable.error(t);
	}
}
