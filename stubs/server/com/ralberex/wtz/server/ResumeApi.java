/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 * Resume: education ("educations") and work experience ("work_experiences") rows of each user, at most 3 of
 * each, numbered by "index" per user; the experience categories (the parent industries of "industries" with
 * their children, and "seniorities"); and the profile fields the resume screens send through update_info.php
 * (updateInfo, called by AccountApi's update_info.php).
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class ResumeApi {
	/** The end date the app reads as "至今" (and sends as endDate 0 with toNow 1). */
	static final long TO_NOW = -1735718400L;
	static final int MAX_ENTRIES = 3;

	static void register(StubServer server) {
		server.route("/api3/get_edu.php", r -> list(server, r, "educations", "educationlist"));
		server.route("/api3/get_exp.php", r -> list(server, r, "work_experiences", "experiencelist"));
		server.route("/api3/update_edu.php", r -> update(server, r, "educations", "教育经历",
				"school", "profession", "profession_detail"));
		server.route("/api3/update_exp.php", r -> update(server, r, "work_experiences", "工作经历",
				"company", "position", "industry_id", "salary_id", "reason"));
		server.route("/api3/get_experience.php", r -> {
			JsonArray categories = new JsonArray();
			for (JsonObject parent : server.select("industries", "parent_id", 0)) {
				JsonArray children = new JsonArray();
				for (JsonObject child : server.select("industries", "parent_id", parent.get("id").getAsInt())) {
					children.add(JobsApi.idName(child));
				}
				JsonObject category = new JsonObject();
				category.add("father_id", parent.get("id"));
				category.add("father_name", parent.get("name"));
				category.add("industries", children);
				categories.add(category);
			}
			JsonArray seniorities = new JsonArray();
			for (JsonObject s : server.select("seniorities", null, null)) {
				seniorities.add(JobsApi.idName(s));
			}
			JsonObject result = new JsonObject();
			result.add("job_category", categories);
			result.add("seniority_category", seniorities);
			return StubServer.ok(result);
		});
	}

	/**
	 * AccountApi's update_info.php for the fields the resume screens send: self_description (text), experience
	 * ("jobId,seniorityId;..." stored as [{job, seniority}] names), common_skill and technical_skill (ids csv).
	 * Answers null once stored, else the refusal's message.
	 */
	static String updateInfo(StubServer server, JsonObject user, String field, String value) {
		switch (field) {
			case "self_description":
				user.addProperty(field, value);
				return null;
			case "common_skill":
			case "technical_skill":
				JsonArray ids = new JsonArray();
				for (String id : value.split(",")) {
					JsonPrimitive p = id.trim().isEmpty() ? null : new JsonPrimitive(Integer.parseInt(id.trim()));
					if (p != null && !ids.contains(p)) {
						ids.add(p);
					}
				}
				user.add(field, ids);
				return null;
			case "experience":
				JsonArray experience = new JsonArray();
				for (String entry : value.split(";")) {
					if (entry.isEmpty()) {
						continue;
					}
					String[] pair = entry.split(",");
					JsonObject job = pair.length == 2 ? server.find("industries", "id", pair[0]) : null;
					JsonObject seniority = pair.length == 2 ? server.find("seniorities", "id", pair[1]) : null;
					if (job == null || seniority == null || job.get("parent_id").getAsInt() == 0) {
						return "工作经验有误";
					}
					JsonObject e = new JsonObject();
					e.add("job", job.get("name"));
					e.add("seniority", seniority.get("name"));
					experience.add(e);
				}
				if (experience.size() > MAX_ENTRIES) {
					return "工作经验最多" + MAX_ENTRIES + "项";
				}
				user.add(field, experience);
				return null;
			default:
				return "未知字段";
		}
	}

	private static JsonObject list(StubServer server, Request r, String table, String key) {
		JsonObject user = r.user();
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		JsonArray list = new JsonArray();
		for (JsonObject row : rows(server, table, user)) {
			JsonObject entry = row.deepCopy();
			entry.remove("user_id");
			list.add(entry);
		}
		JsonObject result = new JsonObject();
		result.add(key, list);
		return StubServer.ok(result);
	}

	/** type 1 adds, 2 edits, 3 deletes the user's entry "index"; a success carries no result. */
	private static JsonObject update(StubServer server, Request r, String table, String what, String... fields) {
		JsonObject user = r.user();
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		List<JsonObject> rows = rows(server, table, user);
		JsonObject row = null;
		for (JsonObject e : rows) {
			if (e.get("index").getAsInt() == r.getInt("index", 0)) {
				row = e;
			}
		}
		String type = r.get("type");
		if (type.equals("3") || type.equals("2")) {
			if (row == null) {
				return StubServer.fail(what + "不存在");
			}
			if (type.equals("3")) {
				server.table(table).remove(row);
				return StubServer.ok(null);
			}
		} else if (type.equals("1")) {
			if (rows.size() >= MAX_ENTRIES) {
				return StubServer.fail(what + "最多" + MAX_ENTRIES + "条");
			}
			int index = 0;
			for (JsonObject e : rows) {
				index = Math.max(index, e.get("index").getAsInt());
			}
			row = new JsonObject();
			row.add("user_id", user.get("id"));
			row.addProperty("index", index + 1);
			server.table(table).add(row);
		} else {
			return StubServer.fail("type有误");
		}
		for (String f : fields) {
			row.addProperty(f, r.get(f));
		}
		row.addProperty("startDate", Long.parseLong(r.get("startDate")));
		row.addProperty("endDate", r.getInt("toNow", 0) == 1 ? TO_NOW : Long.parseLong(r.get("endDate")));
		return StubServer.ok(null);
	}

	private static List<JsonObject> rows(StubServer server, String table, JsonObject user) {
		List<JsonObject> rows = new ArrayList<>(server.select(table, "user_id", user.get("id").getAsInt()));
		rows.sort((a, b) -> a.get("index").getAsInt() - b.get("index").getAsInt());
		return rows;
	}
}
