/*
 * Passes a non-null value at index 0 to the item as an entry-level xml:base, which setField nests
 * under the feed base and any earlier entry base until reset.
 */
package com.mivorio.dev25188.app24854;

final class XmlBaseHandler extends com.a.a.a.a
{

    final AtomItemSpec spec;

    XmlBaseHandler(AtomItemSpec spec, com.a.a.a.c event, String path, String... attributes)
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
                item.setField("xmlbase", value);
            break;
        default:
            break;
        }
    }
}
