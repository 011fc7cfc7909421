/*
 * Hands the stored URL to the given About18851's openLink whenever the view it is attached to is
 * clicked.
 */
package com.mivorio.dev25188.app24854;

import android.view.View;

final class AboutLinkClickListener implements View.OnClickListener {
    final About18851 about;
    final String url;

    AboutLinkClickListener(About18851 about, String url) {
        this.about = about;
        this.url = url;
    }

    @Override
    public final void onClick(View paramView) {
        about.openLink(url);
    }
}
