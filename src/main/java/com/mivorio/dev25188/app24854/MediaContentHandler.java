package com.mivorio.dev25188.app24854;

final class MediaContentHandler extends com.a.a.a.a
{

    final RssItemSpec spec;

    MediaContentHandler(RssItemSpec rssitemspec, com.a.a.a.c c1, String s, String... as)
    {
        super(c1, s, as);
        spec = rssitemspec;
    }

    /**
     * Stores the url attribute as the item's media link; the index is ignored.
     */
    @Override
    public final void a(int i, String s, Object obj)
    {
        ((FeedItem)obj).setField("media_link", s);
    }
}
