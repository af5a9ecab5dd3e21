/*
 * Formats a Date as a UTC timestamp with a new SimpleDateFormat per call, so concurrent callers
 * share no formatter state; Locale.ROOT keeps the digits ASCII.
 */
package core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    // ISO 8601 in UTC with milliseconds, e.g. 2024-01-02T03:04:05.678Z.
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
