/*
 * Receives the new opt-out value each time it changes.
 */
package com.mivorio.dev25188.app24854;

public interface OptOutListener {
    public void onOptOutChanged(boolean optOut);
}
