package com.alibaba.ais.skyline.unit.client.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Writes objects as JSON with Gson.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private static final Gson GSON_SERIALIZE_NULL = new GsonBuilder().serializeNulls().create();

    private GsonUtil() {
    }

    /**
     * JSON of the object; null fields are left out.
     */
    public static String toString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * JSON of the object with null fields written as null.
     */
    public static String toStringSerializeNull(Object object) {
        return GSON_SERIALIZE_NULL.toJson(object);
    }
}
