/*
 * Mutable holder for a response outcome. It has a state that starts as failure, a content length
 * that starts at -1, a content type, and a message that appendStatusToMessage can extend from the
 * other fields.
 */
package com.obrefen.nb.utils.imageload;

public class ResponseInfo {
	/** Response code : Success */
	public final static int STATE_SUCCESS = 0;
	/** Response code : Failure */
	public final static int STATE_FAIL = 1;
	private String message = null;
	private String contentType = null;
	private long contentLength = -1;
	private int state = STATE_FAIL;

	public long getContentLength() {
		return contentLength;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isSuccess() {
		return state == STATE_SUCCESS;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		// Only the two defined states store the message; any other state value leaves the previous
		// message in place.
		if (this.state == STATE_FAIL) {
			this.message = message;
		}
		if (this.state == STATE_SUCCESS) {
			this.message = message;
		}
	}

	public void appendStatusToMessage() {
		if (this.contentLength < 0) {
			// Phrases are concatenated with no separator; with length -1 and state FAIL, both the
			// unknown-length text and "response fail" are appended in that order.
			this.message += "the response content is unknown or excceds Long.MAX_VALUE";
		}
		if (this.state == STATE_FAIL) {
			this.message += "response fail";
		}
		if (this.state == STATE_SUCCESS) {
			this.message += "response success";
		}
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
