/*
 * Decides whether HttpClient should resend a request after an IOException, with the attempt cap
 * taken from maxRetries on the shared HttpClients instance.
 */
package com.obrefen.nb.utils.imageload;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class ClientRetryHandler implements HttpRequestRetryHandler {
	final HttpClients clients;

	ClientRetryHandler(HttpClients clients) {
		this.clients = clients;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		if (executionCount >= this.clients.maxRetries) {
			return false;
		} else if (exception instanceof NoHttpResponseException) {
			return true;
		} else if (exception instanceof SSLHandshakeException) {
			return false;
		} else {
			HttpRequest request = (HttpRequest) context.getAttribute("http.request");
			// Requests carrying a body, such as POST, count as not idempotent and are not resent.
			boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);

			return idempotent;
		}
	}
}
