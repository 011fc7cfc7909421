/*
 * Keeps a media group content URL from index 0 and, when the value at index 1 is exactly the
 * string "5", stores that URL as the item's media link. The pair follows the attribute order "url"
 * and then the namespaced format attribute given in BaseItemSpec.addGroupHandlers.
 */
package com.mivorio.dev25188.app24854;

final class GroupMediaContentHandler extends com.a.a.a.a
{

    final BaseItemSpec spec;
    private String url;
    private String format;

    GroupMediaContentHandler(BaseItemSpec spec, com.a.a.a.c event, String path, String... attributes)
    {
        super(event, path, attributes);
        url = "";
        format = "";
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
            format = value;
            if(format != null && format.equals("5"))
                item.setField("media_link", url);
            break;
        default:
            break;
        }
    }
}
