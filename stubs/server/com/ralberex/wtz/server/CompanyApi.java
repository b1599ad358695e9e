/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app, the companies:
 * a company's page (enterprise.php), its comments (get_rank.php, set_rank.php) and the companies
 * near a point of the map (job_list_map.php). Companies and jobs come from core.json, comments
 * from companies.json (table company_comments). A company's photos are small PNG files of its
 * colour, kept in the server's files.
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class CompanyApi {
	/** Comments a page of get_rank.php. */
	static final int COMMENT_PAGE = 5;
	/** Comments shown inline on the company's page. */
	static final int COMMENTS_INLINE = 3;
	/** Radius of job_list_map.php when the app sends distance 0, in metres. */
	static final double MAP_RADIUS = 10000;

	static void register(StubServer server) {
		server.route("/api3/enterprise.php", CompanyApi::enterprise);
		server.route("/api3/get_rank.php", CompanyApi::getRank);
		server.route("/api3/set_rank.php", CompanyApi::setRank);
		server.route("/api3/job_list_map.php", CompanyApi::jobListMap);
	}

	static Object enterprise(Request r) throws IOException {
		JsonObject company = r.server.find("companies", "id", r.getInt("enterprise_id", 0));
		if (company == null) {
			return StubServer.msg(0, "企业不存在");
		}
		int id = company.get("id").getAsInt();
		JsonObject info = new JsonObject();
		info.addProperty("name", company.get("name").getAsString());
		info.addProperty("signature", StubServer.str(company, "signature"));
		info.addProperty("distance", distanceText(r, "latitude", "longitude", company));
		info.addProperty("description", StubServer.str(company, "description"));
		info.addProperty("address", StubServer.str(company, "address"));
		JsonArray images = new JsonArray();
		if (company.has("photos")) {
			for (JsonElement photo : company.getAsJsonArray("photos")) {
				images.add(r.server.putFile(photo.getAsString(), png(StubServer.str(company, "color")), "image/png"));
			}
		}
		info.add("images", images);
		List<JsonObject> comments = comments(r.server, id);
		info.addProperty("rank", rank(comments));

		JsonArray jobs = new JsonArray();
		for (JsonObject job : r.server.select("jobs", "company_id", id)) {
			JsonObject j = new JsonObject();
			j.addProperty("id", job.get("id").getAsInt());
			JsonObject industry = r.server.find("industries", "id", job.get("industry_id").getAsInt());
			JsonObject parent = industry == null ? null : r.server.find("industries", "id", industry.get("parent_id").getAsInt());
			j.addProperty("industry_name", parent == null ? "" : parent.get("name").getAsString());
			j.addProperty("name", job.get("name").getAsString());
			j.addProperty("welfare", JobsApi.welfareNames(r.server, job.get("welfare").getAsInt()));
			j.addProperty("salary", JobsApi.salary(job));
			j.addProperty("is_offline", job.has("is_offline") ? job.get("is_offline").getAsInt() : 1);
			jobs.add(j);
		}

		JsonObject result = new JsonObject();
		result.add("enterprise_info", info);
		result.add("job_list", jobs);
		result.add("content", commentArray(r.server, comments.subList(0, Math.min(COMMENTS_INLINE, comments.size()))));
		JsonObject o = StubServer.ok(result);
		o.addProperty("msg", "");
		return o;
	}

	static Object getRank(Request r) {
		JsonObject company = r.server.find("companies", "id", r.getInt("enterprise_id", 0));
		if (company == null) {
			return StubServer.msg(0, "企业不存在");
		}
		int page = r.getInt("page", 1);
		if (page < 1) {
			return StubServer.msg(0, "页码无效");
		}
		List<JsonObject> comments = comments(r.server, company.get("id").getAsInt());
		JsonObject result = new JsonObject();
		result.addProperty("total", Math.max(1, (comments.size() + COMMENT_PAGE - 1) / COMMENT_PAGE));
		result.add("content", commentArray(r.server, StubServer.page(comments, page, COMMENT_PAGE)));
		JsonObject o = StubServer.ok(result);
		o.addProperty("msg", "");
		return o;
	}

	static Object setRank(Request r) {
		JsonObject user = r.user();
		if (user == null) {
			return StubServer.msg(0, "请先登录");
		}
		JsonObject company = r.server.find("companies", "id", r.getInt("enterprise_id", 0));
		if (company == null) {
			return StubServer.msg(0, "企业不存在");
		}
		int rank = r.getInt("rank", -1);
		if (rank < 0 || rank > 5) {
			return StubServer.msg(0, "评分无效");
		}
		String evaluation = r.get("evaluation").trim();
		if (evaluation.isEmpty()) {
			return StubServer.msg(0, "请输入评价内容");
		}
		JsonObject row = new JsonObject();
		row.addProperty("company_id", company.get("id").getAsInt());
		row.addProperty("user_id", user.get("id").getAsInt());
		row.addProperty("phone", user.get("phone").getAsString());
		row.addProperty("poster", StubServer.str(user, "poster"));
		row.addProperty("rank", rank);
		row.addProperty("evaluation", evaluation);
		row.addProperty("created_time", System.currentTimeMillis() / 1000);
		r.server.insert("company_comments", row);
		return StubServer.msg(1, "评价成功");
	}

	static Object jobListMap(Request r) {
		double lat = r.getDouble("latitude", 0);
		double lon = r.getDouble("longitude", 0);
		double radius = r.getDouble("distance", 0) > 0 ? r.getDouble("distance", 0) : MAP_RADIUS;
		List<String> industries = ids(r.get("industry_id"));
		List<String> districts = ids(r.get("district_id"));
		List<String> welfare = ids(r.get("welfare"));
		String keyword = r.get("keyword").trim();
		long city = (long) r.getDouble("city_id", 0);

		List<JsonObject> found = new ArrayList<>();
		for (JsonObject company : r.server.select("companies", null, null)) {
			if (city > 0 && company.get("city_id").getAsLong() != city) {
				continue;
			}
			double centre = 1000 * JobsApi.distanceKm(lat, lon, company);
			if (centre > radius) {
				continue;
			}
			if (!districts.isEmpty() && !districts.contains(company.get("district_id").getAsString())) {
				continue;
			}
			List<String> jobNames = new ArrayList<>();
			for (JsonObject job : r.server.select("jobs", "company_id", company.get("id").getAsInt())) {
				if (!industries.isEmpty() && !industries.contains(job.get("industry_id").getAsString())) {
					continue;
				}
				if (!hasWelfare(job.get("welfare").getAsInt(), welfare)) {
					continue;
				}
				if (!keyword.isEmpty() && !job.get("name").getAsString().contains(keyword)
						&& !company.get("name").getAsString().contains(keyword)) {
					continue;
				}
				if (!jobNames.contains(job.get("name").getAsString())) {
					jobNames.add(job.get("name").getAsString());
				}
			}
			if (jobNames.isEmpty()) {
				continue;
			}
			JsonObject c = new JsonObject();
			c.addProperty("id", company.get("id").getAsInt());
			c.addProperty("name", company.get("name").getAsString());
			c.addProperty("distance", distanceText(r, "user_latitude", "user_longitude", company));
			c.addProperty("district", districtName(r.server, company));
			for (int i = 0; i < 3; i++) {
				c.addProperty("jobs" + (i + 1), i < jobNames.size() ? jobNames.get(i) : "");
			}
			c.addProperty("signature", StubServer.str(company, "signature"));
			c.addProperty("latitude", company.get("latitude").getAsDouble());
			c.addProperty("longitude", company.get("longitude").getAsDouble());
			c.addProperty("centre_distance", centre);
			found.add(c);
		}
		found.sort((a, b) -> Double.compare(a.get("centre_distance").getAsDouble(), b.get("centre_distance").getAsDouble()));
		JsonArray result = new JsonArray();
		for (JsonObject c : found) {
			c.remove("centre_distance");
			result.add(c);
		}
		return StubServer.ok(result);
	}

	/** A company's comments, newest first. */
	static List<JsonObject> comments(StubServer server, int companyId) {
		List<JsonObject> rows = server.select("company_comments", "company_id", companyId);
		rows.sort((a, b) -> {
			int c = Long.compare(b.get("created_time").getAsLong(), a.get("created_time").getAsLong());
			return c != 0 ? c : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
		});
		return rows;
	}

	static float rank(List<JsonObject> comments) {
		if (comments.isEmpty()) {
			return 0;
		}
		float sum = 0;
		for (JsonObject c : comments) {
			sum += c.get("rank").getAsFloat();
		}
		return Math.round(sum / comments.size() * 10) / 10f;
	}

	static JsonArray commentArray(StubServer server, List<JsonObject> rows) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		JsonArray out = new JsonArray();
		for (JsonObject row : rows) {
			JsonObject c = new JsonObject();
			c.addProperty("poster", StubServer.str(row, "poster"));
			c.addProperty("phone", CommunityApi.hidden(StubServer.str(row, "phone")));
			c.addProperty("created_time", day.format(new Date(row.get("created_time").getAsLong() * 1000)));
			c.addProperty("evaluation", StubServer.str(row, "evaluation"));
			c.addProperty("rank", row.get("rank").getAsFloat());
			out.add(c);
		}
		return out;
	}

	static boolean hasWelfare(int mask, List<String> wanted) {
		for (String w : wanted) {
			if ((mask & Integer.parseInt(w)) == 0) {
				return false;
			}
		}
		return true;
	}

	static String districtName(StubServer server, JsonObject company) {
		JsonObject city = server.find("cities", "id", company.get("city_id").getAsLong());
		if (city != null && city.has("districts")) {
			for (JsonElement d : city.getAsJsonArray("districts")) {
				if (d.getAsJsonObject().get("id").getAsString().equals(company.get("district_id").getAsString())) {
					return d.getAsJsonObject().get("name").getAsString();
				}
			}
		}
		return "";
	}

	/** A comma list of ids ("" or "0" for none). */
	static List<String> ids(String list) {
		List<String> out = new ArrayList<>();
		for (String s : Arrays.asList(list.split(","))) {
			s = s.trim();
			if (!s.isEmpty() && !s.equals("0")) {
				out.add(s);
			}
		}
		return out;
	}

	/** The distance from the request's position (fields latKey, lonKey) to a company, as shown; "" without a position. */
	static String distanceText(Request r, String latKey, String lonKey, JsonObject company) {
		if (r.get(latKey).isEmpty() || r.get(lonKey).isEmpty()) {
			return "";
		}
		double m = 1000 * JobsApi.distanceKm(r.getDouble(latKey, 0), r.getDouble(lonKey, 0), company);
		return m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000);
	}

	/** A 16x16 PNG of one colour ("#RRGGBB"; grey when absent). */
	static byte[] png(String colour) throws IOException {
		int rgb = colour.startsWith("#") ? Integer.parseInt(colour.substring(1), 16) : 0xCCCCCC;
		int size = 16;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < size; y++) {
				z.write(0);
				for (int x = 0; x < size; x++) {
					z.write(rgb >> 16);
					z.write(rgb >> 8);
					z.write(rgb);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(ihdr);
		h.writeInt(size);
		h.writeInt(size);
		h.write(new byte[] {8, 2, 0, 0, 0});
		chunk(d, "IHDR", ihdr.toByteArray());
		chunk(d, "IDAT", raw.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		d.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
