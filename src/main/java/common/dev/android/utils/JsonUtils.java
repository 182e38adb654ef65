/*
 * Converts objects to and from JSON text through one shared Gson instance; the Type overload of
 * fromJson serves generic targets, whose element types a Class cannot carry.
 */
package common.dev.android.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson conversions between objects and JSON text. */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /** The object as JSON text. */
    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
