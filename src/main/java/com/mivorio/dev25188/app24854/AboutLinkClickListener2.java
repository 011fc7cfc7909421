/*
 * Click listener that forwards each click to the About18851 screen's openLink, passing the URL
 * fixed at construction.
 */
package com.mivorio.dev25188.app24854;

import android.view.View;

final class AboutLinkClickListener2
    implements android.view.View.OnClickListener
{

    final About18851 about;
    final String url;

    AboutLinkClickListener2(About18851 aboutactivity, String s)
    {
        about = aboutactivity;
        url = s;
    }

    @Override
    public final void onClick(View view)
    {
        about.openLink(url);
    }
}
