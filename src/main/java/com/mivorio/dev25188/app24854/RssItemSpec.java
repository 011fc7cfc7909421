/*
 * Describes RSS feeds for the parser: item fields sit under /rss/channel/item, the channel image
 * URL is collected as a thumbnail fallback for items, and media content URLs become media links
 * only when the constructor flag is set.
 */
package com.mivorio.dev25188.app24854;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RssItemSpec extends BaseItemSpec
{

    private boolean includeMediaContent;

    public RssItemSpec(boolean includeMediaContent)
    {
        this.includeMediaContent = includeMediaContent;
    }

    @Override
    public final Map getFieldPaths()
    {
        Map map = new HashMap();
        map.put("title", "/rss/channel/item/title");
        map.put("link", "/rss/channel/item/link");
        map.put("description", "/rss/channel/item/description");
        map.put("pubdate", "/rss/channel/item/pubDate");
        map.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
        // The ITEM key names the item element itself rather than a field.
        map.put("ITEM", "/rss/channel/item");
        return map;
    }

    @Override
    public final void addItemHandlers(ArrayList arraylist)
    {
        // channel_image is stored on the shared FeedItem and, unlike per-entry fields, survives
        // reset.
        FeedItemBuilder.addItem(arraylist, "channel_image", "/rss/channel/image/url");
        if(includeMediaContent)
            arraylist.add(new MediaContentHandler(this, com.a.a.a.c.ATTRIBUTE, "/rss/channel/item/[http://search.yahoo.com/mrss/]content", new String[] {
                "url"
            }));
    }

    @Override
    public final String getItemPath()
    {
        return "/rss/channel/item";
    }
}
