/*
 * Shares one Gson instance for every read and write. Gson is thread-safe, so the static can be
 * used from any thread.
 */
package com.dravivio.cscf.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Throws JsonSyntaxException on text that is not JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // A null json string gives null rather than an exception.
        return GSON.fromJson(json, classOfT);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
