package com.ralberex.wtz.util;

import com.ralberex.wtz.api.ApiJson;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The old request layer's HTTP call (ApiJson): a GET with the params in the query string, or a POST of
 * the params as a url-encoded form, or as a multipart form when there are files (field name to local
 * path). Answers the reply body, or null when the request fails.
 * The client speaks plain http (the address WTApp.url names): Android's class library holds older copies of
 * some org.apache.http.conn.ssl classes, which break HttpClient 4.5's default TLS socket factory.
 */
public class UtilHttp {

	public static String requestHttp(int method, String url, Map<String, Object> params, Map<String, String> files) {
		CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					pairs.add(new BasicNameValuePair(e.getKey(), String.valueOf(e.getValue())));
				}
			}
			HttpUriRequest request;
			if (method == ApiJson.eHttpRequestMethodGet) {
				request = new HttpGet(new URIBuilder(url).addParameters(pairs).build());
			} else {
				HttpPost post = new HttpPost(url);
				if (files != null && !files.isEmpty()) {
					MultipartEntityBuilder builder = MultipartEntityBuilder.create();
					ContentType text = ContentType.create("text/plain", "UTF-8");
					for (NameValuePair p : pairs) {
						builder.addTextBody(p.getName(), p.getValue(), text);
					}
					for (Map.Entry<String, String> f : files.entrySet()) {
						builder.addBinaryBody(f.getKey(), new File(f.getValue()));
					}
					post.setEntity(builder.build());
				} else {
					post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				}
				request = post;
			}
			HttpResponse response = client.execute(request);
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200) {
				Util.LogE("UtilHttp", url + " -> " + response.getStatusLine());
				return null;
			}
			return body;
		} catch (Exception e) {
			Util.LogE("UtilHttp", url + " -> " + e);
			return null;
		} finally {
			try {
				client.close();
			} catch (Exception ignored) {
			}
		}
	}
}
