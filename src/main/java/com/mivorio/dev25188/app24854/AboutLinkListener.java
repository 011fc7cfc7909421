/*
 * Click handler that passes its stored url to the owning About18851 screen's openLink when the
 * view is clicked.
 */
package com.mivorio.dev25188.app24854;

import android.view.View;

final class AboutLinkListener implements android.view.View.OnClickListener {
    final String url;
    final About18851 owner;
    
    AboutLinkListener(About18851 owner, String url) {
        this.owner = owner;
        this.url = url;
    }
    
    @Override
    public final void onClick(View view) {
        owner.openLink(url);
    }
}
