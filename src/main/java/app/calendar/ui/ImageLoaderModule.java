package app.calendar.ui;

import android.content.Context;

import com.bumptech.glide.Registry;

import java.io.InputStream;

/**
 * Registers a network loader backed by the app's shared HTTP client.
 */
public class ImageLoaderModule extends g.c.a.p.a_2 {

    @Override
    public void b(Context context, g.c.a.e_2 glide, Registry registry) {
        // Network image loads go through the client from HttpClientProvider, sharing its settings.
        registry.r(
                g.c.a.n.k.g_2.class,
                InputStream.class,
                new g.c.a.m.a.c_2.a_2(HttpClientProvider.getClient()));
    }
}
