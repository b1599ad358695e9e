// Stand-in for afinal's FinalBitmap (not served): the display calls the app makes, handed on to
// Universal Image Loader (initialised here with its default configuration if nobody has done so).
// The app displays into ImageViews only; as in afinal, an empty address leaves the view as it is.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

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
        load(view, uri, null, null);
    }

    /** Decodes the picture for a width by height pixel view. */
    public void display(View view, String uri, int width, int height) {
        load(view, uri, null, new ImageSize(width, height));
    }

    /** Shows loadingBitmap while the picture loads and failBitmap if it cannot be loaded. */
    public void display(View view, String uri, Bitmap loadingBitmap, Bitmap failBitmap) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new BitmapDrawable(context.getResources(), loadingBitmap))
                .showImageOnFail(new BitmapDrawable(context.getResources(), failBitmap))
                .build();
        load(view, uri, options, null);
    }

    /** A null size means the view's own. */
    private void load(View view, String uri, DisplayImageOptions options, ImageSize size) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware((ImageView) view), options, size, null, null);
    }
}
