package com.seltavia.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request builder that keeps the GlideRequest type through a chain of calls.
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
     * Every set helper below sets one option on this builder, which holds its own options, and
     * returns this so calls can chain.
     */
    public GlideRequest<TranscodeType> setDiskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy(strategy);
        return this;
    }

    public GlideRequest<TranscodeType> setTransform(Transformation<Bitmap> transformation) {
        transform(transformation);
        return this;
    }

    public GlideRequest<TranscodeType> setDontAnimate() {
        dontAnimate();
        return this;
    }

    public GlideRequest<TranscodeType> setSkipMemoryCache(boolean isCache) {
        skipMemoryCache(isCache);
        return this;
    }

    public GlideRequest<TranscodeType> overrideSize(int width, int height) {
        override(width, height);
        return this;
    }

    public GlideRequest<TranscodeType> setCircleCrop() {
        circleCrop();
        return this;
    }

    public GlideRequest<TranscodeType> errorResource(int resId) {
        error(resId);
        return this;
    }

    public GlideRequest<TranscodeType> placeholderResource(int resId) {
        placeholder(resId);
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
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        super.apply(requestOptions);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> addListener( RequestListener<TranscodeType> requestListener) {
        super.addListener(requestListener);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> listener( RequestListener<TranscodeType> requestListener) {
        // Unlike addListener(), this casts the base result, so it depends on the base returning this builder
        // or another GlideRequest.
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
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
