package app.calendar.ui;

import android.content.Context;

/**
 * Request builder whose chained calls keep returning this type.
 */
public class GlideRequestBuilder<TranscodeType> extends g.c.a.h_2<TranscodeType> implements Cloneable {
    /**
     * GlideRequestManager.l passes its own two fields here.
     */
    public GlideRequestBuilder(g.c.a.e_2 glide, g.c.a.i_2 requestManager,
                           Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(g.c.a.r.e_2 requestOptions) {
        // Returns this rather than the superclass's result, so the chain keeps this type. n and o
        // do the same.
        super.a(requestOptions);
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Unchecked because the type argument is erased at runtime.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.m(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> n(Object model) {
        super.n(model);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o(String model) {
        super.o(model);
        return this;
    }

}
