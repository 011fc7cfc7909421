/*
 * Passes a non-null value at index 0 to the item as its feed-wide base URL, which setField trims
 * of a trailing file name and slash and keeps across item resets.
 */
package com.mivorio.dev25188.app24854;

final class FeedXmlBaseHandler extends com.a.a.a.a
{

    final AtomItemSpec spec;

    FeedXmlBaseHandler(AtomItemSpec spec, com.a.a.a.c event, String path, String... attributes)
    {
        super(event, path, attributes);
        this.spec = spec;
    }

    @Override
    public final void a(int index, String value, Object target)
    {
        FeedItem item = (FeedItem)target;
        switch(index)
        {
        case 0:
            if(value != null)
                item.setField("feed_xmlbase", value);
            break;
        default:
            break;
        }
    }
}
