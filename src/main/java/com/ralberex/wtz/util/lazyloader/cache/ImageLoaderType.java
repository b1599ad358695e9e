/*
 * Applies a bitmap to a view in one of three ways, chosen by the set_type constant: as an
 * ImageView image, as a view background, or as a Button's top compound drawable. The caller must
 * pass a view of the matching class, or the cast throws ClassCastException.
 */
package com.ralberex.wtz.util.lazyloader.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralberex.wtz.util.Util;

public class ImageLoaderType {
	
	public static final short eSetBmpTypeImageViewSrc		= 1;// 设置为 ImageView 图片
	public static final short eSetBmpTypeBackground			= 2;// 设置为 View 背景图
	public static final short eSetBmpTypeButtonDrawableTop	= 3;// 设置为 Button Drawable Top图
	
	
	public static void setBitmap(View view,Bitmap bmp,int set_type){

		// A null or recycled bitmap is skipped, so the view keeps what it had. An unknown set_type
		// also does nothing.
		if (bmp != null &&  !bmp.isRecycled()){
			if (set_type == eSetBmpTypeImageViewSrc){
				ImageView vw = (ImageView) view;
				vw.setImageBitmap(bmp);
			}else if(set_type == eSetBmpTypeBackground){
				BitmapDrawable bmd = new BitmapDrawable(bmp);
				view.setBackgroundDrawable(bmd);
			}else if(set_type == eSetBmpTypeButtonDrawableTop){
				Util.Log("devlog5", "[ImageLoaderType] setBitmap DrawableTop [%dx%d] recycled=%b", bmp.getWidth() , bmp.getHeight(),bmp.isRecycled());
				// The bitmap is wrapped in a new drawable on each call. With intrinsic bounds it
				// keeps the bitmap's own pixel size above the text.
				BitmapDrawable bmd = new BitmapDrawable(bmp);
				Button btn = (Button) view;
				if (btn !=null){
					btn.setCompoundDrawablesWithIntrinsicBounds(null, bmd, null, null);
				}
			}
		}
	}


}
