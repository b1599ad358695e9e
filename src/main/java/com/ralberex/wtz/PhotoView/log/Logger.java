/*
 * Logging contract with verbose, debug, info, warning and error levels, each taking a tag and a
 * message and optionally a Throwable, and returning an int.
 */
package com.ralberex.wtz.PhotoView.log;

public interface Logger {
    
    public int v(String tag, String msg);

    public int v(String tag, String msg, Throwable tr);

    public int d(String tag, String msg);

    public int d(String tag, String msg, Throwable tr);

    public int i(String tag, String msg);

    public int i(String tag, String msg, Throwable tr);

    public int w(String tag, String msg);

    public int w(String tag, String msg, Throwable tr);

    public int e(String tag, String msg);

    public int e(String tag, String msg, Throwable tr);
    
}
