/*
 * Returns the current time as text through utilcode's TimeUtils, either in its default pattern or
 * in a format the caller passes in.
 */
package app.core;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;

/** The current time as text. */
public class DateUtils {

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDate() {
        return TimeUtils.getNowString();
    }

    /**
     * The caller's DateFormat is handed to TimeUtils unchanged and fixes the text's layout.
     */
    public static String formatNow(DateFormat format) {
        return TimeUtils.getNowString(format);
    }
}
