/*
 * Minimal view contract: a context plus a setter that receives a bitmap.
 */
package com.ralberex.wtz.util.lazyloader.cache;

import android.content.Context;
import android.graphics.Bitmap;

public interface IImageView {
	public Context getContext();

	public void setImageBitmap(Bitmap bmp);

}
