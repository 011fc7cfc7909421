package com.mivorio.dev25188.app24854;

/**
 * Stores the url attribute as thumb, replacing any earlier value.
 */
final class GroupThumbnailUrlHandler extends com.a.a.a.a
{

    final BaseItemSpec spec;

    GroupThumbnailUrlHandler(BaseItemSpec baseitemspec, com.a.a.a.c c1, String s, String... as)
    {
        super(c1, s, as);
        spec = baseitemspec;
    }

    @Override
    public final void a(int i, String s, Object obj)
    {
        ((FeedItem)obj).setField("thumb", s);
    }
}
