package com.ralberex.wtz.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ralberex.wtz.global.WTApp;

import java.util.IllegalFormatException;

/**
 * Small helpers shared by the screens: toasts, logging and formatting.
 */
public class Util {
	public static boolean m_debug = false;

	public static void Tip(Context context, String msg) {
		if (context == null) {
			context = WTApp.GetInstance();
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * printf-style debug log; a format that does not fit its arguments is logged as it is.
	 */
	public static void Log(String tag, String fmt, Object... args) {
		String msg;
		try {
			msg = args == null || args.length == 0 ? fmt : String.format(fmt, args);
		} catch (IllegalFormatException e) {
			msg = fmt;
		}
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void LogE(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	/**
	 * Distance in metres as shown in lists: metres below one kilometre, else kilometres with one decimal.
	 */
	public static String strFmtDistance(Integer metres) {
		if (metres == null) {
			return "";
		}
		if (metres < 1000) {
			return metres + "m";
		}
		return String.format("%.1fkm", metres / 1000f);
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) WTApp.GetInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
