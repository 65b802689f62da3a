/*
 * Zero-argument function object that GsonProvider's lazy holder invokes to build a new
 * GsonProvider; super(0) records that arity.
 */
package com.seltavia.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GsonProviderInstanceFactory extends Lambda<GsonProvider> implements Function0<GsonProvider> {

    public static final GsonProviderInstanceFactory INSTANCE = new GsonProviderInstanceFactory();

    @Override
    public final GsonProvider invoke() {
        return new GsonProvider(null);
    }

    GsonProviderInstanceFactory() {
        super(0);
    }
}
