/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 * Overtime pay: a user's salary settings (table salary_settings), the days they record (table
 * salary_days: overtime hours, recorded 1 = overtime / 2 = rest day, the day's own work times),
 * the month calendar and the pay of a salary cycle. Statutory holidays are the table holidays
 * (data/overtime.json; "MM-dd" every year or "yyyy-MM-dd" once).
 * Days are local days of the app's time zone (the app and this server share the JVM's default zone).
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves the overtime screens through four routes, each refusing a request without a session user,
 * over the tables salary_settings, salary_days and holidays. settings_salary reads the settings
 * when no base_salary is sent, else checks base > 0 and salary_day 1–28 and creates or updates the
 * user's row. modify_salary reads or writes one day's row, and every day row is found by day(),
 * keyed on the member and the local midnight in seconds. calendar_salary and modify_salary take a
 * day's start and end from the day row, else from the settings time of day (converted by timeOfDay
 * with offset()), else from 08:00–17:00. calculate_salary puts today's pay first in newtime, then
 * adds each cycle day up to today that has overtime. pay() multiplies the hourly rate, base_salary
 * / 21.75 / 8, by 3 on a holiday, 2 on a weekend, else 1.5: a base of 4350 gives 25 an hour, so 2
 * hours on a Saturday pay 100.00.
 */
class OvertimeApi {
	/** Working days of a month and hours of a working day, for the hourly rate. */
	static final double MONTH_DAYS = 21.75, DAY_HOURS = 8;
	/** Default working day: 08:00 to 17:00. */
	static final long DEFAULT_START = 8 * 3600, DEFAULT_END = 17 * 3600;

	static void register(StubServer server) {
		server.route("/api3/settings_salary.php", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return StubServer.fail("请先登录！");
			}
			int member = user.get("id").getAsInt();
			JsonObject row = server.find("salary_settings", "member_id", member);
			if (!r.fields.containsKey("base_salary")) {
				JsonObject result = new JsonObject();
				if (row != null) {
					result.addProperty("member_id", member);
					for (String key : new String[] {"base_salary", "salary_day", "start_time", "end_time", "rest",
							"autostart", "enterprise"}) {
						result.addProperty(key, row.get(key).getAsString());
					}
				}
				return StubServer.ok(result);
			}
			double base;
			int salaryDay;
			try {
				base = Double.parseDouble(r.get("base_salary"));
				salaryDay = Integer.parseInt(r.get("salary_day"));
			} catch (NumberFormatException e) {
				return StubServer.fail("基本工资或考勤周期有误！");
			}
			if (base <= 0 || salaryDay < 1 || salaryDay > 28) {
				return StubServer.fail("基本工资或考勤周期有误！");
			}
			if (row == null) {
				row = new JsonObject();
				row.addProperty("member_id", member);
				row.addProperty("autostart", "0");
				server.insert("salary_settings", row);
			}
			row.addProperty("base_salary", r.get("base_salary"));
			row.addProperty("salary_day", String.valueOf(salaryDay));
			row.addProperty("start_time", String.valueOf(r.getInt("start_time", (int) (DEFAULT_START - offset()))));
			row.addProperty("end_time", String.valueOf(r.getInt("end_time", (int) (DEFAULT_END - offset()))));
			row.addProperty("rest", String.valueOf(r.getInt("rest", 0)));
			row.addProperty("enterprise", r.get("enterprise"));
			return StubServer.ok(new JsonObject());
		});

		server.route("/api3/calendar_salary.php", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return StubServer.fail("请先登录！");
			}
			int member = user.get("id").getAsInt();
			int month = r.getInt("month", 0);
			if (month < 1 || month > 12) {
				return StubServer.fail("获取信息失败！");
			}
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(r.getInt("year", 0), month - 1, 1);
			int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			JsonArray time = new JsonArray();
			for (int d = 1; d <= days; d++) {
				c.set(Calendar.DAY_OF_MONTH, d);
				long midnight = c.getTimeInMillis() / 1000;
				JsonObject day = day(server, member, midnight);
				JsonObject m = new JsonObject();
				m.addProperty("day", d);
				m.addProperty("start_time", startOf(server, member, day, midnight));
				m.addProperty("end_time", endOf(server, member, day, midnight));
				m.addProperty("recorded", day == null ? 0 : day.get("recorded").getAsInt());
				String holiday = holiday(server, midnight);
				m.addProperty("holiday", holiday == null ? "" : holiday);
				m.addProperty("status", 0);
				time.add(m);
			}
			c.set(Calendar.DAY_OF_MONTH, 1);
			JsonObject today = day(server, member, midnight(System.currentTimeMillis() / 1000));
			JsonObject result = new JsonObject();
			result.addProperty("week", (c.get(Calendar.DAY_OF_WEEK) - 1 + days + 6) / 7);
			// The wheel shows (and records) today's hours.
			result.addProperty("overtime", today == null ? 0 : today.get("overtime").getAsDouble());
			result.addProperty("working", "");
			result.add("time", time);
			return StubServer.ok(result);
		});

		server.route("/api3/modify_salary.php", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return StubServer.fail("请先登录！");
			}
			int member = user.get("id").getAsInt();
			long start;
			try {
				start = Long.parseLong(r.get("start_time"));
			} catch (NumberFormatException e) {
				return StubServer.fail("日期有误！");
			}
			long midnight = midnight(start);
			JsonObject day = day(server, member, midnight);
			if (!r.fields.containsKey("recorded")) {
				JsonObject result = new JsonObject();
				result.addProperty("overtime", day == null || day.get("recorded").getAsInt() != 1 ? null
						: String.valueOf(day.get("overtime").getAsDouble()));
				result.addProperty("start_time", startOf(server, member, day, midnight));
				result.addProperty("end_time", endOf(server, member, day, midnight));
				result.addProperty("rest", day != null && day.has("rest") ? day.get("rest").getAsString()
						: setting(server, member, "rest", "0"));
				return StubServer.ok(result);
			}
			int recorded = r.getInt("recorded", 0);
			double overtime = recorded == 1 ? r.getDouble("overtime", 0) : 0;
			if (recorded < 0 || recorded > 2 || overtime < 0 || overtime > 24) {
				return StubServer.fail("加班时间有误！");
			}
			if (day == null) {
				day = new JsonObject();
				day.addProperty("member_id", member);
				day.addProperty("day", midnight);
				server.insert("salary_days", day);
			}
			day.addProperty("recorded", recorded == 1 && overtime == 0 ? 0 : recorded);
			day.addProperty("overtime", overtime);
			if (!r.get("end_time").isEmpty()) {
				day.addProperty("start_time", start);
				day.addProperty("end_time", Long.parseLong(r.get("end_time")));
				day.addProperty("rest", String.valueOf(r.getInt("rest", 0)));
			}
			return StubServer.ok(new JsonObject());
		});

		server.route("/api3/calculate_salary.php", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return StubServer.fail("请先登录！");
			}
			int member = user.get("id").getAsInt();
			JsonObject settings = server.find("salary_settings", "member_id", member);
			if (settings == null) {
				return StubServer.fail("请先设置信息！");
			}
			double hourly = Double.parseDouble(settings.get("base_salary").getAsString()) / MONTH_DAYS / DAY_HOURS;
			int salaryDay = settings.get("salary_day").getAsInt();
			long today = midnight(r.getInt("start_time", 0));
			// The cycle: salary_day of the flag's month to the day before salary_day a month later, up to today.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(midnight(r.getInt("flag", 0)) * 1000);
			c.set(Calendar.DAY_OF_MONTH, salaryDay);
			Calendar end = (Calendar) c.clone();
			end.add(Calendar.MONTH, 1);
			double total = 0;
			int count = 0;
			JsonArray newtime = new JsonArray();
			newtime.add(pay(server, member, today, hourly));
			for (; c.before(end) && c.getTimeInMillis() / 1000 <= today; c.add(Calendar.DAY_OF_MONTH, 1)) {
				JsonObject p = pay(server, member, c.getTimeInMillis() / 1000, hourly);
				if (p.get("overtime").getAsDouble() > 0) {
					total += Double.parseDouble(p.get("salary").getAsString());
					count++;
					newtime.add(p);
				}
			}
			JsonObject result = new JsonObject();
			result.addProperty("base_salary", settings.get("base_salary").getAsString());
			result.addProperty("total", money(total));
			result.addProperty("today_salary", newtime.get(0).getAsJsonObject().get("salary").getAsString());
			result.addProperty("count", count);
			result.add("newtime", newtime);
			return StubServer.ok(result);
		});
	}

	/** A day's overtime and its pay: hourly rate × 1.5 on a working day, × 2 on a weekend, × 3 on a holiday. */
	static JsonObject pay(StubServer server, int member, long midnight, double hourly) {
		JsonObject day = day(server, member, midnight);
		double hours = day == null || day.get("recorded").getAsInt() != 1 ? 0 : day.get("overtime").getAsDouble();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(midnight * 1000);
		int dow = c.get(Calendar.DAY_OF_WEEK);
		double rate = holiday(server, midnight) != null ? 3 : dow == Calendar.SATURDAY || dow == Calendar.SUNDAY ? 2 : 1.5;
		JsonObject p = new JsonObject();
		p.addProperty("time", midnight);
		p.addProperty("overtime", hours);
		p.addProperty("salary", money(hours * hourly * rate));
		return p;
	}

	static String money(double v) {
		return String.format("%.2f", Math.round(v * 100) / 100.0);
	}

	static JsonObject day(StubServer server, int member, long midnight) {
		for (JsonObject row : server.select("salary_days", "member_id", member)) {
			if (row.get("day").getAsLong() == midnight) {
				return row;
			}
		}
		return null;
	}

	static String setting(StubServer server, int member, String key, String def) {
		JsonObject row = server.find("salary_settings", "member_id", member);
		return row == null ? def : row.get(key).getAsString();
	}

	/** A day's start: its own, else the day plus the settings' time of day. */
	static long startOf(StubServer server, int member, JsonObject day, long midnight) {
		if (day != null && day.has("start_time")) {
			return day.get("start_time").getAsLong();
		}
		return midnight + timeOfDay(setting(server, member, "start_time", null), DEFAULT_START);
	}

	static long endOf(StubServer server, int member, JsonObject day, long midnight) {
		if (day != null && day.has("end_time")) {
			return day.get("end_time").getAsLong();
		}
		return midnight + timeOfDay(setting(server, member, "end_time", null), DEFAULT_END);
	}

	/** Settings times are epoch seconds of HH:mm on 1970-01-01 in the local zone. */
	static long timeOfDay(String value, long def) {
		return value == null ? def : Math.floorMod(Long.parseLong(value) + offset(), 86400L);
	}

	static long offset() {
		return java.util.TimeZone.getDefault().getOffset(0) / 1000;
	}

	static long midnight(long seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(seconds * 1000);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000;
	}

	static String holiday(StubServer server, long midnight) {
		Date date = new Date(midnight * 1000);
		String full = new SimpleDateFormat("yyyy-MM-dd").format(date);
		for (JsonElement e : server.table("holidays")) {
			String d = e.getAsJsonObject().get("day").getAsString();
			if (full.equals(d) || full.endsWith("-" + d)) {
				return e.getAsJsonObject().get("name").getAsString();
			}
		}
		return null;
	}
}
