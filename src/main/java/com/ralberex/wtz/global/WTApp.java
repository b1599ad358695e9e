/*
 * Application singleton holding state shared by the whole process. onCreate sets the static
 * instance and starts the image loader, so GetInstance returns null before it has run. Stored
 * settings live in two SharedPreferences files: plain strings, with numbers saved as decimal text,
 * in one file and Base64-encoded values in the other. localDataDelete clears a key from both
 * files. The in-memory fields, such as the job id, enterprise id and change flags, are not saved
 * and start over in a new process.
 */
package com.ralberex.wtz.global;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.ralberex.wtz.http.location.bean.LocMessage;

import java.io.File;

/**
 * The application: the shared state, the stored settings and the address of the server.
 */
public class WTApp extends Application {
	/** The server's address (scheme, host and port); the services append /api3/xxx.php. */
	public static String url = "http://127.0.0.1:8080";
	// push bind ids, sent with login and password reset
	public static String channelId;
	public static String requestId;
	public static String userId;
	public static String appId;

	/**
	 * Android creates the Application before any activity, so activities can rely on this being
	 * set.
	 */
	private static WTApp instance;
	/**
	 * Built lazily by GetLocalGlobalData on first use.
	 */
	private LocalGlobalData localGlobalData;

	/** The user's counts from location.php; null until the launcher has asked. */
	public LocMessage locMessage;
	public int unreadReply;

	/**
	 * Kept in memory only, so a fresh process starts them at false.
	 */
	private boolean isBeanChanged = false;
	private boolean isDisChanged = false;
	private long jobId;
	private int enterpriseId;
	private Handler onAckLocationListener;

	/**
	 * Stored values are found through these file names; changing one makes existing settings
	 * unreadable.
	 */
	private static final String PREFS = "wtjob";
	private static final String PREFS_SECURITY = "wtjob_security";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The guard keeps a second onCreate from initialising the loader again.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	public static WTApp GetInstance() {
		return instance;
	}

	public LocalGlobalData GetLocalGlobalData() {
		if (localGlobalData == null) {
			localGlobalData = new LocalGlobalData(this);
			// value_default runs only once, when the object is first created.
			localGlobalData.value_default();
		}
		return localGlobalData;
	}

	public String getSession() {
		// Returns "" when no session has been saved.
		return localDataLoad("mysession");
	}

	public String localDataLoad(String key) {
		// A missing key gives "" rather than null, so callers can compare with equals directly.
		return getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public void localDataSave(String key, String value) {
		// commit writes synchronously; the success flag it returns is ignored.
		getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** Values kept out of plain sight: stored Base64-encoded in a file of their own. */
	public String localDataSecurityLoad(String key, String def) {
		// The null default separates a missing key, which returns def, from a stored empty string,
		// which decodes back to "".
		String value = getSharedPreferences(PREFS_SECURITY, Context.MODE_PRIVATE).getString(key, null);
		if (value == null) {
			return def;
		}
		// Decodes with the platform default charset, the same one getBytes uses in
		// localDataSecuritySave, so a value round-trips unchanged.
		return new String(Base64.decode(value, Base64.NO_WRAP));
	}

	public void localDataSecuritySave(String key, String value) {
		// Storing a null removes the key in SharedPreferences, so a later load returns def.
		String encoded = value == null ? null : Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
		getSharedPreferences(PREFS_SECURITY, Context.MODE_PRIVATE).edit().putString(key, encoded).commit();
	}

	public void localDataDelete(String key) {
		// Both files are cleared because the caller need not know which one holds the key.
		getSharedPreferences(PREFS_SECURITY, Context.MODE_PRIVATE).edit().remove(key).commit();
		getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(key).commit();
	}

	private long loadLong(String key) {
		String value = localDataLoad(key);
		// A key never saved gives 0, e.g. on the first launch; non-numeric text throws
		// NumberFormatException.
		return value.equals("") ? 0 : Long.parseLong(value);
	}

	public boolean getIsBeanChanged() {
		return isBeanChanged;
	}

	public void setIsBeanChanged(boolean isBeanChanged) {
		this.isBeanChanged = isBeanChanged;
	}

	public boolean getIsDisChanged() {
		return isDisChanged;
	}

	public void setIsDisChanged(boolean isDisChanged) {
		this.isDisChanged = isDisChanged;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public int getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(int enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public void setOnAckLocationListener(Handler listener) {
		this.onAckLocationListener = listener;
	}

	public boolean getHomeHintState() {
		// Any value other than "0", including a missing key's "", counts as true, so hints show
		// until they are turned off.
		return !localDataLoad("home_hint").equals("0");
	}

	public void updateHomeHintState(boolean show) {
		localDataSave("home_hint", show ? "1" : "0");
	}

	public boolean getUserCenterHintState() {
		return !localDataLoad("user_center_hint").equals("0");
	}

	public void updateUserCenterHintState(boolean show) {
		localDataSave("user_center_hint", show ? "1" : "0");
	}

	public long getLatestNoticeCheckCreatedTime() {
		return loadLong("notice_check_created_time");
	}

	public void updateLatestNoticeCheckCreatedTime(long time) {
		localDataSave("notice_check_created_time", String.valueOf(time));
	}

	public int getLatestNoticeId() {
		// Saved from an int, so narrowing the long back to int loses nothing.
		return (int) loadLong("notice_check_id");
	}

	public void updateLatestNoticeCheckId(int id) {
		localDataSave("notice_check_id", String.valueOf(id));
	}

	public long getLatestNotieCenterCreatedTime() {
		return loadLong("notice_center_created_time");
	}

	public void updateLatestNotieCenterCreatedTime(long time) {
		localDataSave("notice_center_created_time", String.valueOf(time));
	}

	public long getLatestCommentCreatedTime() {
		return loadLong("comment_created_time");
	}

	public void updateLatestCommentCreatedTime(long time) {
		localDataSave("comment_created_time", String.valueOf(time));
	}

	public long getLatestCollectCreatedTime() {
		return loadLong("collect_created_time");
	}

	public void updateLatestCollectCreatedTime(long time) {
		localDataSave("collect_created_time", String.valueOf(time));
	}

	/** The search history as the comma list that the search screen builds. */
	public String getSearchRecord() {
		return localDataLoad("search_record");
	}

	/**
	 * Replaces the whole stored value, so record must be the complete list rather than a single
	 * new entry.
	 */
	public void addSearchRecord(String record) {
		localDataSave("search_record", record);
	}

	public void clearSearchRecord() {
		// Afterwards getSearchRecord returns "".
		localDataDelete("search_record");
	}

	/** The logged-in user's photo, when the image loader has it on disk; else null. */
	public Bitmap getCurrentHead() {
		// Each level is checked for null before getPoster is reached.
		if (LocalGlobalData.getBean() == null || LocalGlobalData.getBean().getResult() == null) {
			return null;
		}
		String poster = LocalGlobalData.getBean().getResult().getPoster();
		if (poster == null || poster.length() == 0) {
			return null;
		}
		// Looks only in the loader's disk cache and starts no download. decodeFile returns null
		// when the file cannot be decoded.
		File file = DiskCacheUtils.findInCache(poster, ImageLoader.getInstance().getDiskCache());
		return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
