/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 * Accounts: login, the profile (user_info.php), session checks, verification codes, register, password reset and
 * profile updates (update_info.php).
 * Verification codes are kept in the table "verify_codes" ({phone, type, code}; type 1 register, 2 reset password,
 * 3 bind a new phone), where a test reads them, since sending the SMS is a device's job.
 * Users are the rows of the "users" table; a user's list fields (intention, education, hope_salary,
 * common_skill, technical_skill) hold the chosen ids, and user_info.php answers each as the list of
 * every option {id,name,is_choice}: intentions over "hot_intentions", the others over the tables
 * "<field>_options"; post_count counts the user's threads in "forum_threads", collect_count the saved jobs in
 * "collections".
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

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
		server.route("/api3/vertification.php", r -> {
			String phone = r.get("phone");
			int type = r.getInt("type", 0);
			boolean known = server.find("users", "phone", phone) != null;
			if (type == 2 ? !known : known) {
				return StubServer.fail(known ? "该手机号已注册" : "该手机号未注册");
			}
			JsonObject code = null;
			for (JsonObject row : server.select("verify_codes", "phone", phone)) {
				if (row.get("type").getAsInt() == type) {
					code = row;
				}
			}
			if (code == null) {
				code = new JsonObject();
				code.addProperty("phone", phone);
				code.addProperty("type", type);
				server.table("verify_codes").add(code);
			}
			code.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
			return StubServer.ok(null);
		});
		server.route("/api3/register_v2.php", r -> {
			String phone = r.get("phone");
			if (server.find("users", "phone", phone) != null) {
				return StubServer.fail("该手机号已注册");
			}
			if (!takeCode(server, phone, 1, r.get("verify"))) {
				return StubServer.fail("验证码错误");
			}
			JsonObject user = new JsonObject();
			user.addProperty("phone", phone);
			user.addProperty("password", r.get("pass"));
			user.addProperty("birth", ProfileApi.BIRTH_UNSET);
			for (String f : new String[] {"intention", "education", "experience", "common_skill", "technical_skill",
					"hope_salary"}) {
				user.add(f, new JsonArray());
			}
			server.insert("users", user);
			return StubServer.ok(server.newSession(user.get("id").getAsInt()));
		});
		server.route("/api3/reset_password.php", r -> {
			JsonObject user = server.find("users", "phone", r.get("phone"));
			if (user == null) {
				return StubServer.fail("该手机号未注册");
			}
			if (!takeCode(server, r.get("phone"), 2, r.get("verify"))) {
				return StubServer.fail("验证码错误");
			}
			user.addProperty("password", r.get("pass"));
			return StubServer.ok(null);
		});
		server.route("/api3/update_info.php", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return StubServer.fail("未登录");
			}
			// One case a field form ("self_description", "intention", ...): store the value and answer
			// StubServer.ok(profile(server, user)), the UserCenterBean the field forms read.
			switch (r.get("field")) {
			case "": // the register-profile form of RegisterService.setOnUpdate
				user.addProperty("real_name", r.get("real_name"));
				user.addProperty("job_hunting", r.get("job_hunting"));
				user.add("intention", ids(r.get("intention")));
				user.addProperty("gender", r.getInt("gender", 0));
				user.addProperty("hope_district", districtName(server, r.get("hope_district")));
				return StubServer.ok(null);
			case "self_description":
			case "experience":
			case "common_skill":
			case "technical_skill":
				String refusal = ResumeApi.updateInfo(server, user, r.get("field"), r.get("value"));
				return refusal == null ? StubServer.ok(profile(server, user)) : StubServer.fail(refusal);
			case "real_name": // also the salary evaluation's dialogs (SalaryEvaDialogNameEdit, SalaryEvaOrigoDialog, and
			case "native": // SalaryEvaWorkSpaceDialog with a district id), and its answers (salary_eva: answer ids)
			case "salary_eva":
			case "height":
			case "volk":
			case "address":
			case "email":
				user.addProperty(r.get("field"), r.get("value"));
				return StubServer.ok(profile(server, user));
			case "job_hunting": // "1" 离职, "2" 在职, "3" 应届毕业生
				if (!r.get("value").matches("[123]")) {
					return StubServer.fail("求职状态有误");
				}
				user.addProperty("job_hunting", r.get("value"));
				return StubServer.ok(profile(server, user));
			case "gender": // 0 男, 1 女
			case "marry": // 1 未婚, 2 已婚已育, 3 已婚未育
			case "birth": // seconds
				if (!r.get("value").matches("-?\\d+")) {
					return StubServer.fail("参数有误");
				}
				user.addProperty(r.get("field"), Long.parseLong(r.get("value")));
				return StubServer.ok(profile(server, user));
			case "hope_district": // a district id, kept as "city district"
				String district = districtName(server, r.get("value"));
				if (district.isEmpty()) {
					return StubServer.fail("地区不存在");
				}
				user.addProperty("hope_district", district);
				return StubServer.ok(profile(server, user));
			case "education": // one id
			case "hope_salary": // one id
			case "intention": // ids csv, may be empty
				String options = r.get("field").equals("intention") ? "hot_intentions" : r.get("field") + "_options";
				JsonArray chosen = new JsonArray();
				for (JsonElement id : ids(r.get("value"))) {
					if (!chosen.contains(id)) {
						chosen.add(id);
					}
				}
				for (JsonElement id : chosen) {
					if (server.find(options, "id", id.getAsInt()) == null) {
						return StubServer.fail("选项不存在");
					}
				}
				if (!r.get("field").equals("intention") && chosen.size() != 1) {
					return StubServer.fail("请选择一项");
				}
				user.add(r.get("field"), chosen);
				return StubServer.ok(profile(server, user));
			case "phone": // the new bound phone, with the code vertification.php type 3 sent to it
				if (server.find("users", "phone", r.get("value")) != null) {
					return StubServer.fail("该手机号已注册");
				}
				if (!takeCode(server, r.get("value"), 3, r.get("code"))) {
					return StubServer.fail("验证码错误");
				}
				user.addProperty("phone", r.get("value"));
				return StubServer.ok(profile(server, user));
			case "poster": // multipart: the picture in the file part "poster"; answers its address
				byte[] picture = r.files.get("poster");
				if (picture == null || picture.length == 0) {
					return StubServer.fail("请选择图片");
				}
				String url = server.putFile("poster_" + user.get("id").getAsString() + "_" + System.nanoTime() + ".jpg",
						picture, "image/jpeg");
				user.addProperty("poster", url);
				return StubServer.ok(url);
			default:
				return StubServer.fail("未知字段");
			}
		});
	}

	/** Whether the code is the one last sent to the phone for this type; a matching code is used up. */
	static boolean takeCode(StubServer server, String phone, int type, String code) {
		for (JsonObject row : server.select("verify_codes", "phone", phone)) {
			if (row.get("type").getAsInt() == type && row.get("code").getAsString().equals(code)) {
				server.table("verify_codes").remove(row);
				return true;
			}
		}
		return false;
	}

	/** The ids of a comma-separated list. */
	static JsonArray ids(String csv) {
		JsonArray list = new JsonArray();
		for (String id : csv.split(",")) {
			if (!id.trim().isEmpty()) {
				list.add(Integer.parseInt(id.trim()));
			}
		}
		return list;
	}

	/** "city district" of a district id, as user_info.php answers hope_district; "" when unknown. */
	static String districtName(StubServer server, String districtId) {
		for (JsonElement c : server.table("cities")) {
			for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districts")) {
				if (d.getAsJsonObject().get("id").getAsString().equals(districtId)) {
					return c.getAsJsonObject().get("name").getAsString() + " " + d.getAsJsonObject().get("name").getAsString();
				}
			}
		}
		return "";
	}

	/** The user's profile in the keys of UserCenterResult. */
	static JsonObject profile(StubServer server, JsonObject user) {
		JsonObject p = new JsonObject();
		p.addProperty("user_name", user.get("phone").getAsString());
		for (String f : STRING_FIELDS) {
			p.addProperty(f, StubServer.str(user, f));
		}
		for (String f : NUMBER_FIELDS) {
			p.addProperty(f, user.has(f) ? user.get(f).getAsLong() : 0);
		}
		p.add("intention", choices(server.table("hot_intentions"), user.getAsJsonArray("intention")));
		for (String f : new String[] {"education", "hope_salary", "common_skill", "technical_skill"}) {
			p.add(f, choices(server.table(f + "_options"), user.getAsJsonArray(f)));
		}
		p.add("experience", user.has("experience") ? user.get("experience") : new JsonArray());
		p.addProperty("post_count", server.select("forum_threads", "uid", user.get("id").getAsInt()).size());
		p.addProperty("collect_count", server.select("collections", "user_id", user.get("id").getAsInt()).size());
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
