/*
 * Mutable record of one parsed feed entry: handlers write into it through setField, which
 * normalizes links, joins text fragments and resolves relative URLs against a base built from
 * xml:base values, and FeedItemSaver reads its fields to build a row. reset clears the per-entry
 * fields so one instance serves entry after entry, while feedXmlBase, channelImage, the resolver,
 * channel id and default date persist across resets. findThumbFromHtml supplies a thumbnail from
 * the first image in HTML when none was set.
 */
package com.mivorio.dev25188.app24854;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedItem
{

    String title;
    String link;
    String mediaLink;
    String thumb;
    String description;
    String content;
    String pubDate;
    String updated;
    String encoded;
    /**
     * Captured once at construction; reset restores pubDate to it, and FeedItemSaver treats an
     * unchanged value as meaning no date was parsed.
     */
    String defaultPubDate;
    long channelId;
    boolean valid;
    ContentResolver resolver;
    String channelImage;
    boolean useChannelImage;
    private String xmlBase;
    private String feedXmlBase;

    FeedItem(ContentResolver resolver, long channelId, boolean useChannelImage)
    {
        this.useChannelImage = useChannelImage;
        this.resolver = resolver;
        this.channelId = channelId;
        defaultPubDate = DateParser.currentDate();
        reset();
        feedXmlBase = "";
        channelImage = "";
    }

    public final void reset()
    {
        title = "";
        link = "";
        mediaLink = "";
        thumb = "";
        description = "";
        content = "";
        pubDate = defaultPubDate;
        updated = "";
        encoded = "";
        xmlBase = "";
        valid = true;
    }

    public final void setField(String name, String value)
    {
        // Names are compared with ==, so a branch matches only when the caller passes the same
        // String instance; literal constants are interned, so passing literals such as "title"
        // matches.
        if(name == "title")
            title = value;
        else
        if(name == "link")
        {
            if(value.startsWith("/"))
                value = value.substring(1);
            if(!xmlBase.equals("") && value.indexOf("http://") == -1 && value.indexOf("https://") == -1)
                value = xmlBase + "/" + value;
            // Null characters are removed from both link and media_link, but only link is also
            // trimmed.
            link = value.replaceAll("\0", "");
            link = link.trim();
        } else
        if(name == "media_link")
        {
            if(value.startsWith("/"))
                value = value.substring(1);
            if(!xmlBase.equals("") && value.indexOf("http://") == -1 && value.indexOf("https://") == -1)
                value = xmlBase + "/" + value;
            mediaLink = value.replaceAll("\0", "");
        } else
        if(name == "description")
        {
            // Fragments accumulate with a single space between them until reset empties the field.
            if(!description.equals(""))
                description += " ";
            description += value;
        } else
        if(name == "content")
        {
            if(!content.equals(""))
                content += " ";
            content += value;
        } else
        if(name == "pubdate")
        {
            pubDate = DateParser.normalize(value);
        } else
        if(name == "updated")
        {
            updated = DateParser.normalize(value);
        } else
        if(name == "thumb")
        {
            thumb = value;
        } else
        if(name == "encoded")
        {
            encoded = value;
        } else
        if(name == "xmlbase")
        {
            if(value.startsWith("/"))
                value = value.substring(1);
            if(value.endsWith("/"))
                value = value.substring(0, value.length() - 1);
            if(xmlBase.equals(""))
            {
                if(!feedXmlBase.equals(""))
                    xmlBase = feedXmlBase + "/" + value;
                else
                    xmlBase = value;
            } else
            {
                xmlBase = xmlBase + "/" + value;
            }
        } else
        if(name == "feed_xmlbase")
        {
            // Strip a trailing file name such as "feed.xml" from the feed's base URL; a slash no
            // further than the scheme's "//" ends no path, so a bare host is kept.
            int slash = value.lastIndexOf("/");
            if(slash != -1 && slash > value.indexOf("//") + 1 && value.indexOf(".", slash) != -1)
                value = value.substring(0, slash);
            if(value.endsWith("/"))
                feedXmlBase = value.substring(0, value.length() - 1);
            else
                feedXmlBase = value;
        } else
        if(name == "channel_image")
            channelImage = value;
    }

    final boolean findThumbFromHtml(String html)
    {
        // Only an empty thumb is replaced; true comes back only when this call leaves a non-empty
        // thumb, so a thumb that was set earlier yields false.
        if(thumb == null || thumb.equals(""))
        {
            Document document = Jsoup.parse(html);
            if(document == null)
                document = Jsoup.parseBodyFragment(html);
            if(document != null)
            {
                Element element = document.select("img").first();
                if(element != null)
                    thumb = element.attr("src");
            }
            if(thumb != null && !thumb.equals(""))
                return true;
        }
        return false;
    }
}
