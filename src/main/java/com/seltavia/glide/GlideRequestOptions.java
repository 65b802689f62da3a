/*
 * Narrows each chaining setter of Glide's RequestOptions so that it returns GlideRequestOptions,
 * letting a chain of calls keep the subclass type to its end. Every override calls the same base
 * method and casts its result; no option is stored or checked here.
 * GlideRequests.setRequestOptions wraps any plain RequestOptions in this type, so the options a
 * GlideRequests manager keeps are of this class.
 */
package com.seltavia.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * The base accepts multipliers from 0 to 1 and scales the target size by them, for example 0.5
     * on a 400 by 300 target loads at 200 by 150.
     */
    @Override
    public final GlideRequestOptions sizeMultiplier(
         float sizeMultiplier) {
        // Each cast here and below depends on the base returning this object or a copy of the same
        // class; if it returned a plain RequestOptions, the cast would throw ClassCastException.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final GlideRequestOptions useUnlimitedSourceGeneratorsPool( boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public final GlideRequestOptions useAnimationPool( boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public final GlideRequestOptions onlyRetrieveFromCache( boolean flag) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy( DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestOptions priority( Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final GlideRequestOptions placeholder( Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public final GlideRequestOptions placeholder(int resourceId) {
        // The resource-id and Drawable overloads of placeholder, fallback and error are each
        // overridden on their own, since any overload left out would still return a plain
        // RequestOptions and end the typed chain.
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public final GlideRequestOptions fallback( Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    public final GlideRequestOptions fallback(int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @Override
    public final GlideRequestOptions error( Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public final GlideRequestOptions theme( Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache( boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions override(int size) {
        // The single-size form asks for a square target, for example override(120) requests 120 by
        // 120.
        return (GlideRequestOptions) super.override(size);
    }

    @Override
    public final GlideRequestOptions signature( Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public final <T> GlideRequestOptions set( Option<T> option, T value) {
        // The type parameter ties the value to the option's declared type, so a value of the wrong
        // type fails to compile rather than at load time.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions decode( Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public final GlideRequestOptions format( DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    public final GlideRequestOptions frame( long value) {
        return (GlideRequestOptions) super.frame(value);
    }

    @Override
    public final GlideRequestOptions downsample( DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public final GlideRequestOptions timeout(int value) {
        return (GlideRequestOptions) super.timeout(value);
    }

    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public final <T> GlideRequestOptions transform( Class<T> resourceClass, Transformation<T> transformation) {
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }

    @Override
    public final GlideRequestOptions transform( Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final <T> GlideRequestOptions optionalTransform( Class<T> resourceClass,
        Transformation<T> transformation) {
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public final GlideRequestOptions optionalTransform( Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    @SafeVarargs
    public final GlideRequestOptions transforms(
        Transformation<Bitmap>... transformations) {

        return (GlideRequestOptions) super.transforms(transformations);
    }

    @Override
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Once locked, the base rejects further setters on this object; clone() gives an unlocked copy
     * that can still be changed.
     */
    @Override
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions autoClone() {
        // After autoClone, the base applies each later setter to a copy and returns that copy,
        // which is why every setter must use the returned value rather than assume this object
        // changed.
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * Copies the options set on other onto this object; GlideRequests relies on this to turn a
     * plain RequestOptions into this type by applying it to a fresh instance.
     */
    @Override
    public final GlideRequestOptions apply( BaseRequestOptions<?> other) {
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    public final GlideRequestOptions clone() {
        // Callers get a GlideRequestOptions copy they may change without affecting this object or
        // any request already built from it.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions encodeFormat( Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    /**
     * The quality value is passed through with no range check in this override; any limit is left
     * to the base.
     */
    @Override
    public final GlideRequestOptions encodeQuality(int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }
}
