package com.seltavia.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder whose options are always kept as {@link GlideRequestOptions}.
 *
 * @param <TranscodeType> The type of resource that will be delivered.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as GlideRequests.as, creates these.
     */
    GlideRequest(Glide glide, RequestManager requestManager,
        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every set helper below follows one pattern. When h() is already a GlideRequestOptions, the
     * change is made on it. Otherwise a new GlideRequestOptions first copies f through apply and
     * then takes the change. Either way f ends up as a GlideRequestOptions, and the method returns
     * this so calls can chain.
     */
    public GlideRequest<TranscodeType> setDiskCacheStrategy(DiskCacheStrategy strategy) {
        if (this.h() instanceof GlideRequestOptions) {
            f = ((GlideRequestOptions) this.h()).diskCacheStrategy(strategy);
        } else {
            f = new GlideRequestOptions().apply(f).diskCacheStrategy(strategy);
        }
        return this;
    }

    public GlideRequest<TranscodeType> setTransform(Transformation<Bitmap> transformation) {
        if (this.h() instanceof GlideRequestOptions) {
            f = ((GlideRequestOptions) this.h()).transform(transformation);
        } else {
            f = new GlideRequestOptions().apply(f).transform(transformation);
        }
        return this;
    }

    public GlideRequest<TranscodeType> setDontAnimate() {
        if (this.h() instanceof GlideRequestOptions) {
            f = ((GlideRequestOptions) this.h()).dontAnimate();
        } else {
            f = new GlideRequestOptions().apply(f).dontAnimate();
        }
        return this;
    }

    public GlideRequest<TranscodeType> setSkipMemoryCache(boolean isCache) {
        if (this.h() instanceof GlideRequestOptions) {
            f = ((GlideRequestOptions) this.h()).skipMemoryCache(isCache);
        } else {
            f = new GlideRequestOptions().apply(f).skipMemoryCache(isCache);
        }
        return this;
    }

    public GlideRequest<TranscodeType> overrideSize(int width, int height) {
        if (this.h() instanceof GlideRequestOptions) {
            f = ((GlideRequestOptions) this.h()).override(width, height);
        } else {
            f = new GlideRequestOptions().apply(f).override(width, height);
        }
        return this;
    }

    public GlideRequest<TranscodeType> setCircleCrop() {
        if (this.h() instanceof GlideRequestOptions) {
            f = ((GlideRequestOptions) this.h()).circleCrop();
        } else {
            f = new GlideRequestOptions().apply(f).circleCrop();
        }
        return this;
    }

    public GlideRequest<TranscodeType> errorResource(int resId) {
        if (this.h() instanceof GlideRequestOptions) {
            f = ((GlideRequestOptions) this.h()).error(resId);
        } else {
            f = new GlideRequestOptions().apply(f).error(resId);
        }
        return this;
    }

    public GlideRequest<TranscodeType> placeholderResource(int resId) {
        if (this.h() instanceof GlideRequestOptions) {
            f = ((GlideRequestOptions) this.h()).placeholder(resId);
        } else {
            f = new GlideRequestOptions().apply(f).placeholder(resId);
        }
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // Returns this after the super call, so the chain keeps the GlideRequest type whatever the
        // base method returns.
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> apply(RequestOptions requestOptions) {
        super.apply(requestOptions);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> a( RequestListener<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> o( RequestListener<TranscodeType> requestListener) {
        // Unlike a(), this casts the base result, so it depends on the base returning this builder
        // or another GlideRequest.
        return (GlideRequest<TranscodeType>) super.o(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        // A clone keeps the runtime class, so the cast to GlideRequest holds.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer integer) {
        return (GlideRequest<TranscodeType>) super.load(integer);
    }
}
