package com.mivorio.dev25188.app24854;

/**
 * Declares no members; CacheHolder and ComponentCache only hold fields of this type.
 */
public final class TaskQueue {
}
