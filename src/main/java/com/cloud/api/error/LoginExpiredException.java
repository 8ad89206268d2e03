package com.cloud.api.error;

/**
 * Raised by the response converter when the server answers that the token is unknown or has
 * expired (code 1002); the re-login proxy then logs in again and repeats the call.
 */
public class LoginExpiredException extends ApiException {

	public LoginExpiredException(Integer code, String msg) {
		super(code, msg);
	}
}
