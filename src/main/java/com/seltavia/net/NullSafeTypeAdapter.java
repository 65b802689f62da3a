/*
 * Wraps another Gson adapter so that a value it cannot read or write degrades to null instead of
 * failing the whole document. On reading, I/O, state, syntax and number errors all skip the
 * reader's next value before returning. On writing, the delegate is called again with null if it
 * throws.
 */
package com.seltavia.net;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class NullSafeTypeAdapter extends TypeAdapter {

    @Override
    public Object read(JsonReader reader) throws IOException {
        try {
            return delegateAdapter.read(reader);
        } catch (IOException e) {
            reader.skipValue();
            return null;
        } catch (IllegalStateException e) {
            reader.skipValue();
            return null;
        } catch (JsonSyntaxException e) {
            // For a plain class type, a JsonSyntaxException yields a fresh instance from the
            // class's no-argument constructor, so a malformed object can arrive empty rather than
            // null. Generic types, or a class that can't be instantiated, still give null.
            reader.skipValue();
            Type type = typeToken.getType();
            if (type instanceof Class) {
                try {
                    return ((Class) type).newInstance();
                } catch (Exception instantiationError) {
                    return null;
                }
            }
            return null;

        } catch (NumberFormatException e) {
            reader.skipValue();
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        try {
            delegateAdapter.write(out, value);
        } catch (Exception e) {
            delegateAdapter.write(out, null);
        }
    }

    private final TypeAdapter delegateAdapter;
    private final TypeToken typeToken;

    NullSafeTypeAdapter(TypeAdapter delegateAdapter, TypeToken typeToken) {
        this.delegateAdapter = delegateAdapter;
        this.typeToken = typeToken;
    }
}
