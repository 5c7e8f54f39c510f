// Stand-in for xUtils 2's HttpException: a failed request (I/O error or a non-2xx answer).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
