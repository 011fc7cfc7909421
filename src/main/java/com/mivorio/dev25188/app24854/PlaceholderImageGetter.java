/*
 * Html image getter that answers every image source with EntryListAdapter's shared transparent
 * placeholder.
 */
package com.mivorio.dev25188.app24854;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter {
   @Override
   public final Drawable getDrawable(String source) {
      return EntryListAdapter.placeholder;
   }
}
