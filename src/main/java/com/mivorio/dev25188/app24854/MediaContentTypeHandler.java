package com.mivorio.dev25188.app24854;

/**
 * Added to the handler list only when addThumbnailHandlers is called with flag1 true.
 */
final class MediaContentTypeHandler extends com.a.a.a.a
{

    final BaseItemSpec spec;
    private String type;
    private String url;

    MediaContentTypeHandler(BaseItemSpec baseitemspec, com.a.a.a.c c1, String s, String... as)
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
            url = s;
            break;
        case 1:
            type = s;
            if(type != null && type.indexOf("image") != -1)
                feeditem.setField("thumb", url);
            break;
        default:
            break;
        }
    }
}
