/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 * The user's own lists: my_job.php (type 0 the applications, 1 the interview invitations, 2 the saved jobs),
 * receipt_detail.php (an invitation's interview options) and receipt_accept.php (the option the user takes).
 * It reads the tables the jobs area writes, "applications" and "collections" ({id, user_id, job_id, status,
 * created_time}; an application also has "response_time" once the company answered), and "receipts"
 * ({id, apply_id, interview_time "yyyy-MM-dd HH:mm", interviewer, interview_tel, interview_address, status 1 =
 * the option taken}): an application with receipts is an invitation.
 * Application status: 0 under review, 4 seen by the company (both "waiting", my_job status "1"); 1 refused,
 * 2 invited, 3 an option taken, 5 the job is full (all "answered", my_job status "2").
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class MyListsApi {
	static final int PAGE_SIZE = 10;
	static final List<Integer> WAITING = Arrays.asList(0, 4);

	static void register(StubServer server) {
		server.route("/api3/my_job.php", r -> myJob(server, r));
		server.route("/api3/receipt_detail.php", r -> receiptDetail(server, r));
		server.route("/api3/receipt_accept.php", r -> receiptAccept(server, r));
	}

	/** Answers no result without a known session: the app takes that for "not logged in". */
	static Object myJob(StubServer s, Request r) {
		JsonObject user = r.user();
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		int type = r.getInt("type", 0);
		String status = r.get("status");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject row : s.select(type == 2 ? "collections" : "applications", "user_id", user.get("id").getAsInt())) {
			int code = row.get("status").getAsInt();
			boolean keep = type == 2
					|| type == 1 && !s.select("receipts", "apply_id", row.get("id").getAsInt()).isEmpty()
					|| type == 0 && (status.isEmpty() || status.equals("1") == WAITING.contains(code));
			if (keep) {
				rows.add(row);
			}
		}
		rows.sort((a, b) -> Long.compare(b.get("created_time").getAsLong(), a.get("created_time").getAsLong()));
		JsonArray joblist = new JsonArray();
		for (JsonObject row : StubServer.page(rows, r.getInt("page", 1), PAGE_SIZE)) {
			joblist.add(jobRow(s, row, type != 2));
		}
		JsonObject result = new JsonObject();
		result.addProperty("pgnum", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		result.add("joblist", joblist);
		return StubServer.ok(result);
	}

	static JsonObject jobRow(StubServer s, JsonObject row, boolean application) {
		JsonObject job = s.find("jobs", "id", row.get("job_id").getAsInt());
		JsonObject company = s.find("companies", "id", job.get("company_id").getAsInt());
		JsonObject o = new JsonObject();
		if (application) {
			o.addProperty("apply_id", row.get("id").getAsInt());
			o.addProperty("status", row.get("status").getAsInt());
			o.addProperty("response_time", row.has("response_time") ? time(row.get("response_time").getAsLong()) : "");
		}
		o.addProperty("job_id", job.get("id").getAsInt());
		o.addProperty("name", job.get("name").getAsString());
		o.addProperty("enterprise", company.get("name").getAsString());
		o.addProperty("address", company.get("address").getAsString());
		o.addProperty("attention", job.get("contact").getAsString());
		o.addProperty("phone", company.get("phone").getAsString());
		o.addProperty("industry_id", JobsApi.parent(s, job).get("name").getAsString());
		o.addProperty("welfare", JobsApi.welfareNames(s, job.get("welfare").getAsInt()));
		o.addProperty("salary", JobsApi.salary(job));
		return o;
	}

	/** The session user's application, or null. */
	static JsonObject application(StubServer s, JsonObject user, int applyId) {
		JsonObject a = s.find("applications", "id", applyId);
		return a != null && a.get("user_id").getAsInt() == user.get("id").getAsInt() ? a : null;
	}

	static Object receiptDetail(StubServer s, Request r) {
		JsonObject user = r.user();
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		JsonObject a = application(s, user, r.getInt("apply_id", 0));
		if (a == null) {
			return StubServer.fail("面试邀请不存在");
		}
		JsonArray options = new JsonArray();
		for (JsonObject receipt : s.select("receipts", "apply_id", a.get("id").getAsInt())) {
			JsonObject o = new JsonObject();
			o.addProperty("receipt_id", receipt.get("id").getAsInt());
			for (String key : new String[] {"interview_time", "interviewer", "interview_tel", "interview_address"}) {
				o.addProperty(key, receipt.get(key).getAsString());
			}
			o.addProperty("status", receipt.get("status").getAsInt());
			options.add(o);
		}
		return StubServer.ok(options);
	}

	/** Takes one option of an invitation still open (status 2): the option is marked, the application is 3. */
	static Object receiptAccept(StubServer s, Request r) {
		JsonObject user = r.user();
		if (user == null) {
			return StubServer.fail("请先登录");
		}
		JsonObject receipt = s.find("receipts", "id", r.getInt("receipt_id", 0));
		JsonObject a = receipt == null ? null : application(s, user, receipt.get("apply_id").getAsInt());
		if (a == null) {
			return StubServer.fail("面试邀请不存在");
		}
		if (a.get("status").getAsInt() != 2) {
			return StubServer.fail("该面试邀请已确认");
		}
		for (JsonObject other : s.select("receipts", "apply_id", a.get("id").getAsInt())) {
			other.addProperty("status", other == receipt ? 1 : 0);
		}
		a.addProperty("status", 3);
		JsonObject result = new JsonObject();
		result.addProperty("receipt_id", receipt.get("id").getAsInt());
		return StubServer.ok(result);
	}

	static String time(long seconds) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return f.format(new Date(seconds * 1000));
	}
}
