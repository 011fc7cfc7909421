/*
 * Used by RssItemSpec when media content is enabled; each value received becomes the item's media
 * link, resolved against any xml:base by setField.
 */
package com.mivorio.dev25188.app24854;

final class MediaContentHandler extends com.a.a.a.a
{

    final RssItemSpec spec;

    MediaContentHandler(RssItemSpec spec, com.a.a.a.c event, String path, String... attributes)
    {
        super(event, path, attributes);
        this.spec = spec;
    }

    @Override
    public final void a(int index, String value, Object target)
    {
        ((FeedItem)target).setField("media_link", value);
    }
}
