package com.cloud.api.proxy;

import com.cloud.api.error.LoginExpiredException;

import f.c.d_2;
import f.h_2;

class ReLoginOnErrorFunc implements d_2 {
	final RetryOnErrorFunc parent;

	ReLoginOnErrorFunc(RetryOnErrorFunc parent) {
		this.parent = parent;
	}

	@Override
	public Object call(Object o) {
		return handleError((Throwable) o);
	}

	public h_2<?> handleError(Throwable t) {
		// Only LoginExpiredException leads to a re-login; any other error is handed to h_2.a
		// unchanged.
		if (t instanceof LoginExpiredException) {
			return parent.outer.login();
		}
		return h_2.a(t);
	}
}
