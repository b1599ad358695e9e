/*
 * Builds the save path by appending the relative folder to CommonUtil's root path.
 */
package com.ralberex.wtz.util.lazyloader.util;

public class FileManager {
	public static final String CACHE_DIR = "wtz/files/";
	
    public static String getSaveFilePath() {
        return CommonUtil.getRootFilePath() + CACHE_DIR;
    }
}
