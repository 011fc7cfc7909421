/*
 * Reads a recipient address, subject and body from string resources via the application context,
 * passes them with the caller's context to EmailHelper.sendEmail, then records the send as an
 * analytics event and action.
 */
package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.content.res.Resources;

public class Email5719 {
    public void runIntent(Context context) {
        Context applicationContext = context.getApplicationContext();
        Resources resources = applicationContext.getResources();
        String address = resources.getString(R.string.Email5719_address);
        String subject = resources.getString(R.string.Email5719_subject);
        String content = resources.getString(R.string.Email5719_text);

        EmailHelper.sendEmail(context, address, subject, content);
        AnalyticsTracker.trackEvent("Email", address, subject);
        AnalyticsTracker.trackAction("Email");
    }
}
