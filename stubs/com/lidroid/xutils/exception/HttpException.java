// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what the app calls.
package com.lidroid.xutils.exception;

/** A request that failed: no connection, or an HTTP error status. */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(Throwable cause) {
		super(cause.toString(), cause);
	}

	public HttpException(int status, String message) {
		super(status + " " + message);
	}
}
