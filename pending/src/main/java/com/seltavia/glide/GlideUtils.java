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

import com.bumptech.glide.load.o.i_2;
import com.bumptech.glide.load.q.c.u;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.h.f_2;
import com.bumptech.glide.request.h.g_2;
import com.seltavia.util.Logger;
import com.seltavia.util.UrlChecker;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Static helpers that start Glide loads. Every public loader except loadBitmapForShare passes its
 * url through url() first. The static failCount is shared by both share loaders.
 */
public class GlideUtils {

    // Ensures the share-image failure callback fires only once per request
    private static int failCount;

    public static void loadImageWithPlaceholder(Activity activity, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).g(str);
        request.A(2131624458);
        request.m(imageView);
    }

    public static void loadImageDefault(Activity activity, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).g(str);
        request.A(2131624335);
        request.m(imageView);
    }

    /**
     * Activity contexts go through the Activity overload so the load follows that Activity's
     * lifecycle; other contexts use the Context overload.
     */
    public static void loadImageFromContext(Context context, String str, ImageView imageView) {
        url(str);
        if (context instanceof Activity) {
            loadImageDefault((Activity) context, str, imageView);
            return;
        }
        GlideRequest<Drawable> request = GlideApp.with(context).g(str);
        request.A(2131624335);
        request.m(imageView);
    }

    public static void loadCourseBackground(final Activity activity, final View view, String str) {
        url(str);
        // An empty url is replaced by the resource id as the model, so null or "" never reaches
        // the loader as a string.
        GlideRequest<Bitmap> request = GlideApp.with(activity).b().q(TextUtils.isEmpty(str) ? Integer.valueOf(2131624336) : str);
        request.A(2131624336);
        request.j(new g_2<Bitmap>() {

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
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.i.b<? super Bitmap> transition) {
                Logger.debug("<loadCourseBg>" + "onResourceReady>");
                // The drawable is built with the view's Resources so the bitmap is scaled for that
                // view's display density.
                Bitmap createBitmap = Bitmap.createBitmap(bitmap);
                view.setBackground(new BitmapDrawable(view.getResources(), createBitmap));
            }
        });
    }

    public static void loadImageFromActivityView(Activity activity, ImageView imageView, String str) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).g(str);
        request.A(2131624336);
        request.m(imageView);
    }

    public static void loadBitmapWithTarget(Context context, String str, f_2 target) {
        url(str);
        GlideRequest<Bitmap> request = GlideApp.with(context).b().r(str);
        request.F(162, 176);
        request.A(2131624335);
        request.y(i_2.a_4);
        request.j(target);
    }

    public static void loadImageDiskCached(Activity activity, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).g(str);
        request.A(2131624335);
        request.y(i_2.a_4);
        request.F(Integer.MIN_VALUE, Integer.MIN_VALUE);
        request.m(imageView);
    }

    public static void loadImageFromFragment(Fragment fragment, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(fragment).g(str);
        request.A(2131624335);
        request.y(i_2.a_4);
        request.F(Integer.MIN_VALUE, Integer.MIN_VALUE);
        request.m(imageView);
    }

    public static void loadImageWithTarget(Activity activity, String str, com.bumptech.glide.request.h.d_2 target) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).g(str);
        request.A(2131624335);
        request.H(false);
        request.y(i_2.a_4);
        request.j(target);
    }

    public static void loadImageNoAnimation(Activity activity, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).g(str);
        request.A(2131624335);
        request.w();
        request.m(imageView);
    }

    public static void loadImageNoAnimationFromContext(Context context, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(context).g(str);
        request.A(2131624335);
        request.w();
        request.m(imageView);
    }

    public static void loadImageSimple(Activity activity, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(activity).g(str);
        request.A(2131624335);
        request.m(imageView);
    }

    /**
     * Activity contexts are routed to the Activity overload, as in loadImageFromContext.
     */
    public static void loadImageSimpleFromContext(Context context, String str, ImageView imageView) {
        url(str);
        if (context instanceof Activity) {
            loadImageSimple((Activity) context, str, imageView);
            return;
        }
        GlideRequest<Drawable> request = GlideApp.with(context).g(str);
        request.A(2131624335);
        request.m(imageView);
    }

    public static void loadImageSimpleFromFragment(Fragment fragment, String str, ImageView imageView) {
        url(str);
        GlideRequest<Drawable> request = GlideApp.with(fragment).g(str);
        request.A(2131624335);
        request.m(imageView);
    }

    public static void loadBitmapForShare(Context context, String url, int width, int height, final com.bumptech.glide.request.h.i_2<Bitmap> bitmap) {
        // Reset on every call. The counter is shared with loadBitmapForShareDefault, so starting
        // either one re-arms the failure report of any share load still running.
        failCount = 0;
        GlideRequest<Bitmap> request = GlideApp.with(context).b().r(url);
        request.F(width, height);
        request.j(new g_2<Bitmap>() {

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (bitmap != null) {
                    // Only the first failure since the last reset is forwarded; later ones are
                    // dropped. A null callback receives neither failures nor results.
                    if (failCount == 0) {
                        failCount++;
                        Logger.debug("onLoadFailed<shareImgToWx>加载图片》失败");
                        bitmap.onLoadFailed(errorDrawable);
                    }
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap2, com.bumptech.glide.request.i.b<? super Bitmap> transition) {
                // Successes are not counted and are forwarded every time.
                com.bumptech.glide.request.h.i_2<Bitmap> callback = bitmap;
                if (callback != null) {
                    callback.onResourceReady(bitmap2, transition);
                }
            }
        });
    }

    /**
     * Same flow as loadBitmapForShare without the size step, and the url is checked first.
     */
    public static void loadBitmapForShareDefault(Context context, String url, final com.bumptech.glide.request.h.i_2<Bitmap> bitmap) {
        url(url);
        failCount = 0;
        GlideApp.with(context).b().r(url).j(new g_2<Bitmap>() {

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
            public void onResourceReady(Bitmap bitmap2, com.bumptech.glide.request.i.b<? super Bitmap> transition) {
                com.bumptech.glide.request.h.i_2<Bitmap> callback = bitmap;
                if (callback != null) {
                    callback.onResourceReady(bitmap2, transition);
                }
            }
        });
    }

    public static void loadRoundedImage(Activity activity, String str, ImageView imageView, int i) {
        url(str);
        // i is in dp and is converted to pixels for the screen density, e.g. 8 dp at density 3.0
        // gives 24 px.
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new u(DensityUtil.dp2px(i)));
        GlideRequest<Drawable> request = GlideApp.with(activity).g(str);
        request.A(2131624335);
        request.c(bitmapTransform).m(imageView);
    }


    public static void loadRoundedImageFromContext(Context context, String str, ImageView imageView, int i) {
        url(str);
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new u(DensityUtil.dp2px(i)));
        GlideRequest<Drawable> request = GlideApp.with(context).g(str);
        request.A(2131624335);
        request.c(bitmapTransform).m(imageView);
    }

    public static void loadRoundedImageFromFragment(Fragment fragment, String str, ImageView imageView, int i) {
        url(str);
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new u(DensityUtil.dp2px(i)));
        GlideRequest<Drawable> request = GlideApp.with(fragment).g(str);
        request.A(2131624335);
        request.c(bitmapTransform).m(imageView);
    }

    /**
     * Reports each url to UrlChecker under the tag "GlideUtils". Null or empty strings are passed
     * on unchanged, and callers ignore the return value.
     */
    private static String url(String str) {
        UrlChecker.getInstance().passThrough(str, "GlideUtils");
        return str;
    }
}
