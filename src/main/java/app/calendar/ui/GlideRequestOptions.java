/*
 * Overrides each chainable option method of Glide's RequestOptions only to narrow its return type,
 * so a chain of calls keeps returning GlideRequestOptions. Each override calls the superclass
 * method and casts its result. The cast holds because that result is either this object or a clone
 * of it, and a clone keeps the runtime class. GlideRequestManager relies on this when it wraps
 * foreign options through apply.
 */
package app.calendar.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Each override only narrows the return type, so chained calls stay GlideRequestOptions.
        // GlideRequestManager.setRequestOptions stores options only as this type.
        return (GlideRequestOptions) super.apply(other);
    }

    /**
     * After this call, later option changes work on clones instead of changing this instance.
     */
    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    /**
     * super.clone keeps this runtime class, so the cast cannot fail.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> cl) {
        return (GlideRequestOptions) super.decode(cl);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    /**
     * The superclass's return value is dropped and this object is returned, which is the same
     * instance.
     */
    @Override
    public GlideRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    /**
     * This sets the target pixel size for the decoded image, as CalendarImageView does with its
     * computed width and height.
     */
    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <T> GlideRequestOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        // The type parameter ties the option to its value, so a mismatched value fails at compile
        // time.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    /**
     * The multiplier scales the target size, so 0.5 loads the image at half the requested width
     * and height.
     */
    @Override
    public GlideRequestOptions sizeMultiplier(float v) {
        return (GlideRequestOptions) super.sizeMultiplier(v);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean b) {
        return (GlideRequestOptions) super.skipMemoryCache(b);
    }

    @Override
    public GlideRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean b) {
        return (GlideRequestOptions) super.useAnimationPool(b);
    }

}
