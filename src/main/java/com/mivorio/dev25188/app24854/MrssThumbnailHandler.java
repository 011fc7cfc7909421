/*
 * Handles the media-namespace thumbnail under each item; every value it receives overwrites the
 * item's thumb through setField.
 */
package com.mivorio.dev25188.app24854;

final class MrssThumbnailHandler extends com.a.a.a.a
{

    final BaseItemSpec spec;

    MrssThumbnailHandler(BaseItemSpec spec, com.a.a.a.c event, String path, String... attributes)
    {
        super(event, path, attributes);
        this.spec = spec;
    }

    @Override
    public final void a(int index, String value, Object target)
    {
        ((FeedItem)target).setField("thumb", value);
    }
}
