package com.ralberex.wtz.util.lazyloader.util;

import android.os.Environment;

public class CommonUtil {

	/**
	 * The external storage root when it is mounted, else the data directory; ends with "/".
	 */
	public static String getRootFilePath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		return Environment.getDataDirectory().getAbsolutePath() + "/";
	}
}
