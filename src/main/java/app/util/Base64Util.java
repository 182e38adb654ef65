/*
 * Wraps android.util.Base64 with the standard alphabet and padding. encode never inserts line
 * breaks, and decode accepts them.
 */
package app.util;

import android.util.Base64;

/** Standard Base64 text. */
public class Base64Util {

    /** Base64 of the bytes, on one line. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bytes of Base64 text; line breaks and other whitespace are skipped. */
    public static byte[] decode(String text) {
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
