/*
 * Turns feed dates into one stored text form and back: normalize tries each feed pattern in turn
 * on the trimmed text, and parse reads the stored form. Both go through parseWhole, which accepts
 * a parse only when it consumed every character.
 */
package com.mivorio.dev25188.app24854;

import java.text.ParsePosition;
import java.util.Date;

/**
 * Feed dates are stored as UTC "yyyy-MM-dd HH:mm:ss", which sorts as text in date order.
 */
final class DateParser {
    private static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** RSS (RFC 822, with or without day name and seconds) and Atom (ISO 8601) forms. */
    private static final String[] FEED_FORMATS = {
        "EEE, dd MMM yyyy HH:mm:ss z",
        "EEE, dd MMM yyyy HH:mm z",
        "dd MMM yyyy HH:mm:ss z",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mmXXX",
    };

    private DateParser() {
    }

    static String currentDate() {
        return DateFormatCache.getFormat(STORED_FORMAT, false).format(new Date());
    }

    /**
     * Returns the date in the stored form, or the text unchanged (trimmed) when no feed form
     * reads all of it.
     */
    static String normalize(String date) {
        // date must not be null; trimming keeps surrounding whitespace from making a whole-text
        // match fail.
        String text = date.trim();
        for (String pattern : FEED_FORMATS) {
            Date parsed = parseWhole(pattern, text);
            if (parsed != null)
                return DateFormatCache.getFormat(STORED_FORMAT, false).format(parsed);
        }
        return text;
    }

    /** Reads a stored date back; null when it is not in the stored form. */
    static Date parse(String date) {
        return parseWhole(STORED_FORMAT, date);
    }

    private static Date parseWhole(String pattern, String text) {
        ParsePosition position = new ParsePosition(0);
        Date parsed = DateFormatCache.getFormat(pattern, false).parse(text, position);
        // A parse that stops early is refused: on "Mon, 02 Jan 2006 15:04:05 GMT x" the first
        // pattern stops before " x", so the index falls short of the length and null is returned.
        return position.getIndex() == text.length() ? parsed : null;
    }
}
