/*
 * Part of the stand-in server (see StubServer): the routes of the start, /api3/location.php.
 *
 * location.php {latitude, longitude, session} or {session, comment_time, collect_time} answers:
 * - this_city: the city of "cities" nearest the position, when it lies within MAX_KM; else an empty object
 *   (no position, a failed fix sent as 0,0, or a place far from every city);
 * - hot_citys: every city with its position and districts; hot_intentions: the "hot_intentions" rows;
 * - message: the counts of the session's user (left out without a known session), from these tables:
 *   unread_apply / unread_recommend: rows of "applications" / "recommends" with the user's user_id and unread 1;
 *   post_forum_count / post_horde_count: replies in "forum_posts" {tid, uid, created} by others, later than
 *   comment_time, to the user's threads in "forum_threads" {id, fid, uid}, whose forum in "forums" {fid, kind}
 *   is of that kind; collect_forum_count / collect_horde_count: the same, later than collect_time, to threads
 *   the user keeps in "forum_favorites" {uid, tid}.
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CoreApi {
	/** How far from a city's centre a position still counts as in that city. */
	static final double MAX_KM = 100;

	static void register(StubServer server) {
		server.route("/api3/location.php", r -> {
			JsonObject result = new JsonObject();
			result.add("this_city", nearestCity(server, r));
			JsonArray cities = new JsonArray();
			for (JsonObject c : server.select("cities", null, null)) {
				JsonObject city = new JsonObject();
				for (String key : new String[] {"id", "name", "latitude", "longitude", "districts"}) {
					city.add(key, c.get(key));
				}
				cities.add(city);
			}
			result.add("hot_citys", cities);
			result.add("hot_intentions", server.table("hot_intentions"));
			JsonObject user = r.user();
			if (user != null) {
				result.add("message", messages(server, user.get("id").getAsInt(), r));
			}
			return StubServer.ok(result);
		});
	}

	static JsonObject nearestCity(StubServer server, Request r) {
		JsonObject found = new JsonObject();
		if (r.get("latitude").isEmpty() || r.get("longitude").isEmpty()) {
			return found;
		}
		double lat = r.getDouble("latitude", 0), lng = r.getDouble("longitude", 0), best = MAX_KM;
		for (JsonObject c : server.select("cities", null, null)) {
			double km = km(lat, lng, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble());
			if (km <= best) {
				best = km;
				found = new JsonObject();
				found.add("id", c.get("id"));
				found.add("name", c.get("name"));
			}
		}
		return found;
	}

	/** Great-circle distance in kilometres. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	static JsonObject messages(StubServer server, int userId, Request r) {
		JsonObject m = new JsonObject();
		m.addProperty("unread_apply", unread(server, "applications", userId));
		m.addProperty("unread_recommend", unread(server, "recommends", userId));
		long commentTime = (long) r.getDouble("comment_time", 0), collectTime = (long) r.getDouble("collect_time", 0);
		for (String board : new String[] {"forum", "horde"}) {
			int posts = 0, collects = 0;
			for (JsonObject reply : server.select("forum_posts", null, null)) {
				JsonObject thread = server.find("forum_threads", "id", reply.get("tid").getAsString());
				JsonObject forum = thread == null ? null : server.find("forums", "fid", thread.get("fid").getAsString());
				if (forum == null || !board.equals(forum.get("kind").getAsString())
						|| reply.get("uid").getAsInt() == userId) {
					continue;
				}
				long time = reply.get("created").getAsLong();
				if (thread.get("uid").getAsInt() == userId && time > commentTime) {
					posts++;
				}
				if (collected(server, userId, thread.get("id").getAsInt()) && time > collectTime) {
					collects++;
				}
			}
			m.addProperty("post_" + board + "_count", posts);
			m.addProperty("collect_" + board + "_count", collects);
		}
		return m;
	}

	static int unread(StubServer server, String table, int userId) {
		int n = 0;
		for (JsonObject row : server.select(table, "user_id", userId)) {
			JsonElement unread = row.get("unread");
			if (unread != null && unread.getAsInt() == 1) {
				n++;
			}
		}
		return n;
	}

	static boolean collected(StubServer server, int userId, int threadId) {
		for (JsonObject row : server.select("forum_favorites", "uid", userId)) {
			if (row.get("tid").getAsInt() == threadId) {
				return true;
			}
		}
		return false;
	}
}
