package app.calendar.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends g.c.a.r.e_2 implements Cloneable {

    @Override
    public GlideRequestOptions a(g.c.a.r.e_2 other) {
        // Each override only narrows the return type, so chained calls stay GlideRequestOptions.
        // GlideRequestManager.v stores options only as this type.
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions clone() {
        // Clone keeps the subtype, so copies can still be chained as this type.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions e(Class<?> cl) {
        return (GlideRequestOptions) super.e(cl);
    }

    @Override
    public GlideRequestOptions g(g.c.a.n.j.h_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions i(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @Override
    public GlideRequestOptions L() {
        // Unlike the other overrides, this returns this itself rather than the superclass's
        // result.
        super.L();
        return this;
    }

    @Override
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    public GlideRequestOptions R(int width, int height) {
        return (GlideRequestOptions) super.R(width, height);
    }

    @Override
    public GlideRequestOptions S(Priority priority) {
        return (GlideRequestOptions) super.S(priority);
    }

    @Override
    public <T> GlideRequestOptions V(g.c.a.n.d_2<T> option, T value) {
        return (GlideRequestOptions) super.V(option, value);
    }

    @Override
    public GlideRequestOptions W(g.c.a.n.c_2 key) {
        return (GlideRequestOptions) super.W(key);
    }

    @Override
    public GlideRequestOptions Y(float v) {
        return (GlideRequestOptions) super.Y(v);
    }

    @Override
    public GlideRequestOptions Z(boolean b) {
        return (GlideRequestOptions) super.Z(b);
    }

    @Override
    public GlideRequestOptions a0(g.c.a.n.h_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.a0(transformation);
    }

    @Override
    public GlideRequestOptions e0(boolean b) {
        return (GlideRequestOptions) super.e0(b);
    }

}
