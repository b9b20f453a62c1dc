/*
 * Lazily builds one OkHttpClient on first use, with 2-second connect and read timeouts and no
 * retry on connection failure, and returns that same client on later calls.
 */
package com.fenvezo.polyunion.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

	private static OkHttpClient client;

	public static OkHttpClient getClient() {
		if (client == null) {
			synchronized (HttpClientHolder.class) {
				if (client == null) {
					client = new OkHttpClient.Builder()
							.connectTimeout(2, TimeUnit.SECONDS)
							.readTimeout(2, TimeUnit.SECONDS)
							.retryOnConnectionFailure(false)
							.build();
				}
			}
		}
		return client;
	}
}
