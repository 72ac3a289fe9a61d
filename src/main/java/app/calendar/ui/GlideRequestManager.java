package app.calendar.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import g.c.a.o.m;

/**
 * Request manager that hands out {@link GlideRequestBuilder} and {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends g.c.a.i_2 {
    public GlideRequestManager(g.c.a.e_2 glide, g.c.a.o.h_2 lifecycle,
                      m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> m() {
        return (GlideRequestBuilder<Bitmap>) super.m();
    }

    @Override
    public GlideRequestBuilder<Drawable> n() {
        return (GlideRequestBuilder<Drawable>) super.n();
    }

    public GlideRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
        // Drawable builders for resource IDs and URL strings, as used by CalendarImageView.
        return (GlideRequestBuilder<Drawable>) super.r(resourceId);
    }

    public GlideRequestBuilder<Drawable> loadUrlString(String url) {
        return (GlideRequestBuilder<Drawable>) super.s(url);
    }

    @Override
    public void v(g.c.a.r.e_2 toSet) {
        // Only GlideRequestOptions instances reach super.v. Any other options are first copied
        // into a new one.
        if (toSet instanceof GlideRequestOptions) {
            super.v(toSet);
        } else {
            super.v(new GlideRequestOptions().a(toSet));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> l(Class<ResourceType> resourceClass) {
        // Hands out this subclass, which the builder casts in this class expect.
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }
}
