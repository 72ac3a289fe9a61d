/*
 * Registers an OkHttp-backed loader with Glide for network image loads.
 */
package app.calendar.ui;

import android.content.Context;

import com.bumptech.glide.Registry;

import java.io.InputStream;

/**
 * Registers a network loader backed by the app's shared HTTP client.
 */
public class ImageLoaderModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        // replace swaps out Glide's default loader for GlideUrl to InputStream, so URL loads such
        // as loadUrlString go through the client returned by HttpClientProvider.getClient. That
        // client is fetched once, when Glide registers its components.
        registry.replace(
                com.bumptech.glide.load.model.GlideUrl.class,
                InputStream.class,
                new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
    }
}
