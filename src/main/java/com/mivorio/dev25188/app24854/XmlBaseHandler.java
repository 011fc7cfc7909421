package com.mivorio.dev25188.app24854;

final class XmlBaseHandler extends com.a.a.a.a
{

    final AtomItemSpec spec;

    XmlBaseHandler(AtomItemSpec atomitemspec, com.a.a.a.c c1, String s, String... as)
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
        // Attribute index 0 becomes the item's xmlbase; a null value leaves the current base
        // unchanged.
        case 0:
            if(s != null)
                feeditem.setField("xmlbase", s);
            break;
        default:
            break;
        }
    }
}
