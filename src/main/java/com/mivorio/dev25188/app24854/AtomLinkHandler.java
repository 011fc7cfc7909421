package com.mivorio.dev25188.app24854;

final class AtomLinkHandler extends com.a.a.a.a
{

    final AtomItemSpec spec;
    private String href;
    private String rel;
    private String type;

    AtomLinkHandler(AtomItemSpec atomitemspec, com.a.a.a.c c1, String s, String... as)
    {
        super(c1, s, as);
        href = "";
        rel = "";
        type = "";
        spec = atomitemspec;
    }

    @Override
    public final void a(int i, String s, Object obj)
    {
        FeedItem feeditem = (FeedItem)obj;
        switch(i)
        {
        case 0:
            rel = s;
            break;
        case 1:
            type = s;
            break;
        case 2:
            href = s;
            // rel and type must arrive before href. The link is set only when type is HTML or null
            // and rel is null, "self" or "alternate".
            if((type == null || type.equals("text/html")) && (rel == null || rel.equals("self") || rel.equals("alternate")))
                feeditem.setField("link", s);
            break;
        default:
            break;
        }
    }
}
