/*
 * Formats a Unix time in seconds, given as text, as a date string. Null, empty or "null" input
 * gives an empty string, and a missing format means yyyy-MM-dd.
 */
package com.nordaro.tbmjbusiness.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    public static String timeStamp2Date(String timestampString, String formats) {
        String date = "";
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null")) {
            return date;
        }
        if (formats == null || formats.isEmpty()) {
            formats = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formats);
        // Appending "000" turns seconds into milliseconds, e.g. "1500" becomes 1500000.
        // Non-numeric text throws NumberFormatException.
        Long timestamp = Long.valueOf(timestampString + "000");
        date = sdf.format(new Date(timestamp));
        return date;
    }
}
