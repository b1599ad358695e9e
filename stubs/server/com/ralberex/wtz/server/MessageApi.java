/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 * Messages: the notices (table "notices": city_id 0 is every city; created_time in seconds; notice_type 1
 * announcement, 2 system message; type 2 has a detail page, served by notice_page.php from the row's
 * "page"), and the feedback of contact_us.php (table "feedback").
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

class MessageApi {
	static void register(StubServer server) {
		server.route("/api3/notice_center.php", r -> StubServer.ok(notices(r, r.get("created_time"), -1)));
		server.route("/api3/notice_check.php", r -> {
			JsonArray unseen = notices(r, r.get("created_time"), r.getInt("notice_id", 0));
			JsonArray newest = new JsonArray();
			if (unseen.size() > 0) {
				newest.add(unseen.get(0));
			}
			JsonObject result = new JsonObject();
			result.addProperty("notice_num", unseen.size());
			result.add("notices", newest);
			return StubServer.ok(result);
		});
		server.route("/api3/notice_page.php", r -> {
			JsonObject row = r.server.find("notices", "id", r.getInt("id", 0));
			if (row == null || !row.has("page")) {
				return StubServer.fail("没有这条消息");
			}
			String html = "<html><head><meta charset=\"utf-8\"><title>" + row.get("title").getAsString()
					+ "</title></head><body>" + row.get("page").getAsString() + "</body></html>";
			return new StubServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
		});
		server.route("/api3/contact_us.php", r -> {
			if (r.get("content").trim().isEmpty()) {
				return StubServer.fail("请填写反馈内容");
			}
			JsonObject row = new JsonObject();
			JsonObject user = r.user();
			if (user != null) {
				row.addProperty("user_id", user.get("id").getAsInt());
			}
			for (String field : new String[]{"phone", "content", "app", "system", "mobile"}) {
				row.addProperty(field, r.get(field));
			}
			r.server.insert("feedback", row);
			return StubServer.ok(null);
		});
	}

	/**
	 * The notices for the request's city (all cities' notices when it names none) created after the given
	 * time (seconds; all when empty), newest first, leaving out the notice with id skipId.
	 */
	private static JsonArray notices(Request r, String since, int skipId) {
		long after = since.isEmpty() ? 0 : (long) Double.parseDouble(since);
		String city = r.get("city_id");
		List<JsonObject> rows = r.server.select("notices", null, null);
		rows.sort((a, b) -> Long.compare(b.get("created_time").getAsLong(), a.get("created_time").getAsLong()));
		JsonArray out = new JsonArray();
		for (JsonObject row : rows) {
			long cityId = row.get("city_id").getAsLong();
			if (row.get("created_time").getAsLong() <= after || row.get("id").getAsInt() == skipId
					|| (cityId != 0 && !city.isEmpty() && cityId != (long) Double.parseDouble(city))) {
				continue;
			}
			JsonObject n = new JsonObject();
			for (String key : new String[]{"id", "title", "content", "poster", "created_time", "type", "notice_type"}) {
				n.add(key, row.get(key));
			}
			n.addProperty("notice_url", row.has("page")
					? r.server.url() + "/api3/notice_page.php?id=" + row.get("id").getAsInt() : "");
			out.add(n);
		}
		return out;
	}
}
