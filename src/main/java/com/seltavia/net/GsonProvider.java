/*
 * Owns the single Gson configuration used for network JSON; it is created lazily on first request
 * and then shared. The builder wraps the adapters Gson produces in NullSafeTypeAdapter through the
 * nested factory, and it adds BooleanDeserializer for primitive boolean. Companion.getInstance2
 * reads the lazy holder, and its SYNCHRONIZED mode runs GsonProviderInstanceFactory once, even
 * when several threads make the first call at the same time.
 */
package com.seltavia.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GsonProvider {
    private final Gson gson;

    private GsonProvider() {
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
    }

    public GsonProvider(DefaultConstructorMarker marker) {
        this();
    }

    public final Gson getGson() {
        return gson;
    }

    static final class GsonTypeAdapterFactory implements TypeAdapterFactory {
        public GsonTypeAdapterFactory() {
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise
            // choose, so wrapping that adapter doesn't recurse back into create.
            TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, type);
            return new NullSafeTypeAdapter(delegateAdapter, type);
        }
    }

    public static final class GsonProviderCompanion {

        private GsonProviderCompanion() {
        }

        public GsonProviderCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final GsonProvider getInstance2() {
            Lazy instanceLazy = GsonProvider.getInstanceLazy();
            return (GsonProvider) instanceLazy.getValue();
        }
    }

    /**
     * Initialised on first access, when the factory's invoke builds the instance.
     */
    private static final Lazy<GsonProvider> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, GsonProviderInstanceFactory.INSTANCE);

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public static final GsonProviderCompanion Companion = new GsonProviderCompanion(null);
}
