/*
 * Every public method goes through request, which drops calls for a missing view or a finishing or
 * destroyed activity. It then goes through load, which applies a RequestOptions set and starts
 * loading into the view. options gives the shared grey placeholder and error drawables with full
 * disk caching, and small adds the list settings on top. The other methods pick crops, circles, a
 * blur or no transformation from these. GaussianBlur is a custom Glide transformation whose
 * equality and disk cache key are fixed by its ID.
 */
package com.brarilio.pponline.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image loading through Glide. Every method is a no-op when the view is missing or the context is
 * an activity that is already finishing, which Glide would refuse.
 */
public class ImageLoaderUtils {
    /**
     * An opaque light grey shown while loading and when a load fails.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    private static RequestOptions options() {
        // Builds a new options object on every call, so callers can add transforms without
        // affecting other requests.
        return new RequestOptions()
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /** Options for lists: cropped, no cross-fade, half the memory per pixel. */
    private static RequestOptions small() {
        // RGB_565 has no alpha channel, so transparent parts of an image are not kept here.
        return options().centerCrop().dontAnimate().format(DecodeFormat.PREFER_RGB_565);
    }

    private static RequestBuilder<Drawable> request(Context context, ImageView view, Object model) {
        // Null means skip the load; every caller checks for it.
        if (context == null || view == null) return null;
        // Other contexts, such as the application context, are passed on without a lifecycle
        // check.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return null;
        }
        // Glide.with ties the request to the lifecycle of that context.
        return Glide.with(context).load(model);
    }

    private static void load(Context context, ImageView view, Object model, RequestOptions options) {
        RequestBuilder<Drawable> builder = request(context, view, model);
        // Loading into a view replaces any earlier Glide request on the same view, which matters
        // for recycled list rows.
        if (builder != null) builder.apply(options).into(view);
    }

    public static void display(Context context, ImageView view, String url) {
        load(context, view, url, options().centerCrop());
    }

    /** Cropped, with rounded corners of the given radius in dp. */
    public static void display4Corner(Context context, ImageView view, String url, int radiusDp) {
        // The radius is converted to pixels and kept at least 1, since RoundedCorners needs a
        // positive radius. Example: 4 dp at density 2.5 gives 10 px.
        int radius = Math.max(1, (int) DisplayUtil.dp2px(radiusDp));
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image and
        // stay visible in the view.
        load(context, view, url, options().transform(new CenterCrop(), new RoundedCorners(radius)));
    }

    /** Cropped to a circle (portraits). */
    public static void displayRound(Context context, ImageView view, String url) {
        // circleCrop also crops to a square first, so a non-square picture still gives a full
        // circle.
        load(context, view, url, options().circleCrop());
    }

    /**
     * A circle of the given pixel size; placeholder and error are drawable ids, 0 for none.
     */
    public static void displayCenterRound(Context context, ImageView view, String url, int size, int placeholder, int error) {
        // Built from scratch rather than from options(), so there is no grey placeholder unless
        // ids are given; override decodes at size by size pixels.
        RequestOptions o = new RequestOptions().override(size).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        if (placeholder != 0) o = o.placeholder(placeholder);
        if (error != 0) o = o.error(error);
        load(context, view, url, o);
    }

    /** The full picture, untransformed (the viewer scales it). */
    public static void displayBigPhoto(Context context, ImageView view, String url) {
        // dontTransform also drops the crop or fit Glide would otherwise derive from the
        // ImageView's scale type.
        load(context, view, url, new RequestOptions().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void displayBigPhotoWithListener(Context context, ImageView view, String url, RequestListener<Drawable> listener) {
        RequestBuilder<Drawable> builder = request(context, view, url);
        if (builder != null) {
            // The listener hears about success or failure of this load; the options are those of
            // displayBigPhoto.
            builder.apply(new RequestOptions().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .listener(listener).into(view);
        }
    }

    /** A picture from this device (a path or a content uri); nothing is cached on disk. */
    public static void displayLocal(Context context, ImageView view, String path) {
        // NONE because the file is already on the device, so caching it on disk would only store a
        // second copy.
        load(context, view, path, new RequestOptions().dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    /** Cropped and blurred, for content the viewer has not paid for. */
    public static void displayGaussianBlur(Context context, ImageView view, String url) {
        // Cropping first means the blur works on the visible area only.
        load(context, view, url, options().transform(new CenterCrop(), new GaussianBlur()));
    }

    /** Cropped, showing a tenth-size thumbnail first. */
    public static void displayThumb(Context context, ImageView view, String url) {
        RequestBuilder<Drawable> builder = request(context, view, url);
        // thumbnail(0.1f) loads the same image at a tenth of the target size alongside the full
        // one and shows it until the full image arrives.
        if (builder != null) builder.apply(options().centerCrop()).thumbnail(0.1f).into(view);
    }

    public static void displaySmallPhoto(Context context, ImageView view, String url) {
        load(context, view, url, small());
    }

    public static void displaySmallPhoto(Context context, ImageView view, File file) {
        // Same list settings as the url version, loading from a local file.
        load(context, view, file, small());
    }

    /** A small circular portrait in a list row. */
    public static void displaySmallPhotoRound(Context context, ImageView view, String url) {
        load(context, view, url, small().circleCrop());
    }

    public static void displaySmallRoundPhoto(Context context, ImageView view, String url) {
        // Same result as displaySmallPhotoRound, under another name.
        displaySmallPhotoRound(context, view, url);
    }

    /**
     * Blur: the picture is scaled down by SCALE and box-blurred three times in both directions
     * (close to a gaussian); the view scales the small result back up.
     */
    static class GaussianBlur extends BitmapTransformation {
        /**
         * Must stay unique to this class, since it identifies the transformation in Glide's
         * caches.
         */
        private static final String ID = "com.brarilio.pponline.utils.ImageLoaderUtils.GaussianBlur";
        /**
         * SCALE shrinks each side to an eighth, so 800x600 becomes 100x75. RADIUS 3 averages a
         * window of up to 7 pixels, and three passes each way approximate a gaussian.
         */
        private static final int SCALE = 8, RADIUS = 3, PASSES = 3;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Each side keeps at least 1 pixel, so very small images still produce a bitmap.
            int w = Math.max(1, toTransform.getWidth() / SCALE), h = Math.max(1, toTransform.getHeight() / SCALE);
            // createScaledBitmap may return the input itself when the sizes already match, hence
            // the identity check before the copy goes back to the pool.
            Bitmap scaled = Bitmap.createScaledBitmap(toTransform, w, h, true);
            // Two buffers, because each pass reads one and writes the other; that way a pixel
            // never averages neighbours already blurred in the same pass.
            int[] pixels = new int[w * h], tmp = new int[w * h];
            scaled.getPixels(pixels, 0, w, 0, 0, w, h);
            if (scaled != toTransform) pool.put(scaled);
            // Each pass goes horizontal into tmp, then vertical back into pixels, so the final
            // result is always in pixels.
            for (int i = 0; i < PASSES; i++) {
                boxBlur(pixels, tmp, w, h, true);
                boxBlur(tmp, pixels, w, h, false);
            }
            // The output stays at the reduced size whatever outWidth and outHeight ask for;
            // setPixels overwrites the whole pooled bitmap.
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, w, 0, 0, w, h);
            return result;
        }

        /** Averages each pixel with its RADIUS neighbours along rows or columns, per channel. */
        private static void boxBlur(int[] src, int[] dst, int w, int h, boolean horizontal) {
            // len is the pixel count along a line and lines the number of lines; index line*w+k
            // walks a row, k*w+line a column.
            int len = horizontal ? w : h, lines = horizontal ? h : w;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < len; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at the edges and n counts its real size, so edge
                    // pixels average fewer neighbours. Example: i = 0 with RADIUS 3 averages 4
                    // pixels.
                    for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++, n++) {
                        int c = src[horizontal ? line * w + k : k * w + line];
                        // The unsigned shift keeps alpha in 0..255; the other channels are masked
                        // to 0..255.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                    }
                    // Each average stays within 0..255, so the repacked channels cannot spill into
                    // one another.
                    dst[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            // All instances use the same fixed constants, so any two are equal, which fits the
            // shared hashCode and cache key.
            return o instanceof GaussianBlur;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Writes ID into the cache key, so cached blurs are found again; changing SCALE,
            // RADIUS or PASSES without changing ID would keep serving the old cached results.
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        }
    }
}
