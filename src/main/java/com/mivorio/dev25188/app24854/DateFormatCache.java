/*
 * Gives each thread its own map from pattern string to SimpleDateFormat, held through the soft
 * reference that SoftMapThreadLocal seeds. Formats are reused on one thread without one instance
 * ever being shared between threads.
 */
package com.mivorio.dev25188.app24854;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {
    private static final ThreadLocal formatCache = new SoftMapThreadLocal();

    /*
    * Returns a per-thread cached UTC SimpleDateFormat for the given pattern,
    * using the default locale if requested and Locale.US otherwise.
    */
    public static SimpleDateFormat getFormat(String formatStr, boolean localeified) {
        // The thread-local always holds a SoftReference, but the map it points to may have been
        // collected, which yields null here.
        Map formats = (Map) ((SoftReference) formatCache.get()).get();
        // After collection a fresh map is built and stored, so formats cached earlier on this
        // thread are recreated on demand.
        if (formats == null) {
            formats = new HashMap();
            formatCache.set(new SoftReference(formats));
        }
        SimpleDateFormat format = (SimpleDateFormat) formats.get(formatStr);
        if (format == null) {
            if (localeified) {
                format = new SimpleDateFormat(formatStr, Locale.getDefault());
            } else {
                format = new SimpleDateFormat(formatStr, Locale.US);
            }
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Keyed by pattern alone, so the first call's localeified choice sticks for that
            // pattern on this thread; a later call with the other flag gets the cached format.
            formats.put(formatStr, format);
        }
        return format;
    }
}
