/*
 * Final class with no members; it declares nothing beyond the type itself.
 */
package com.mivorio.dev25188.app24854;

public final class RssConstants {
}
