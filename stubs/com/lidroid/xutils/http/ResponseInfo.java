// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what the app calls.
package com.lidroid.xutils.http;

/** The body of a successful answer. */
public class ResponseInfo<T> {

	public final T result;

	@SuppressWarnings("unchecked")
	public ResponseInfo(Object result) {
		this.result = (T) result;
	}
}
