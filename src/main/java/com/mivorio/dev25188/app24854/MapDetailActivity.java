/*
 * Activity with no members of its own; its behaviour comes from AbstractContainer.
 */
package com.mivorio.dev25188.app24854;

public final class MapDetailActivity extends AbstractContainer {
}
