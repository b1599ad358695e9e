/*
 * Part of the stand-in server (see StubServer): the community's routes. Forums (the legal-aid forum and the
 * tribal circles), their threads, replies, banners and the users' saved threads come from data/community.json;
 * new threads and replies (with their pictures) are stored. A thread's page is /api3/post.php?tid=N&session=S.
 * Pictures named in the data are served as small PNGs of one colour.
 */
package com.ralberex.wtz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * Every route answers with StubServer.ok or fail, except post.php, which returns a Raw HTML page;
 * the lists share one paging rule, PAGE_SIZE rows a page with "total" as the number of pages.
 */
class CommunityApi {
	/**
	 * Rows per page for every list here; both StubServer.page and pages() use it, so changing it
	 * changes the "total" the app pages by.
	 */
	static final int PAGE_SIZE = 5;
	/**
	 * forum.php lists only this forum: its threads with top 1 go to "top" (not paged), the rest to
	 * the paged "thread" list.
	 */
	static final int LEGAL_FID = 2;
	/**
	 * "Today" for today_count and today_topics starts at midnight in this zone, not the host's
	 * zone.
	 */
	static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8");

	static void register(StubServer s) {
		s.route("/api3/forum.php", r -> {
			// Only the non-top threads, already newest first; the top ones are read again below
			// for the "top" list.
			List<JsonObject> threads = threads(s, LEGAL_FID, false);
			JsonObject result = new JsonObject();
			result.add("banner", banners(s, "forum"));
			JsonArray top = new JsonArray();
			for (JsonObject t : threads(s, LEGAL_FID, true)) {
				JsonObject row = new JsonObject();
				row.addProperty("url", postUrl(s, t));
				row.addProperty("subject", t.get("subject").getAsString());
				top.add(row);
			}
			result.add("top", top);
			result.add("thread", talkRows(s, StubServer.page(threads, r.getInt("page", 1), PAGE_SIZE)));
			// e.g. 11 threads give (11 + 4) / 5 = 3 pages; no threads still give 1.
			result.addProperty("total", pages(threads.size()));
			return StubServer.ok(result);
		});
		s.route("/api3/horde.php", r -> {
			int type = r.getInt("type", 0);
			int page = r.getInt("page", 1);
			JsonObject result = new JsonObject();
			result.add("banner", banners(s, "horde"));
			// type 1 lists the circles themselves (forums of kind "horde"), type 2 the threads of
			// all circles together; any other type fails.
			if (type == 1) {
				List<JsonObject> circles = s.select("forums", "kind", "horde");
				JsonArray rows = new JsonArray();
				for (JsonObject f : StubServer.page(circles, page, PAGE_SIZE)) {
					JsonObject row = new JsonObject();
					int fid = f.get("fid").getAsInt();
					row.addProperty("fid", fid);
					row.addProperty("name", f.get("name").getAsString());
					row.addProperty("subtitle", f.get("subtitle").getAsString());
					row.addProperty("image", picture(s, f.get("image").getAsString()));
					// Counts all of the circle's threads, top or not, created since midnight
					// GMT+8.
					row.addProperty("today_count", today(threads(s, fid, null)));
					rows.add(row);
				}
				result.add("thread", rows);
				result.addProperty("total", pages(circles.size()));
			} else if (type == 2) {
				List<JsonObject> threads = new ArrayList<>();
				for (JsonObject f : s.select("forums", "kind", "horde")) {
					threads.addAll(threads(s, f.get("fid").getAsInt(), null));
				}
				// Needed after merging: each circle's list is sorted only within itself.
				newestFirst(threads);
				result.add("thread", talkRows(s, StubServer.page(threads, page, PAGE_SIZE)));
				result.addProperty("total", pages(threads.size()));
			} else {
				return StubServer.fail("参数错误");
			}
			return StubServer.ok(result);
		});
		s.route("/api3/horde_content.php", r -> {
			// A missing fid reads as 0.
			JsonObject forum = s.find("forums", "fid", r.getInt("fid", 0));
			if (forum == null) {
				return StubServer.fail("圈子不存在");
			}
			List<JsonObject> threads = threads(s, forum.get("fid").getAsInt(), null);
			JsonObject result = new JsonObject();
			result.addProperty("total", pages(threads.size()));
			result.addProperty("total_topics", threads.size());
			result.addProperty("today_topics", today(threads));
			result.addProperty("image", picture(s, forum.get("image").getAsString()));
			result.add("thread", talkRows(s, StubServer.page(threads, r.getInt("page", 1), PAGE_SIZE)));
			return StubServer.ok(result);
		});
		s.route("/api3/mycenter.php", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return StubServer.fail("请先登录");
			}
			int uid = user.get("id").getAsInt();
			int type = r.getInt("type", 0);
			List<JsonObject> rows = new ArrayList<>();
			// type 1 is the user's threads, type 2 the replies others made to them (the user's own
			// replies are skipped), type 3 the saved threads, where a favorite whose thread is
			// gone is dropped.
			if (type == 1) {
				rows.addAll(s.select("forum_threads", "uid", uid));
			} else if (type == 2) {
				for (JsonObject t : s.select("forum_threads", "uid", uid)) {
					for (JsonObject p : s.select("forum_posts", "tid", t.get("id").getAsInt())) {
						if (p.get("uid").getAsInt() != uid) {
							rows.add(p);
						}
					}
				}
			} else if (type == 3) {
				for (JsonObject f : s.select("forum_favorites", "uid", uid)) {
					JsonObject t = s.find("forum_threads", "id", f.get("tid").getAsInt());
					if (t != null) {
						rows.add(t);
					}
				}
			} else {
				return StubServer.fail("参数错误");
			}
			// All three kinds carry "created", so one sort serves them; type 2 rows are replies
			// and take replyRow, the others are threads and take myThreadRow.
			newestFirst(rows);
			JsonArray list = new JsonArray();
			for (JsonObject row : StubServer.page(rows, r.getInt("page", 1), PAGE_SIZE)) {
				list.add(type == 2 ? replyRow(s, row) : myThreadRow(s, row));
			}
			JsonObject result = new JsonObject();
			result.addProperty("total", pages(rows.size()));
			result.add("thread", list);
			return StubServer.ok(result);
		});
		s.route("/api3/reply.php", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return StubServer.fail("请先登录");
			}
			// Stored trimmed; content of spaces only is refused.
			String content = r.get("content").trim();
			if (content.isEmpty()) {
				return StubServer.fail("内容不能为空");
			}
			JsonObject row = new JsonObject();
			int tid;
			// first=1 starts a thread in fid with a subject; otherwise the content is a reply to
			// tid. Either way the answer's tid is the thread the user lands on.
			if (r.getInt("first", 0) == 1) {
				if (s.find("forums", "fid", r.getInt("fid", 0)) == null) {
					return StubServer.fail("版块不存在");
				}
				if (r.get("subject").trim().isEmpty()) {
					return StubServer.fail("标题不能为空");
				}
				row.addProperty("fid", r.getInt("fid", 0));
				// Threads made here are never top, so they appear in "thread" lists, not in
				// forum.php's "top".
				row.addProperty("top", 0);
				row.addProperty("subject", r.get("subject").trim());
				tid = fill(s, r, row, user, content, "forum_threads").get("id").getAsInt();
			} else {
				tid = r.getInt("tid", 0);
				if (s.find("forum_threads", "id", tid) == null) {
					return StubServer.fail("帖子不存在");
				}
				row.addProperty("tid", tid);
				fill(s, r, row, user, content, "forum_posts");
			}
			JsonObject result = new JsonObject();
			result.addProperty("tid", tid);
			return StubServer.ok(result);
		});
		s.route("/api3/post.php", r -> {
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
			JsonObject t = s.find("forum_threads", "id", r.getInt("tid", 0));
			// The page is built even without a session or thread; the message then stands in its
			// body instead of an error status.
			if (r.user() == null) {
				html.append("<p>请先登录</p>");
			} else if (t == null) {
				html.append("<p>帖子不存在</p>");
			} else {
				html.append("<h3>").append(esc(t.get("subject").getAsString())).append("</h3>");
				appendPost(s, html, t);
				for (JsonObject p : s.select("forum_posts", "tid", t.get("id").getAsInt())) {
					html.append("<hr>");
					appendPost(s, html, p);
				}
			}
			html.append("</body></html>");
			return new StubServer.Raw(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
		});
	}

	/** Stores a thread or reply of the user with its pictures (file parts images1..3). */
	private static JsonObject fill(StubServer s, Request r, JsonObject row, JsonObject user, String content, String table) {
		row.addProperty("uid", user.get("id").getAsInt());
		row.addProperty("message", content);
		row.addProperty("created", System.currentTimeMillis() / 1000);
		row.add("images", new JsonArray());
		// Inserted before the pictures are stored because their file names use the row's "id",
		// read only after s.insert.
		s.insert(table, row);
		for (int i = 1; i <= 3; i++) {
			byte[] image = r.files.get("images" + i);
			if (image != null && image.length > 0) {
				// Bytes 1 to 3 of a PNG file spell "PNG"; anything else is stored as a JPEG.
				// Missing or empty parts are skipped, so a row has at most three pictures and the
				// number in a name is its part's index.
				boolean png = image.length > 4 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
				row.getAsJsonArray("images").add(s.putFile(table + "_" + row.get("id").getAsInt() + "_" + i
						+ (png ? ".png" : ".jpg"), image, png ? "image/png" : "image/jpeg"));
			}
		}
		return row;
	}

	/** The threads of a forum, newest first: only top ones, only the others, or all (top null). */
	private static List<JsonObject> threads(StubServer s, int fid, Boolean top) {
		List<JsonObject> threads = new ArrayList<>();
		for (JsonObject t : s.select("forum_threads", "fid", fid)) {
			// With top null every thread passes; otherwise (top == 1) must equal the flag, so
			// false keeps every thread whose top is not 1.
			if (top == null || (t.get("top").getAsInt() == 1) == top) {
				threads.add(t);
			}
		}
		newestFirst(threads);
		return threads;
	}

	private static void newestFirst(List<JsonObject> rows) {
		// Descending on created (seconds); List.sort is stable, so rows with the same second keep
		// their table order.
		rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("created").getAsLong()).reversed());
	}

	private static int pages(int count) {
		// Ceiling division with a floor of 1, so an empty list still reports one page.
		return Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	private static int today(List<JsonObject> rows) {
		Calendar midnight = Calendar.getInstance(ZONE);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		int n = 0;
		for (JsonObject row : rows) {
			// created is in seconds and the calendar in milliseconds, hence the factor of 1000.
			if (row.get("created").getAsLong() * 1000 >= midnight.getTimeInMillis()) {
				n++;
			}
		}
		return n;
	}

	private static JsonArray banners(StubServer s, String kind) {
		JsonArray banners = new JsonArray();
		for (JsonObject b : s.select("forum_banners", "kind", kind)) {
			JsonObject row = new JsonObject();
			row.addProperty("image", picture(s, b.get("image").getAsString()));
			// Each banner links to the thread of its tid.
			row.addProperty("url", postUrl(s, s.find("forum_threads", "id", b.get("tid").getAsInt())));
			banners.add(row);
		}
		return banners;
	}

	/** Thread rows of the lists: forum, poster, phone, time, subject and page. */
	private static JsonArray talkRows(StubServer s, List<JsonObject> threads) {
		JsonArray rows = new JsonArray();
		for (JsonObject t : threads) {
			JsonObject row = new JsonObject();
			row.addProperty("fid", t.get("fid").getAsInt());
			row.addProperty("poster", avatar(s, t));
			row.addProperty("phone", phone(s, t));
			row.addProperty("dateline", dateline(t));
			row.addProperty("subject", t.get("subject").getAsString());
			row.addProperty("url", postUrl(s, t));
			rows.add(row);
		}
		return rows;
	}

	/** A row of my posts / my collection: the thread's first picture (else its forum's), forum, replies. */
	private static JsonObject myThreadRow(StubServer s, JsonObject t) {
		JsonObject forum = s.find("forums", "fid", t.get("fid").getAsInt());
		JsonArray images = t.getAsJsonArray("images");
		JsonObject row = new JsonObject();
		// e.g. a thread without pictures shows its forum's generated picture instead.
		row.addProperty("image", images.size() > 0 ? images.get(0).getAsString() : picture(s, forum.get("image").getAsString()));
		row.addProperty("subject", t.get("subject").getAsString());
		row.addProperty("fname", forum.get("name").getAsString());
		row.addProperty("dateline", dateline(t));
		// Counts every reply of the thread, the author's own included.
		row.addProperty("replies", s.select("forum_posts", "tid", t.get("id").getAsInt()).size());
		row.addProperty("url", postUrl(s, t));
		return row;
	}

	/** A row of replies to me: who replied, what, to which thread. */
	private static JsonObject replyRow(StubServer s, JsonObject p) {
		JsonObject t = s.find("forum_threads", "id", p.get("tid").getAsInt());
		JsonObject row = new JsonObject();
		row.addProperty("poster", avatar(s, p));
		row.addProperty("author", phone(s, p));
		row.addProperty("message", p.get("message").getAsString());
		row.addProperty("subject", t.get("subject").getAsString());
		row.addProperty("dateline", dateline(p));
		// The forum name comes through the reply's thread, since replies store tid but no fid.
		row.addProperty("fname", s.find("forums", "fid", t.get("fid").getAsInt()).get("name").getAsString());
		row.addProperty("url", postUrl(s, t));
		return row;
	}

	private static void appendPost(StubServer s, StringBuilder html, JsonObject row) {
		html.append("<p>").append(esc(phone(s, row))).append(" ").append(dateline(row)).append("</p>");
		html.append("<p>").append(esc(row.get("message").getAsString())).append("</p>");
		for (JsonElement image : row.getAsJsonArray("images")) {
			html.append("<img src=\"").append(image.getAsString()).append("\">");
		}
	}

	private static String postUrl(StubServer s, JsonObject t) {
		// post.php reads tid from this address.
		return s.url() + "/api3/post.php?tid=" + t.get("id").getAsInt();
	}

	/** The author's avatar address ("" for none): a user's "poster", or the row's own "avatar". */
	private static String avatar(StubServer s, JsonObject row) {
		// Authors who are users take their uploaded poster ("" if none); authors that exist only
		// in the data take the picture named by the row's "avatar".
		JsonObject user = s.find("users", "id", row.get("uid").getAsInt());
		if (user != null) {
			return user.has("poster") ? user.get("poster").getAsString() : "";
		}
		return picture(s, row.has("avatar") ? row.get("avatar").getAsString() : "");
	}

	/** The author's phone, its middle four digits hidden. */
	private static String phone(StubServer s, JsonObject row) {
		JsonObject user = s.find("users", "id", row.get("uid").getAsInt());
		// The same fallback as avatar(): a user's phone, else the row's own "phone".
		return hidden(user != null ? user.get("phone").getAsString() : row.get("phone").getAsString());
	}

	/** A phone number with its middle four digits hidden. */
	static String hidden(String phone) {
		// e.g. "13812345678" becomes "138****5678"; numbers of any other length are shown whole.
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}

	private static String dateline(JsonObject row) {
		// Shares MyListsApi's time format for the seconds in "created".
		return MyListsApi.time(row.get("created").getAsLong());
	}

	private static String esc(String text) {
		// "&" goes first so the entities added by the later replacements are not escaped again;
		// quotes are left, which is enough for text between tags, where it is used.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The address of the named picture (a 16x16 PNG of a colour taken from the name), or "" for no name. */
	static String picture(StubServer s, String name) {
		if (name.isEmpty()) {
			return "";
		}
		try {
			// The colour is the low 24 bits of the name's hashCode as #RRGGBB, e.g. a hashCode of
			// 0x12ABCDEF gives "#ABCDEF", so one name always gets the same colour and the same
			// file name.
			return s.putFile(name + ".png", CompanyApi.png(String.format("#%06X", name.hashCode() & 0xFFFFFF)),
					"image/png");
		} catch (IOException e) {
			// Rethrown unchecked, so callers need no throws clause.
			throw new UncheckedIOException(e);
		}
	}
}
