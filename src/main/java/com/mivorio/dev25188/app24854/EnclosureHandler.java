/*
 * Takes an RSS enclosure's type and URL and stores the URL as the item's thumbnail when the type
 * contains "image". The URL at index 1 is tested against the type kept from index 0, matching the
 * order "type", "url" in which BaseItemSpec names the attributes.
 */
package com.mivorio.dev25188.app24854;

final class EnclosureHandler extends com.a.a.a.a
{

    final BaseItemSpec spec;
    private String type;
    private String url;

    EnclosureHandler(BaseItemSpec spec, com.a.a.a.c event, String path, String... attributes)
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
            type = value;
            break;
        case 1:
            url = value;
            if(type != null && type.indexOf("image") != -1)
                item.setField("thumb", url);
            break;
        default:
            break;
        }
    }
}
