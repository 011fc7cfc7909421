/*
 * Builds and starts implicit intents for composing an email and for viewing a url, with no check
 * that any app can handle them.
 */
package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the email and browser intents with the caller's context.
 */
final class EmailHelper {
    private EmailHelper() {
    }

    static void sendEmail(Context context, String address, String subject, String text) {
        // ACTION_SENDTO with a mailto uri reaches only apps that handle mailto; the address is
        // also put in EXTRA_EMAIL for apps that read it from there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    /**
     * Throws ActivityNotFoundException when nothing can show the url.
     */
    static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
