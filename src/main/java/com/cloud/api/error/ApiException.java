/*
 * Unchecked error carrying code and msg; msg isn't passed to the superclass, so getMessage()
 * returns null.
 */
package com.cloud.api.error;

public class ApiException extends RuntimeException {
	public Integer code;
	public String msg;

	public ApiException(Integer code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
