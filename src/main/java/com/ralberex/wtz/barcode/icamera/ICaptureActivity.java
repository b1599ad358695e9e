/*
 * Callbacks for a capture screen: failure text, raw message text and an integer id.
 */
package com.ralberex.wtz.barcode.icamera;

public interface ICaptureActivity {
	
	 void onCaptureFailed(String s);

	 void onGetRawMsg(String s);

	 void onGetEnterPriseID(int entId);
}
