/*
 * retryWhen handler: each error goes to ReLoginOnErrorFunc, so an emitted login result triggers a
 * retry, while any other error ends the stream.
 */
package com.cloud.api.proxy;

import rx.Observable;
import rx.functions.Func1;

class RetryOnErrorFunc implements Func1 {
	final AuthInvocationHandler handler;

	RetryOnErrorFunc(AuthInvocationHandler handler) {
		this.handler = handler;
	}

	@Override
	public Object call(Object o) {
		return retryOnError((Observable) o);
	}

	public Observable<?> retryOnError(Observable<? extends Throwable> observable) {
		return observable.flatMap(new ReLoginOnErrorFunc(this));
	}
}
