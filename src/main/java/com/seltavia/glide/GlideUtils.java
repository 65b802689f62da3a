/*
 * Starts Glide image loads through static helpers. Each helper builds a GlideRequest from an
 * Activity, Fragment or Context and sets a placeholder mipmap plus options such as disk caching,
 * original size, no animation or rounded corners. It then hands the request to an ImageView or a
 * target; the call returns at once and Glide delivers the image later. Several Context variants
 * forward Activity contexts to the Activity variant, and the short-named methods at the end only
 * delegate. The two share loaders wrap the caller's Target so that only its first failure is
 * forwarded.
 */
package com.seltavia.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.seltavia.R;
import com.seltavia.util.Logger;
import com.seltavia.util.UrlChecker;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Static helpers that start Glide loads. Every public loader except loadBitmapForShare passes its
 * url through url() first.
 */
public class GlideUtils {

    /**
     * Uses the larger achievement placeholder, where the other ImageView loaders use
     * icon_placeholder or icon_placeholder_course.
     */
    public static void loadImageWithPlaceholder(Activity activity, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).load(str);
        request.placeholder(R.mipmap.placeholder_big_achievement);
        request.into(imageView);
    }

    public static void loadImageDefault(Activity activity, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        request.into(imageView);
    }

    public static void loadImageFromContext(Context context, String str, ImageView imageView) {
        // An Activity context is handed to loadImageDefault, which runs url() again, so url()
        // receives the same string twice. Other contexts build the same request here with the
        // Context-scoped request manager.
        url(str);
        if (context instanceof Activity) {
            loadImageDefault((Activity) context, str, imageView);
            return;
        }
        GlideRequest<Drawable> request = GlideApp.with(context).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        request.into(imageView);
    }

    public static void loadCourseBackground(final Activity activity, final View view, String str) {
        url(str);
        // TextUtils.isEmpty is true for null or "", and then the course placeholder's resource id
        // is loaded instead, so the view still gets a bitmap through onResourceReady.
        GlideRequest<Bitmap> request = GlideApp.with(activity).asBitmap().load(TextUtils.isEmpty(str) ? Integer.valueOf(R.mipmap.icon_placeholder_course) : str);
        request.placeholder(R.mipmap.icon_placeholder_course);
        // The load-started and load-failed overrides below only call super and log, so neither the
        // placeholder nor a failure changes the background. The view keeps its old background
        // until a bitmap arrives.
        request.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onLoadFailed(Drawable drawable) {
                super.onLoadFailed(drawable);
                Logger.debug("<loadCourseBg>" + "onLoadFailed>");

            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                Logger.debug("<loadCourseBg>" + "onLoadStarted>");

            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                Logger.debug("<loadCourseBg>" + "onResourceReady>");
                // The bitmap is wrapped with the view's own Resources, so the drawable scales with
                // the view's display density.
                Bitmap createBitmap = Bitmap.createBitmap(bitmap);
                view.setBackground(new BitmapDrawable(view.getResources(), createBitmap));
            }
        });
    }

    public static void loadImage(Activity activity, ImageView imageView, String str) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).load(str);
        request.placeholder(R.mipmap.icon_placeholder_course);
        request.into(imageView);
    }

    /**
     * override fixes the decoded size at 162 by 176 pixels, whatever size the NotificationTarget
     * reports.
     */
    public static void loadBitmapWithTarget(Context context, String str, NotificationTarget target) {
        url(str);
        GlideRequest<Bitmap> request = GlideApp.with(context).asBitmap().load(str);
        request.override(162, 176);
        request.placeholder(R.mipmap.icon_placeholder);
        // ALL keeps both the fetched source data and the decoded result on disk, so a repeat load
        // at the same size skips both the network and the decode.
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into(target);
    }

    public static void loadImageDiskCached(Activity activity, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Integer.MIN_VALUE for both sides is Glide's Target.SIZE_ORIGINAL, so the image is
        // decoded at its source dimensions instead of the ImageView's measured size.
        request.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        request.into(imageView);
    }

    /**
     * Same options as loadImageDiskCached, but the request follows the Fragment's lifecycle
     * instead of the activity's.
     */
    public static void loadImageFromFragment(Fragment fragment, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(fragment).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        request.into(imageView);
    }

    public static void loadImageWithTarget(Activity activity, String str, ImageViewTarget<Drawable> target) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        // false keeps the memory cache in use, which is Glide's default. The caller's
        // ImageViewTarget decides how the drawable is shown.
        request.skipMemoryCache(false);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into(target);
    }

    public static void loadImageNoAnimation(Activity activity, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        // dontAnimate drops the transition, so the image replaces the placeholder without a
        // crossfade.
        request.dontAnimate();
        request.into(imageView);
    }

    /**
     * Takes any Context directly, with no Activity check, and passes it to GlideApp.with(context).
     */
    public static void loadImageNoAnimationFromContext(Context context, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(context).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        request.dontAnimate();
        request.into(imageView);
    }

    /**
     * Builds the same request as loadImageDefault: icon_placeholder and no other options.
     */
    public static void loadImageSimple(Activity activity, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        request.into(imageView);
    }

    public static void loadImageSimpleFromContext(Context context, String str, ImageView imageView) {
        url(str);
        // Activity contexts go to loadImageSimple, so, as in loadImageFromContext, url() runs
        // twice for them.
        if (context instanceof Activity) {
            loadImageSimple((Activity) context, str, imageView);
            return;
        }
        GlideRequest<Drawable> request = GlideApp.with(context).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        request.into(imageView);
    }

    public static void loadImageSimpleFromFragment(Fragment fragment, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(fragment).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        request.into(imageView);
    }

    /**
     * Unlike the other loaders, this one does not run url(). It decodes at the caller's width and
     * height and reports to the caller's Target through a wrapping SimpleTarget.
     */
    public static void loadBitmapForShare(Context context, String url, int width, int height, final Target<Bitmap> bitmap) {
        GlideRequest<Bitmap> request = GlideApp.with(context).asBitmap().load(url);
        request.override(width, height);
        // Only failure and ready events reach the caller's Target; load-started and cleared events
        // stop at this wrapper.
        request.into(new SimpleTarget<Bitmap>() {
            // Ensures the share-image failure callback fires only once per request
            private int failCount;

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (bitmap != null) {
                    // Only the first failure of this request is forwarded; later ones are
                    // dropped. A null callback receives neither failures nor results.
                    if (failCount == 0) {
                        failCount++;
                        Logger.debug("onLoadFailed<shareImgToWx>加载图片》失败");
                        bitmap.onLoadFailed(errorDrawable);
                    }
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap2, Transition<? super Bitmap> transition) {
                // Each delivered bitmap is forwarded unchanged with its transition; no counter
                // limits results the way failures are limited.
                Target<Bitmap> callback = bitmap;
                if (callback != null) {
                    callback.onResourceReady(bitmap2, transition);
                }
            }
        });
    }

    /**
     * Same wrapper as loadBitmapForShare, but it runs url() first and sets no override. The
     * SimpleTarget's default size, the original image size, therefore decides the decode.
     */
    public static void loadBitmapForShareDefault(Context context, String url, final Target<Bitmap> bitmap) {
        url(url);
        GlideApp.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            private int failCount;

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (bitmap != null) {
                    if (failCount == 0) {
                        failCount++;
                        Logger.debug("onLoadFailed<shareImgToWx>加载图片》失败");
                        bitmap.onLoadFailed(errorDrawable);
                    }
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap2, Transition<? super Bitmap> transition) {
                Target<Bitmap> callback = bitmap;
                if (callback != null) {
                    callback.onResourceReady(bitmap2, transition);
                }
            }
        });
    }

    public static void loadRoundedImage(Activity activity, String str, ImageView imageView, int i) {
        url(str);
        // dp2px converts i from dp to pixels, so the corner radius scales with the screen: i = 8
        // on a density-3 screen gives a 24 px radius.
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(i)));
        GlideRequest<Drawable> request = GlideApp.with(activity).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        // The rounding transform applies to the loaded bitmap only; the placeholder is drawn as
        // is.
        request.apply(bitmapTransform).into(imageView);
    }


    /**
     * Same rounding as loadRoundedImage; the Context is used directly, with no Activity check.
     */
    public static void loadRoundedImageFromContext(Context context, String str, ImageView imageView, int i) {
        url(str);
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(i)));
        GlideRequest<Drawable> request = GlideApp.with(context).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        request.apply(bitmapTransform).into(imageView);
    }

    public static void loadRoundedImageFromFragment(Fragment fragment, String str, ImageView imageView, int i) {
        url(str);
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(i)));
        GlideRequest<Drawable> request = GlideApp.with(fragment).load(str);
        request.placeholder(R.mipmap.icon_placeholder);
        request.apply(bitmapTransform).into(imageView);
    }

    /**
     * Behaves exactly as loadImageFromContext, so it uses icon_placeholder, not the course
     * placeholder used by the Activity overload of loadImage above.
     */
    public static void loadImage(Context context, String str, ImageView imageView) {
        loadImageFromContext(context, str, imageView);
    }

    /**
     * Adds no thumbnail sizing of its own; it behaves exactly as loadImageSimpleFromContext.
     */
    public static void loadThumbnail(Context context, String str, ImageView imageView) {
        loadImageSimpleFromContext(context, str, imageView);
    }

    /**
     * Goes to loadBitmapForShareDefault, so the bitmap arrives at original size and only the first
     * failure reaches the callback.
     */
    public static void loadBitmap(Context context, String url, Target<Bitmap> bitmap) {
        loadBitmapForShareDefault(context, url, bitmap);
    }

    /**
     * Goes to loadBitmapForShare, so url() is not run on this path.
     */
    public static void loadBitmapWithSize(Context context, String url, int width, int height, Target<Bitmap> bitmap) {
        loadBitmapForShare(context, url, width, height, bitmap);
    }

    /**
     * Passes str with the tag "GlideUtils" to UrlChecker's passThrough and returns str unchanged.
     * Callers here ignore the return value, so the string loaded is the caller's own.
     */
    private static String url(String str) {
        UrlChecker.getInstance().passThrough(str, "GlideUtils");
        return str;
    }
}
