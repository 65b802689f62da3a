/*
 * Reads a JSON value as a boolean and accepts numbers as well as true and false.
 */
package com.seltavia.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * 服务端有时布尔值返回 0或1，需要自己处理
 */
public final class BooleanDeserializer implements JsonDeserializer<Boolean> {

    BooleanDeserializer() {
    }

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // Any number other than 1 gives false. A literal true or false fails the int parse and
            // falls through to getAsBoolean.
            return json.getAsInt() == 1;
        } catch (NumberFormatException e) {
            return json.getAsBoolean();
        }
    }
}
