/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 * Salary evaluation (salary_evaluation.php). The questions are the rows of "salary_questions" ({id, type, name,
 * answers: [{id, name, weight}]}); the user's chosen answer ids are the profile field salary_eva (a comma-separated
 * list, written through update_info.php). Every evaluation is kept in "salary_evaluations" ({user_id, real_name,
 * hope_district, score, salary, created_time}), which is the ranking.
 * Resume parts: poster, education (the chosen level ids), skills, hope_salary, and the work experiences (rows of
 * "work_experiences" with the user's user_id).
 * Score: education 0-30 (10 a level above the first), work experience 0-30 (10 each, up to 3), skills 0-20 (5 each,
 * up to 4), answers 0-20 (their weights); salary = 2000 + 50 x score (the client ranks it against its normal model,
 * mean 3500 and deviation 1650).
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SalaryEvaApi {
	static final int PAGE = 10;

	static void register(StubServer server) {
		server.route("/api3/salary_evaluation.php", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return StubServer.fail("未登录");
			}
			int type = r.getInt("type", 0);
			if (r.fields.containsKey("created_time")) {
				return board(server, user, type, Long.parseLong(r.get("created_time")));
			}
			String missing = missing(server, user);
			if (missing != null) {
				JsonObject notice = StubServer.fail("请完善简历");
				notice.addProperty("result", missing);
				return notice;
			}
			int score = Math.min(30, 10 * (maxId(user, "education") - 1))
					+ 10 * Math.min(3, server.select("work_experiences", "user_id", user.get("id").getAsInt()).size())
					+ 5 * Math.min(4, size(user, "common_skill") + size(user, "technical_skill"));
			List<String> chosen = Arrays.asList(StubServer.str(user, "salary_eva").split(","));
			for (JsonObject question : server.select("salary_questions", "type", type)) {
				for (JsonElement a : question.getAsJsonArray("answers")) {
					if (chosen.contains(a.getAsJsonObject().get("id").getAsString())) {
						score += a.getAsJsonObject().get("weight").getAsInt();
					}
				}
			}
			score = Math.min(100, score);
			long now = System.currentTimeMillis() / 1000;
			for (JsonElement e : server.table("salary_evaluations")) {
				now = Math.max(now, e.getAsJsonObject().get("created_time").getAsLong() + 1);
			}
			JsonObject eva = new JsonObject();
			eva.add("user_id", user.get("id"));
			eva.addProperty("real_name", StubServer.str(user, "real_name"));
			eva.addProperty("hope_district", StubServer.str(user, "hope_district"));
			eva.addProperty("score", score);
			eva.addProperty("salary", 2000 + 50 * score);
			eva.addProperty("created_time", now);
			server.table("salary_evaluations").add(eva);
			return StubServer.ok(eva);
		});
	}

	/** The questions of the type with their answers, and the evaluations before created_time (0: the newest). */
	static JsonObject board(StubServer server, JsonObject user, int type, long before) {
		List<String> chosen = Arrays.asList(StubServer.str(user, "salary_eva").split(","));
		JsonArray questions = new JsonArray();
		for (JsonObject q : server.select("salary_questions", "type", type)) {
			JsonArray answers = new JsonArray();
			for (JsonElement e : q.getAsJsonArray("answers")) {
				JsonObject a = new JsonObject();
				a.add("eva_id", e.getAsJsonObject().get("id"));
				a.add("eva_name", e.getAsJsonObject().get("name"));
				a.addProperty("is_choice", chosen.contains(e.getAsJsonObject().get("id").getAsString()) ? 1 : 0);
				answers.add(a);
			}
			JsonObject question = new JsonObject();
			question.add("name", q.get("name"));
			question.add("answer", answers);
			questions.add(question);
		}
		List<JsonObject> rows = new ArrayList<>(server.select("salary_evaluations", null, null));
		rows.removeIf(e -> before > 0 && e.get("created_time").getAsLong() >= before);
		rows.sort((a, b) -> Long.compare(b.get("created_time").getAsLong(), a.get("created_time").getAsLong()));
		JsonArray ranking = new JsonArray();
		for (JsonObject e : rows.subList(0, Math.min(PAGE, rows.size()))) {
			ranking.add(e);
		}
		JsonObject result = new JsonObject();
		result.add("question", questions);
		result.add("ranking", ranking);
		return StubServer.ok(result);
	}

	/** The first resume part the evaluation needs that the user has not filled in, or null. */
	static String missing(StubServer server, JsonObject user) {
		if (StubServer.str(user, "poster").isEmpty()) {
			return "poster";
		} else if (size(user, "education") == 0) {
			return "education";
		} else if (size(user, "common_skill") + size(user, "technical_skill") == 0) {
			return "skill";
		} else if (size(user, "hope_salary") == 0) {
			return "hope_salary";
		} else if (server.select("work_experiences", "user_id", user.get("id").getAsInt()).isEmpty()) {
			return "experience";
		}
		return null;
	}

	static int size(JsonObject user, String field) {
		return user.has(field) && user.get(field).isJsonArray() ? user.getAsJsonArray(field).size() : 0;
	}

	static int maxId(JsonObject user, String field) {
		int max = 0;
		for (int i = 0; i < size(user, field); i++) {
			max = Math.max(max, user.getAsJsonArray(field).get(i).getAsInt());
		}
		return max;
	}
}
