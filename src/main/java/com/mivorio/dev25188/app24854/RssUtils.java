/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.mivorio.dev25188.app24854;

public final class RssUtils {
}
