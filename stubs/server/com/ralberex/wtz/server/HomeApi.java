/*
 * Part of the stand-in server (see StubServer): the routes of the launcher's home tab.
 * - hot_industry.php {latitude, longitude}: the industries (rows of "industries" with a parent) with the most
 *   jobs at the companies of the city nearest the position (CoreApi.nearestCity), at most 7, most jobs first,
 *   then the tile "更多" (all categories); only "更多" when the position is in no city. The poster is the
 *   industry row's "poster"; when it has none, a placeholder picture of one colour a tile.
 * - personal_recommend_company.php {city_id, latitude, longitude, page}: the city's companies, nearest the
 *   position first, PAGE_SIZE a page (page below 1 is page 1, as job_list.php takes it); pgnum is the number of pages, 0 for a
 *   city without companies; without city_id it fails.
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {
	static final int PAGE_SIZE = 3;
	static final int HOT_INDUSTRIES = 7;

	static void register(StubServer server) {
		server.route("/api3/hot_industry.php", r -> hotIndustry(server, r));
		server.route("/api3/personal_recommend_company.php", r -> recommend(server, r));
	}

	static final String[] TILE_COLOURS = {"#3F7FBF", "#BF7F3F", "#3FBF7F", "#7F3FBF", "#BF3F3F", "#3FBFBF",
			"#BFBF3F", "#7F7F7F"};

	static Object hotIndustry(StubServer s, Request r) throws IOException {
		JsonObject city = CoreApi.nearestCity(s, r);
		Map<String, Integer> counts = new LinkedHashMap<>();
		if (city.has("id")) {
			for (JsonObject company : s.select("companies", "city_id", city.get("id").getAsString())) {
				for (JsonObject job : s.select("jobs", "company_id", company.get("id").getAsString())) {
					String industry = job.get("industry_id").getAsString();
					counts.put(industry, counts.containsKey(industry) ? counts.get(industry) + 1 : 1);
				}
			}
		}
		List<String> ids = new ArrayList<>(counts.keySet());
		ids.sort((a, b) -> counts.get(b) - counts.get(a));
		JsonArray hot = new JsonArray();
		for (String id : ids.subList(0, Math.min(HOT_INDUSTRIES, ids.size()))) {
			JsonObject industry = s.find("industries", "id", id);
			hot.add(tile(industry.get("name").getAsString(), industry.has("poster") ? industry.get("poster").getAsString()
					: placeholder(s, hot.size())));
		}
		hot.add(tile("更多", placeholder(s, hot.size())));
		JsonObject result = new JsonObject();
		result.add("hot_industry", hot);
		JsonObject answer = StubServer.ok(result);
		answer.addProperty("timestamp", System.currentTimeMillis() / 1000);
		return answer;
	}

	static String placeholder(StubServer s, int index) throws IOException {
		return s.putFile("hot_industry_" + index + ".png", CompanyApi.png(TILE_COLOURS[index % TILE_COLOURS.length]),
				"image/png");
	}

	static JsonObject tile(String name, String poster) {
		JsonObject t = new JsonObject();
		t.addProperty("name", name);
		t.addProperty("poster", poster);
		return t;
	}

	static Object recommend(StubServer s, Request r) {
		if (r.get("city_id").isEmpty()) {
			return StubServer.fail("请选择城市");
		}
		boolean located = !r.get("latitude").isEmpty() && !r.get("longitude").isEmpty();
		double lat = r.getDouble("latitude", 0), lon = r.getDouble("longitude", 0);
		List<JsonObject> companies = s.select("companies", "city_id", (long) r.getDouble("city_id", 0));
		companies.sort((a, b) -> Double.compare(located ? JobsApi.distanceKm(lat, lon, a) : 0,
				located ? JobsApi.distanceKm(lat, lon, b) : 0));
		JsonArray list = new JsonArray();
		for (JsonObject company : StubServer.page(companies, r.getInt("page", 1), PAGE_SIZE)) {
			JsonObject row = new JsonObject();
			row.addProperty("id", company.get("id").getAsInt());
			row.addProperty("enterprise_name", company.get("name").getAsString());
			row.addProperty("distance", located ? String.format("%.1fkm", JobsApi.distanceKm(lat, lon, company)) : "");
			row.addProperty("address", company.get("address").getAsString());
			List<String> jobs = new ArrayList<>();
			for (JsonObject job : s.select("jobs", "company_id", company.get("id").getAsString())) {
				if (jobs.size() < 3 && !jobs.contains(job.get("name").getAsString())) {
					jobs.add(job.get("name").getAsString());
				}
			}
			for (int j = 0; j < 3; j++) {
				row.addProperty("jobs" + (j + 1), j < jobs.size() ? jobs.get(j) : "");
			}
			row.addProperty("signature", company.get("signature").getAsString());
			row.addProperty("color", company.get("color").getAsString());
			list.add(row);
		}
		JsonObject result = new JsonObject();
		result.addProperty("pgnum", (companies.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		result.add("enterprise_list", list);
		return StubServer.ok(result);
	}
}
