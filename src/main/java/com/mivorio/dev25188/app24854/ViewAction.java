/*
 * Single-method callback that applies some operation to a given View.
 */
package com.mivorio.dev25188.app24854;

import android.view.View;

public interface ViewAction {
    public void applyToView(View view);
}
