package com.cloud.api.error;

/**
 * Raised when the server cannot be reached (no network, connection refused, timeout); the
 * cause is the I/O error of the connection.
 */
public class NoNetworkException extends RuntimeException {

	public NoNetworkException(Throwable cause) {
		super(cause);
	}
}
