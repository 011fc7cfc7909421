/*
 * Base for feed-format descriptions: subclasses supply the item element path and a map of field
 * paths, and this class derives from getItemPath the paths for thumbnail, enclosure, media content
 * and media group handlers, appending the handler objects to a caller's list. Paths mix plain
 * element names with namespace URIs in square brackets. getGroupPath extends the item path with
 * the media group element, so group handlers follow whatever item path a subclass returns.
 * addItemHandlers adds nothing here and is meant to be overridden.
 */
package com.mivorio.dev25188.app24854;

import java.util.ArrayList;
import java.util.Map;

abstract class BaseItemSpec
{

    BaseItemSpec()
    {
    }

    /**
     * Maps FeedItem field names to element paths; RssItemSpec also stores its item path itself
     * under the key ITEM.
     */
    public abstract Map getFieldPaths();

    public void addItemHandlers(ArrayList arraylist)
    {
    }

    /**
     * groupThumbnail adds group thumbnails and mediaContent adds media content handlers. Each
     * handler here overwrites thumb, so a later match replaces an earlier one.
     */
    public void addThumbnailHandlers(ArrayList arraylist, boolean groupThumbnail, boolean mediaContent)
    {
        arraylist.add(new MrssThumbnailHandler(this, com.a.a.a.c.ATTRIBUTE, (new StringBuilder()).append(getItemPath()).append("/[http://search.yahoo.com/mrss/]thumbnail").toString(), new String[] {
            "url"
        }));
        arraylist.add(new MrssThumbnailAltHandler(this, com.a.a.a.c.ATTRIBUTE, (new StringBuilder()).append(getItemPath()).append("/[http://search.yahoo.com/mrss]thumbnail").toString(), new String[] {
            "url"
        }));
        arraylist.add(new EnclosureHandler(this, com.a.a.a.c.ATTRIBUTE, (new StringBuilder()).append(getItemPath()).append("/enclosure").toString(), new String[] {
            "type", "url"
        }));
        if(mediaContent)
            arraylist.add(new MediaContentTypeHandler(this, com.a.a.a.c.ATTRIBUTE, (new StringBuilder()).append(getItemPath()).append("/[http://search.yahoo.com/mrss/]content").toString(), new String[] {
                "url", "type"
            }));
        // The two image paths register plain text handlers for thumb through
        // FeedItemBuilder.addItem; being appended after the enclosure and media handlers, they
        // come later in the list.
        FeedItemBuilder.addItem(arraylist, "thumb", (new StringBuilder()).append(getItemPath()).append("/image/url").toString());
        FeedItemBuilder.addItem(arraylist, "thumb", (new StringBuilder()).append(getItemPath()).append("/image").toString());
        if(groupThumbnail)
            arraylist.add(new GroupThumbnailHandler(this, com.a.a.a.c.ATTRIBUTE, (new StringBuilder()).append(getGroupPath()).append("/[http://search.yahoo.com/mrss/]thumbnail").toString(), new String[] {
                "url"
            }));
    }

    public abstract String getItemPath();

    public void addGroupHandlers(ArrayList arraylist)
    {
        arraylist.add(new GroupThumbnailUrlHandler(this, com.a.a.a.c.ATTRIBUTE, (new StringBuilder()).append(getGroupPath()).append("/[http://search.yahoo.com/mrss/]thumbnail").toString(), new String[] {
            "url"
        }));
        arraylist.add(new GroupMediaContentHandler(this, com.a.a.a.c.ATTRIBUTE, (new StringBuilder()).append(getGroupPath()).append("/[http://search.yahoo.com/mrss/]content").toString(), new String[] {
            "url", "[http://gdata.youtube.com/schemas/2007]format"
        }));
        // Upload time and description are registered as text fields, while the thumbnail and
        // content handlers above take attribute values.
        FeedItemBuilder.addItem(arraylist, "updated", (new StringBuilder()).append(getGroupPath()).append("/[http://gdata.youtube.com/schemas/2007]uploaded").toString());
        FeedItemBuilder.addItem(arraylist, "description", (new StringBuilder()).append(getGroupPath()).append("/[http://search.yahoo.com/mrss/]description").toString());
    }

    public String getGroupPath()
    {
        return (new StringBuilder()).append(getItemPath()).append("/[http://search.yahoo.com/mrss/]group").toString();
    }
}
