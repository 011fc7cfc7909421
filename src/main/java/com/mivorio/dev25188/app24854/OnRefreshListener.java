/*
 * Callback interface with a single onRefresh method that takes no arguments.
 */
package com.mivorio.dev25188.app24854;

public interface OnRefreshListener {
    public void onRefresh();
}
