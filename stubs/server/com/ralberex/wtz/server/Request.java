/*
 * Part of the stand-in server (see StubServer): one request's fields, from the query string, a url-encoded
 * form or a multipart form (whose file parts are kept apart).
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects a request's fields from the query string, then from the body: a multipart body is cut
 * at its boundary, with file parts going to files and the others to fields, and any other
 * non-empty body is read as a url-encoded form. All fields share one map, so a body field replaces
 * a query field of the same name. getInt reads the value as a double and truncates it, so "3.9"
 * gives 3.
 */
public class Request {
	public final StubServer server;
	public final String method;
	public final Map<String, String> fields = new HashMap<>();
	/** Multipart parts that carried a file name: field name to the file's bytes. */
	public final Map<String, byte[]> files = new HashMap<>();

	Request(StubServer server, String method, String query, String contentType, byte[] body) throws Exception {
		this.server = server;
		this.method = method;
		parseForm(query);
		if (contentType != null && contentType.startsWith("multipart/")) {
			parseMultipart(contentType, body);
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void parseForm(String form) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			fields.put(key, value);
		}
	}

	private void parseMultipart(String contentType, byte[] body) {
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delimiter, headersEnd);
			if (headersEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			int dataStart = headersEnd + 4;
			int dataEnd = next - 2; // the CRLF before the delimiter
			byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
			System.arraycopy(body, dataStart, data, 0, data.length);
			String name = param(headers, "name");
			if (name != null) {
				if (param(headers, "filename") != null) {
					files.put(name, data);
				} else {
					fields.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String param(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + key.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A field, or "" when absent. */
	public String get(String name) {
		String v = fields.get(name);
		return v == null ? "" : v;
	}

	public int getInt(String name, int def) {
		String v = get(name);
		if (v.isEmpty()) {
			return def;
		}
		return (int) Double.parseDouble(v);
	}

	public double getDouble(String name, double def) {
		String v = get(name);
		return v.isEmpty() ? def : Double.parseDouble(v);
	}

	/** The user whose session the request carries, or null. */
	public JsonObject user() {
		return server.user(get("session"));
	}
}
