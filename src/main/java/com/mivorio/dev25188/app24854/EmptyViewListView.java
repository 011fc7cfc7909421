/*
 * ListView that forwards setEmptyView to its PullToRefreshListView owner, which can call
 * applyToView back to install the empty view on this list.
 */
package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class EmptyViewListView extends ListView implements ViewAction {
	final PullToRefreshListView owner;
	
	public EmptyViewListView(PullToRefreshListView owner, Context context, AttributeSet attrs){
		super(context, attrs);
    	this.owner = owner;
	}

	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}
	
	@Override
	public final void setEmptyView(View emptyView) {
		owner.setEmptyView(emptyView);
	}
	
	@Override
	public final void applyToView(View view) {
		// Goes to the superclass directly, because this class's own setEmptyView would route back
		// to the owner.
		super.setEmptyView(view);
	}
}
