package com.mivorio.dev25188.app24854;

final class FeedXmlBaseHandler extends com.a.a.a.a
{

    final AtomItemSpec spec;

    FeedXmlBaseHandler(AtomItemSpec atomitemspec, com.a.a.a.c c1, String s, String... as)
    {
        super(c1, s, as);
        spec = atomitemspec;
    }

    @Override
    public final void a(int i, String s, Object obj)
    {
        FeedItem feeditem = (FeedItem)obj;
        switch(i)
        {
        // Attribute index 0 becomes the feed-level base that later item xmlbase values are
        // prefixed with; null is ignored.
        case 0:
            if(s != null)
                feeditem.setField("feed_xmlbase", s);
            break;
        default:
            break;
        }
    }
}
