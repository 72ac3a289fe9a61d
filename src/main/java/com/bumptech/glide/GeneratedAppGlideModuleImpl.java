/*
 * Forwards Glide's option, component and manifest-parsing calls unchanged to one
 * ImageLoaderModule, excludes no library modules, and supplies the factory that Glide calls for
 * each request manager it needs.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.calendar.ui.GlideRequestManager;
import app.calendar.ui.ImageLoaderModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's module (ImageLoaderModule): Glide finds
 * this class by name, registers the module's components and makes its request managers
 * GlideRequestManager, which GlideHolder casts to.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One module instance serves every forwarded call, so any state it keeps is shared among them.
     */
    private final ImageLoaderModule appGlideModule = new ImageLoaderModule();

    /**
     * The context is not used; the module is built without one.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    /**
     * The empty set means no library module is excluded, so any that Glide finds still register.
     */
    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    /**
     * Each request manager Glide builds comes from this factory, so every one is a
     * GlideRequestManager, built with the glide, lifecycle, tree node and context Glide passes in.
     */
    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
