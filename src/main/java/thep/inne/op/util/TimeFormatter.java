package thep.inne.op.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses epoch milliseconds with a pattern, in the default locale and time zone.
 */
public class TimeFormatter {

    public static String format(long millis, String pattern) {
        // A new formatter on each call, since one SimpleDateFormat can't be shared across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    // 0 when the text does not match the pattern
    public static long parse(String text, String pattern) {
        try {
            // Parsing accepts a matching beginning of the text and ignores the rest.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
