/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 * Profile: the completion of a user's resume (get_completion.php), computed from what the user has filled in:
 * "basic" over the fields of the basic-information screen, "detail" over the self description, the education
 * and work experience entries (tables "educations" and "work_experiences", rows by "user_id") and the skills.
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ProfileApi {
	/** The text fields of the basic information, filled when not empty. */
	static final String[] BASIC_TEXT = {"real_name", "native", "phone", "height", "job_hunting", "hope_district",
			"volk", "address", "email", "poster"};
	/** The chosen-id lists of the basic information, filled when one is chosen. */
	static final String[] BASIC_LISTS = {"education", "hope_salary", "intention"};
	/** The birth value that means "not set". */
	static final long BIRTH_UNSET = -1735718400L;

	static void register(StubServer server) {
		server.route("/api3/get_completion.php", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return StubServer.fail("未登录");
			}
			int basic = 0;
			for (String f : BASIC_TEXT) {
				basic += StubServer.str(user, f).isEmpty() ? 0 : 1;
			}
			for (String f : BASIC_LISTS) {
				basic += chosen(user, f) ? 1 : 0;
			}
			basic += user.has("birth") && user.get("birth").getAsLong() != BIRTH_UNSET ? 1 : 0;
			basic += user.has("marry") && user.get("marry").getAsInt() > 0 ? 1 : 0;
			int basicCount = BASIC_TEXT.length + BASIC_LISTS.length + 2;

			int id = user.get("id").getAsInt();
			int detail = 0;
			detail += user.has("self_description") && !user.get("self_description").getAsString().isEmpty() ? 1 : 0;
			detail += server.select("educations", "user_id", id).isEmpty() ? 0 : 1;
			detail += server.select("work_experiences", "user_id", id).isEmpty() ? 0 : 1;
			detail += chosen(user, "common_skill") || chosen(user, "technical_skill") ? 1 : 0;

			JsonObject result = new JsonObject();
			result.addProperty("basic", (double) basic / basicCount);
			result.addProperty("detail", detail / 4.0);
			return StubServer.ok(result);
		});
	}

	private static boolean chosen(JsonObject user, String field) {
		JsonArray ids = user.has(field) && user.get(field).isJsonArray() ? user.getAsJsonArray(field) : null;
		return ids != null && ids.size() > 0;
	}
}
