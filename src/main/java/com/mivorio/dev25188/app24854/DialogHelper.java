/*
 * Static builders for a screen's dialog callbacks: createDialog makes the dialog once, and
 * prepareDialog adjusts it before it is shown.
 */
package com.mivorio.dev25188.app24854;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds dialog 0 of a screen: a message with an OK button.
 */
final class DialogHelper {
    private DialogHelper() {
    }

    static Dialog createDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /** A tap outside dismisses the dialog each time it is shown. */
    static void prepareDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
    }
}
