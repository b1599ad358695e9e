package com.ralberex.wtz.barcode;

/**
 * These values are used to record the source of the intent.
 */
enum IntentSource {
	NATIVE_APP_INTENT,
	PRODUCT_SEARCH_LINK,
	ZXING_LINK,
	/**
	 * NONE marks that no intent source was recorded.
	 */
	NONE
}
