// Stand-in for afinal's FinalBitmap (not served): the display calls the app makes, handed on to
// Universal Image Loader (initialised here with its default configuration if nobody has done so).
// As in afinal, an ImageView gets the picture as its image and any other view as its background,
// and an empty address leaves the view as it is.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class FinalBitmap {

    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FinalBitmap create(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (loader) {
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            }
        }
        return new FinalBitmap(context);
    }

    public void display(View view, String uri) {
        display(view, uri, 0, 0, null);
    }

    /** Decodes the picture for a width by height pixel view. */
    public void display(View view, String uri, int width, int height) {
        display(view, uri, width, height, null);
    }

    /** Shows loadingBitmap while the picture loads and failBitmap if it cannot be loaded. */
    public void display(View view, String uri, Bitmap loadingBitmap, Bitmap failBitmap) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new BitmapDrawable(context.getResources(), loadingBitmap))
                .showImageOnFail(new BitmapDrawable(context.getResources(), failBitmap))
                .build();
        display(view, uri, 0, 0, options);
    }

    private void display(View view, String uri, int width, int height, DisplayImageOptions options) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        ImageLoader.getInstance().displayImage(uri, aware(view, width, height), options);
    }

    /** The view as UIL sees it; a width or height of 0 means the view's own. */
    private static ImageAware aware(View view, final int width, final int height) {
        if (view instanceof ImageView) {
            return new ImageViewAware((ImageView) view) {
                @Override
                public int getWidth() {
                    return width > 0 ? width : super.getWidth();
                }

                @Override
                public int getHeight() {
                    return height > 0 ? height : super.getHeight();
                }
            };
        }
        return new ViewAware(view) {
            @Override
            public int getWidth() {
                return width > 0 ? width : super.getWidth();
            }

            @Override
            public int getHeight() {
                return height > 0 ? height : super.getHeight();
            }

            @Override
            protected void setImageDrawableInto(Drawable drawable, View v) {
                v.setBackground(drawable);
            }

            @Override
            protected void setImageBitmapInto(Bitmap bitmap, View v) {
                v.setBackground(new BitmapDrawable(v.getResources(), bitmap));
            }
        };
    }
}
