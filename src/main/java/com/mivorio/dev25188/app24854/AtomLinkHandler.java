/*
 * Collects an Atom link's attributes into fields and, when the value at index 2 arrives, writes it
 * as the item's link if the recorded type is null or text/html and the relation is null, self or
 * alternate.
 */
package com.mivorio.dev25188.app24854;

final class AtomLinkHandler extends com.a.a.a.a
{

    final AtomItemSpec spec;
    private String href;
    private String rel;
    private String type;

    AtomLinkHandler(AtomItemSpec spec, com.a.a.a.c event, String path, String... attributes)
    {
        super(event, path, attributes);
        href = "";
        rel = "";
        type = "";
        this.spec = spec;
    }

    @Override
    public final void a(int index, String value, Object target)
    {
        FeedItem item = (FeedItem)target;
        switch(index)
        {
        case 0:
            rel = value;
            break;
        case 1:
            type = value;
            break;
        case 2:
            href = value;
            // rel and type start as empty strings and are never cleared after use, so neither test
            // passes until earlier calls have stored qualifying values or null; a value from a
            // previous call stays until it is overwritten.
            if((type == null || type.equals("text/html")) && (rel == null || rel.equals("self") || rel.equals("alternate")))
                item.setField("link", value);
            break;
        default:
            break;
        }
    }
}
