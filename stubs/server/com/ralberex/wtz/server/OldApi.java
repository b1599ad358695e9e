/*
 * Part of the stand-in server (see StubServer): the old request layer's routes (api.ApiJson, under /api/),
 * answering its {status, msg, result} shape.
 *
 * search_city.php {keyword}: status 1, result the array of {id, name} of the "cities" whose name holds the
 * keyword (every city without one, none when nothing matches).
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class OldApi {
	static void register(StubServer server) {
		server.route("/api/search_city.php", r -> {
			String keyword = r.get("keyword");
			JsonArray cities = new JsonArray();
			for (JsonObject c : server.select("cities", null, null)) {
				if (c.get("name").getAsString().contains(keyword)) {
					cities.add(JobsApi.idName(c));
				}
			}
			return StubServer.ok(cities);
		});
	}
}
