package com.mivorio.dev25188.app24854;

final class GroupMediaContentHandler extends com.a.a.a.a
{

    final BaseItemSpec spec;
    private String url;
    private String format;

    GroupMediaContentHandler(BaseItemSpec baseitemspec, com.a.a.a.c c1, String s, String... as)
    {
        super(c1, s, as);
        url = "";
        format = "";
        spec = baseitemspec;
    }

    @Override
    public final void a(int i, String s, Object obj)
    {
        FeedItem feeditem = (FeedItem)obj;
        switch(i)
        {
        case 0:
            url = s;
            break;
        case 1:
            format = s;
            // url must be stored first; the media link is set only when format equals "5", and
            // other formats are ignored.
            if(format != null && format.equals("5"))
                feeditem.setField("media_link", url);
            break;
        default:
            break;
        }
    }
}
