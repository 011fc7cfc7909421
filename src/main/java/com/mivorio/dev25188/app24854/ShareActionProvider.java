/*
 * Provides an action bar share item whose sub-menu is rebuilt every time it opens, from the
 * targets that ShareIntentFactory holds under shareKey. setShareIntent stores the intent in that
 * factory and resolves its targets there. onPrepareSubMenu lists those targets unless
 * ShareVisibilityProxy reports that sharing is off, and it gives every row the same
 * ShareMenuItemClickListener.
 */
package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

import java.util.List;

/**
 * A share item whose sub-menu lists the activities that take the share intent, while the
 * enabled check allows sharing.
 */
public final class ShareActionProvider extends ActionProvider {
    static final String DEFAULT_SHARE_KEY = "share";

    final Context context;
    String shareKey = DEFAULT_SHARE_KEY;
    ShareEnabledCheck enabledCheck;

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    final void setShareIntent(Intent intent) {
        ShareIntentFactory.get(context, shareKey).setIntent(intent, context.getPackageManager());
    }

    /** No view of its own: the item opens its sub-menu. */
    @Override
    public final View onCreateActionView() {
        return null;
    }

    @Override
    public final boolean hasSubMenu() {
        return true;
    }

    /** Item ids are the targets' positions, which ShareIntentFactory.intentForItem reads. */
    @Override
    public final void onPrepareSubMenu(SubMenu subMenu) {
        // Clearing first keeps a reopened menu from repeating rows, and when sharing is off the
        // sub-menu is left empty.
        subMenu.clear();
        if (!new ShareVisibilityProxy(this).isShareEnabled())
            return;
        PackageManager packageManager = context.getPackageManager();
        ShareMenuItemClickListener listener = new ShareMenuItemClickListener(this);
        List<ResolveInfo> targets = ShareIntentFactory.get(context, shareKey).getTargets();
        for (int i = 0; i < targets.size(); i++) {
            ResolveInfo target = targets.get(i);
            // Group 0 is used, and the id and the order are both the index, so the third target
            // gets id 2 and maps back to targets.get(2).
            subMenu.add(0, i, i, target.loadLabel(packageManager))
                    .setIcon(target.loadIcon(packageManager))
                    .setOnMenuItemClickListener(listener);
        }
    }
}
