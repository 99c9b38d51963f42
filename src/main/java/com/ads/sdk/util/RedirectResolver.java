/*
 * Finds where a URL redirects by making one request with redirect following turned off and reading
 * the Location header.
 */
package com.ads.sdk.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class RedirectResolver {

	/**
	 * Resolves redirect url if any
	 */
	public static String resolveRedirect(String url) {
		try {
			HttpURLConnection con = openNonRedirectingConnection(url);
			try {
				con.getInputStream().close(); // connects so the response headers are available
				// Gives null when the response has no Location header; any failure to connect or
				// read is logged and gives an empty string.
				return con.getHeaderField("location");
			} finally {
				con.disconnect();
			}
		} catch (Exception e) {
			Logger.logError("Error getting ad destination URL", e);
			return "";
		}
	}

	private static HttpURLConnection openNonRedirectingConnection(String url) throws IOException {
		URL myURL = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) myURL.openConnection();
		connection.setInstanceFollowRedirects(false);
		return connection;
	}
}
