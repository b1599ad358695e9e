package com.ralberex.wtz.util;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * One OkHttp client shared by the services that hand it to Retrofit's OkClient.
 */
public class OkHttpUtils {
	private static OkHttpClient client;

	public static synchronized OkHttpClient getInstance(Context context) {
		if (client == null) {
			client = new OkHttpClient();
			client.setConnectTimeout(15, TimeUnit.SECONDS);
			client.setReadTimeout(30, TimeUnit.SECONDS);
		}
		return client;
	}
}
