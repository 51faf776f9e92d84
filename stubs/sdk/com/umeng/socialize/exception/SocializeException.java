// Stand-in for Umeng share and third-party sign-in (not served by any registry here): its error.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
	public SocializeException(String message) {
		super(message);
	}
}
