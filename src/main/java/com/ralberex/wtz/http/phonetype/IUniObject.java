/*
 * Declares one callback, onGetStatus, which takes no arguments and so passes no data to the
 * implementer.
 */
package com.ralberex.wtz.http.phonetype;

public interface IUniObject {

    public void onGetStatus();

}
