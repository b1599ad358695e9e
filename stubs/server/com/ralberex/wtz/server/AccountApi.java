/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 * Accounts: login, the profile (user_info.php), session checks.
 * Users are the rows of the "users" table; a user's list fields (intention, education, hope_salary,
 * common_skill, technical_skill) hold the chosen ids, and user_info.php answers each as the list of
 * every option {id,name,is_choice}: intentions over "hot_intentions", the others over the tables
 * "<field>_options".
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AccountApi {
	static final String[] STRING_FIELDS = {"real_name", "native", "phone", "email", "job_hunting", "poster", "height",
			"hope_district", "self_description", "salary_eva", "volk", "address"};
	static final String[] NUMBER_FIELDS = {"gender", "birth", "marry"};

	static void register(StubServer server) {
		server.route("/api3/login.php", r -> {
			JsonObject user = server.find("users", "phone", r.get("user_name"));
			if (user == null || !user.get("password").getAsString().equals(r.get("pass"))) {
				return StubServer.fail("用户名或密码错误");
			}
			JsonObject result = new JsonObject();
			result.addProperty("session", server.newSession(user.get("id").getAsInt()));
			return StubServer.ok(result);
		});
		server.route("/api3/session_check.php", r -> r.user() == null ? StubServer.fail("未登录") : StubServer.ok(null));
		server.route("/api3/user_info.php", r -> {
			JsonObject user = r.user();
			return user == null ? StubServer.fail("未登录") : StubServer.ok(profile(server, user));
		});
	}

	/** The user's profile in the keys of UserCenterResult. */
	static JsonObject profile(StubServer server, JsonObject user) {
		JsonObject p = new JsonObject();
		p.addProperty("user_name", user.get("phone").getAsString());
		for (String f : STRING_FIELDS) {
			p.addProperty(f, user.has(f) && !user.get(f).isJsonNull() ? user.get(f).getAsString() : "");
		}
		for (String f : NUMBER_FIELDS) {
			p.addProperty(f, user.has(f) ? user.get(f).getAsLong() : 0);
		}
		p.add("intention", choices(server.table("hot_intentions"), user.getAsJsonArray("intention")));
		for (String f : new String[] {"education", "hope_salary", "common_skill", "technical_skill"}) {
			p.add(f, choices(server.table(f + "_options"), user.getAsJsonArray(f)));
		}
		p.add("experience", user.has("experience") ? user.get("experience") : new JsonArray());
		return p;
	}

	/** Every option as {id,name,is_choice}, is_choice 1 where the id is among the chosen. */
	static JsonArray choices(JsonArray options, JsonArray chosen) {
		JsonArray list = new JsonArray();
		for (JsonElement e : options) {
			JsonObject o = e.getAsJsonObject();
			JsonObject c = new JsonObject();
			c.add("id", o.get("id"));
			c.add("name", o.get("name"));
			c.addProperty("is_choice", chosen != null && chosen.contains(o.get("id")) ? 1 : 0);
			list.add(c);
		}
		return list;
	}
}
