/*
 * Activity with no members of its own; its behaviour comes from AbstractBase.
 */
package com.mivorio.dev25188.app24854;

public final class MapListActivity extends AbstractBase {
}
