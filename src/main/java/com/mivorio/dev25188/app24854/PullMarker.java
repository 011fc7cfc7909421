/*
 * Empty marker interface that declares no methods.
 */
package com.mivorio.dev25188.app24854;

public interface PullMarker {
}
