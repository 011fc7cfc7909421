/*
 * Stores a media content URL as the item's thumbnail when its type contains "image". Index 0 is
 * kept as the URL and index 1 as the type, matching the "url", "type" order in BaseItemSpec, and
 * the test runs when the type arrives, using the URL kept from the previous call.
 */
package com.mivorio.dev25188.app24854;

/**
 * Added to the handler list only when addThumbnailHandlers is called with mediaContent true.
 */
final class MediaContentTypeHandler extends com.a.a.a.a
{

    final BaseItemSpec spec;
    private String type;
    private String url;

    MediaContentTypeHandler(BaseItemSpec spec, com.a.a.a.c event, String path, String... attributes)
    {
        super(event, path, attributes);
        type = "";
        url = "";
        this.spec = spec;
    }

    @Override
    public final void a(int index, String value, Object target)
    {
        FeedItem item = (FeedItem)target;
        switch(index)
        {
        case 0:
            url = value;
            break;
        case 1:
            type = value;
            if(type != null && type.indexOf("image") != -1)
                item.setField("thumb", url);
            break;
        default:
            break;
        }
    }
}
