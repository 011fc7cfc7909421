/*
 * Seeds each thread's value with a soft reference to an empty HashMap, the shape DateFormatCache
 * casts it to.
 */
package com.mivorio.dev25188.app24854;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }
}
