package com.mivorio.dev25188.app24854;

final class EnclosureHandler extends com.a.a.a.a
{

    final BaseItemSpec spec;
    private String type;
    private String url;

    EnclosureHandler(BaseItemSpec baseitemspec, com.a.a.a.c c1, String s, String... as)
    {
        super(c1, s, as);
        type = "";
        url = "";
        spec = baseitemspec;
    }

    @Override
    public final void a(int i, String s, Object obj)
    {
        FeedItem feeditem = (FeedItem)obj;
        switch(i)
        {
        case 0:
            type = s;
            break;
        case 1:
            url = s;
            // type must arrive before url; any type containing "image" makes the url the
            // thumbnail.
            if(type != null && type.indexOf("image") != -1)
                feeditem.setField("thumb", url);
            break;
        default:
            break;
        }
    }
}
