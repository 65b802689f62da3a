package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.seltavia.glide.GlideRequests;
import com.seltavia.glide.SeltaViaGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The glue that Glide looks up by this name when it starts: it applies the app's
 * SeltaViaGlideModule and makes every RequestManager a GlideRequests, which GlideApp's casts need.
 * (Glide's annotation processor would write this class; the app's own Glide classes are kept
 * instead, so it is written here.)
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final SeltaViaGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new SeltaViaGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                                        RequestManagerTreeNode treeNode, Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
