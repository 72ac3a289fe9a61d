/*
 * Narrows Glide's RequestManager so its builders come back as GlideRequestBuilder and stored
 * options as GlideRequestOptions. The casts in the builder methods hold because Glide's
 * RequestManager creates each builder through as(), which is overridden at 599 to create
 * GlideRequestBuilder. loadResourceId and loadUrlString are the typed entry points
 * CalendarImageView uses.
 */
package app.calendar.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager that hands out {@link GlideRequestBuilder} and {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends com.bumptech.glide.RequestManager {
    public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                      RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * CalendarImageView passes drawable IDs from getDrawableId here, including 0 when no name
     * matched.
     */
    public GlideRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * Strings starting with "http" from CalendarImageView come here and are fetched through the
     * loader that ImageLoaderModule registers.
     */
    public GlideRequestBuilder<Drawable> loadUrlString(String url) {
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
        // Only GlideRequestOptions instances reach super.setRequestOptions. Any other options are first copied
        // into a new one.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Each call creates a new builder that shares this manager's Glide instance and context.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }
}
