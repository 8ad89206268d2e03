/*
 * Rx function run after a successful re-login. It sets tokenPending on the handler, puts the
 * password and userType used for the request back onto the returned user info, and saves it to
 * UserSession, where login reads them next time. It then emits true so that retryWhen
 * resubscribes.
 */
package com.cloud.api.proxy;

import com.cloud.api.UserSession;
import com.cloud.api.bean.LoginInfo;

import rx.Observable;
import rx.functions.Func1;

class LoginFunc implements Func1 {
	final AuthInvocationHandler handler;
	final String password;
	final int userType;

	LoginFunc(AuthInvocationHandler handler, String password, int userType) {
		this.handler = handler;
		this.password = password;
		this.userType = userType;
	}

	@Override
	public Object call(Object o) {
		return saveLoginInfo((LoginInfo) o);
	}

	public Observable<?> saveLoginInfo(LoginInfo loginInfo) {
		handler.tokenPending = true;
		loginInfo.getUserInfo().setPassword(password);
		loginInfo.getUserInfo().setUserType(userType);
		UserSession.getInstance(handler.context).saveLoginInfo(loginInfo);
		return Observable.just(true);
	}
}
