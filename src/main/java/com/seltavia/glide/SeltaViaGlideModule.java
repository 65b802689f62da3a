/*
 * Subclasses Glide's AppGlideModule; applyOptions only calls the base method, so the GlideBuilder
 * keeps Glide's default settings.
 */
package com.seltavia.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class SeltaViaGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}
