/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 * Finding jobs: the job list (a keyword in the job's, its company's or its category's name, or filters, near the position,
 * paged), the filter tables, search terms,
 * a job's detail, collecting and applying. Applications go to the table "applications" and collections to
 * "collections" (rows {id, user_id, job_id, status, created_time}), for the lists of other areas to read.
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

class JobsApi {
	static final int PAGE_SIZE = 10;
	/** A position given, jobs further than this are not "near" it. */
	static final double NEAR_KM = 50;

	static void register(StubServer server) {
		server.route("/api3/job_list.php", r -> jobList(server, r));
		server.route("/api3/job_list_funnel.php", r -> funnel(server, r));
		server.route("/api3/search.php", r -> search(server, r));
		server.route("/api3/job_detail.php", r -> jobDetail(server, r));
		server.route("/api3/collect_job.php", r -> collect(server, r));
		server.route("/api3/apply_job.php", r -> apply(server, r));
	}

	static Object jobList(StubServer s, Request r) {
		String keyword = r.get("keyword").trim();
		Set<String> industries = ids(r.get("industry_id"));
		Set<String> districts = ids(r.get("district_id"));
		int welfare = 0;
		for (String w : ids(r.get("welfare"))) {
			welfare |= Integer.parseInt(w);
		}
		boolean located = !r.get("latitude").isEmpty() && !r.get("longitude").isEmpty();
		double lat = r.getDouble("latitude", 0), lon = r.getDouble("longitude", 0);
		List<JsonObject> rows = new ArrayList<>();
		List<Double> km = new ArrayList<>();
		for (JsonObject job : s.select("jobs", null, null)) {
			JsonObject company = s.find("companies", "id", job.get("company_id").getAsInt());
			if (!keyword.isEmpty() && !job.get("name").getAsString().contains(keyword)
					&& !company.get("name").getAsString().contains(keyword)
					&& !s.find("industries", "id", job.get("industry_id").getAsInt()).get("name").getAsString().contains(keyword)) {
				continue;
			}
			if (!industries.isEmpty() && !industries.contains(job.get("industry_id").getAsString())) {
				continue;
			}
			if (!districts.isEmpty() && !districts.contains(company.get("district_id").getAsString())) {
				continue;
			}
			if ((job.get("welfare").getAsInt() & welfare) != welfare) {
				continue;
			}
			double d = located ? distanceKm(lat, lon, company) : 0;
			if (d > NEAR_KM) {
				continue;
			}
			int at = 0;
			while (at < km.size() && km.get(at) <= d) {
				at++;
			}
			km.add(at, d);
			rows.add(at, listRow(s, job, company, located ? d : -1));
		}
		JsonArray joblist = new JsonArray();
		for (JsonObject row : StubServer.page(rows, r.getInt("page", 1), PAGE_SIZE)) {
			joblist.add(row);
		}
		JsonObject result = new JsonObject();
		result.addProperty("pgnum", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		result.add("joblist", joblist);
		return StubServer.ok(result);
	}

	static JsonObject listRow(StubServer s, JsonObject job, JsonObject company, double km) {
		JsonObject row = new JsonObject();
		row.addProperty("id", job.get("id").getAsInt());
		row.addProperty("name", job.get("name").getAsString());
		row.addProperty("welfare", welfareNames(s, job.get("welfare").getAsInt()));
		row.addProperty("enterprise", company.get("name").getAsString());
		row.addProperty("salary", salary(job));
		row.addProperty("distance", km < 0 ? "" : String.format("%.1fkm", km));
		row.addProperty("address", company.get("address").getAsString());
		row.addProperty("industry_id", parent(s, job).get("name").getAsString());
		row.addProperty("publish_time", date(job));
		return row;
	}

	static Object funnel(StubServer s, Request r) {
		long since = r.get("created_time").isEmpty() ? -1 : (long) r.getDouble("created_time", -1);
		long latest = 0;
		JsonArray welfare = new JsonArray();
		for (JsonObject w : s.select("welfare", null, null)) {
			latest = Math.max(latest, time(w));
			if (time(w) > since) {
				welfare.add(idName(w));
			}
		}
		JsonArray industries = new JsonArray();
		for (JsonObject father : s.select("industries", "parent_id", 0)) {
			latest = Math.max(latest, time(father));
			JsonArray children = new JsonArray();
			for (JsonObject child : s.select("industries", "parent_id", father.get("id").getAsInt())) {
				latest = Math.max(latest, time(child));
				if (time(child) > since) {
					children.add(idName(child));
				}
			}
			if (time(father) > since || children.size() > 0) {
				JsonObject f = new JsonObject();
				f.addProperty("father_id", father.get("id").getAsInt());
				f.addProperty("father_name", father.get("name").getAsString());
				f.add("industries", children);
				industries.add(f);
			}
		}
		JsonArray districts = new JsonArray();
		for (JsonObject city : s.select("cities", null, null)) {
			for (JsonElement e : city.getAsJsonArray("districts")) {
				JsonObject district = e.getAsJsonObject();
				latest = Math.max(latest, time(district));
				if (time(district) > since) {
					JsonObject d = idName(district);
					d.addProperty("city_id", city.get("id").getAsInt());
					d.addProperty("city_name", city.get("name").getAsString());
					districts.add(d);
				}
			}
		}
		JsonObject result = new JsonObject();
		result.add("order_type", new JsonArray());
		result.add("welfare", welfare);
		result.addProperty("created_time", String.valueOf(latest));
		result.add("district_list", districts);
		result.add("industry_list", industries);
		return StubServer.ok(result);
	}

	/** An empty keyword: the city's most offered job names; else the names that contain it. */
	static Object search(StubServer s, Request r) {
		String keyword = r.get("keyword").trim();
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (JsonObject job : s.select("jobs", null, null)) {
			JsonObject company = s.find("companies", "id", job.get("company_id").getAsInt());
			String name = job.get("name").getAsString();
			if (company.get("city_id").getAsString().equals(r.get("city_id")) && name.contains(keyword)) {
				counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
			}
		}
		List<String> names = new ArrayList<>(counts.keySet());
		if (keyword.isEmpty()) {
			names.sort((a, b) -> counts.get(b) - counts.get(a));
		}
		return StubServer.ok(names.subList(0, Math.min(names.size(), keyword.isEmpty() ? 6 : 10)));
	}

	static Object jobDetail(StubServer s, Request r) {
		JsonObject job = s.find("jobs", "id", r.getInt("job_id", 0));
		if (job == null) {
			return StubServer.fail("职位不存在");
		}
		JsonObject company = s.find("companies", "id", job.get("company_id").getAsInt());
		JsonObject d = new JsonObject();
		d.addProperty("name", job.get("name").getAsString());
		d.addProperty("industry_name", parent(s, job).get("name").getAsString());
		d.addProperty("enterprise", company.get("name").getAsString());
		d.addProperty("number", job.get("count").getAsString());
		d.addProperty("salary", salary(job));
		d.addProperty("welfare", welfareNames(s, job.get("welfare").getAsInt()));
		d.addProperty("publish_time", date(job));
		d.addProperty("education", job.get("education").getAsString());
		d.addProperty("experience", job.get("experience").getAsString());
		d.addProperty("description", job.get("description").getAsString());
		d.addProperty("contact", job.get("contact").getAsString());
		d.addProperty("phone", company.get("phone").getAsString());
		d.addProperty("address", company.get("address").getAsString());
		return StubServer.ok(d);
	}

	static Object collect(StubServer s, Request r) {
		JsonObject user = r.user();
		if (user == null) {
			return StubServer.msg(0, "请先登录");
		}
		JsonObject job = s.find("jobs", "id", r.getInt("job_id", 0));
		if (job == null) {
			return StubServer.msg(0, "职位不存在");
		}
		if (mine(s, "collections", user, job) != null) {
			return StubServer.msg(0, "已收藏过该职位");
		}
		s.insert("collections", userJob(user, job));
		return StubServer.msg(1, "收藏成功");
	}

	/** One id or a comma list; each job not yet applied for is stored for the session's user. */
	static Object apply(StubServer s, Request r) {
		JsonObject user = r.user();
		if (user == null) {
			return StubServer.msg(0, "请先登录");
		}
		List<JsonObject> jobs = new ArrayList<>();
		for (String id : ids(r.get("job_id"))) {
			JsonObject job = s.find("jobs", "id", id);
			if (job == null) {
				return StubServer.msg(0, "职位不存在");
			}
			jobs.add(job);
		}
		int stored = 0;
		for (JsonObject job : jobs) {
			if (mine(s, "applications", user, job) == null) {
				s.insert("applications", userJob(user, job));
				stored++;
			}
		}
		if (stored == 0) {
			return StubServer.msg(0, "已申请过该职位");
		}
		return StubServer.msg(1, "申请成功" + stored + "个职位");
	}

	static JsonObject mine(StubServer s, String table, JsonObject user, JsonObject job) {
		for (JsonObject row : s.select(table, "user_id", user.get("id").getAsInt())) {
			if (row.get("job_id").getAsInt() == job.get("id").getAsInt()) {
				return row;
			}
		}
		return null;
	}

	static JsonObject userJob(JsonObject user, JsonObject job) {
		JsonObject row = new JsonObject();
		row.addProperty("user_id", user.get("id").getAsInt());
		row.addProperty("job_id", job.get("id").getAsInt());
		row.addProperty("status", 0);
		row.addProperty("created_time", System.currentTimeMillis() / 1000);
		return row;
	}

	/** {id, name} of a row. */
	static JsonObject idName(JsonObject row) {
		JsonObject o = new JsonObject();
		o.add("id", row.get("id"));
		o.add("name", row.get("name"));
		return o;
	}

	/** A comma list of ids; "" is none. */
	static Set<String> ids(String list) {
		Set<String> set = new HashSet<>();
		for (String id : Arrays.asList(list.split(","))) {
			if (!id.trim().isEmpty()) {
				set.add(String.valueOf((long) Double.parseDouble(id.trim())));
			}
		}
		return set;
	}

	static long time(JsonObject row) {
		return row.has("created_time") ? row.get("created_time").getAsLong() : 0;
	}

	static JsonObject parent(StubServer s, JsonObject job) {
		JsonObject child = s.find("industries", "id", job.get("industry_id").getAsInt());
		return s.find("industries", "id", child.get("parent_id").getAsInt());
	}

	static String welfareNames(StubServer s, int mask) {
		StringBuilder b = new StringBuilder();
		for (JsonObject w : s.select("welfare", null, null)) {
			if ((mask & w.get("id").getAsInt()) != 0) {
				b.append(b.length() == 0 ? "" : " ").append(w.get("name").getAsString());
			}
		}
		return b.toString();
	}

	static String salary(JsonObject job) {
		return job.get("salary_min").getAsInt() + "-" + job.get("salary_max").getAsInt() + "元";
	}

	static String date(JsonObject job) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return f.format(new Date(job.get("created_time").getAsLong() * 1000));
	}

	static double distanceKm(double lat, double lon, JsonObject company) {
		return CoreApi.km(lat, lon, company.get("latitude").getAsDouble(), company.get("longitude").getAsDouble());
	}
}
