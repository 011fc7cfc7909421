package com.mivorio.dev25188.app24854;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Mutable holder for the item being parsed; reset() clears it so it can be reused for the next
 * item.
 */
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
    String defaultPubDate;
    long channelId;
    boolean valid;
    ContentResolver resolver;
    String channelImage;
    boolean useChannelImage;
    private String xmlBase;
    private String feedXmlBase;

    FeedItem(ContentResolver contentresolver, long l, boolean flag)
    {
        useChannelImage = flag;
        resolver = contentresolver;
        channelId = l;
        defaultPubDate = "";
        // The default date is fixed once here; FeedItemSaver compares against it to detect a
        // missing pubDate.
        defaultPubDate = DateParser.currentDate();
        // reset() copies defaultPubDate into pubDate, so it must run after that field is set.
        reset();
        // feedXmlBase and channelImage are not cleared by reset(), so they last across items.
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

    public final void setField(String s, String s1)
    {
        // Keys are compared with ==, so callers must pass these same literal constants; an equal
        // but distinct string matches no branch.
        if(s == "title")
            title = s1;
        else
        if(s == "link")
        {
            String s2 = s1;
            if(s1.startsWith("/"))
                s2 = s1.substring(1);
            s1 = s2;
            if(s2 != null)
                if(!xmlBase.equals("") && s2.indexOf("http://") == -1 && s2.indexOf("https://") == -1)
                    s1 = (new StringBuilder()).append(xmlBase).append("/").append(s2).toString();
                else
                    s1 = s2;
            // NUL characters are removed and surrounding whitespace is trimmed.
            link = s1.replaceAll("\0", "");
            link = link.trim();
        } else
        if(s == "media_link")
        {
            String s3 = s1;
            if(s1.startsWith("/"))
                s3 = s1.substring(1);
            s1 = s3;
            if(s3 != null)
                if(!xmlBase.equals("") && s3.indexOf("http://") == -1 && s3.indexOf("https://") == -1)
                    s1 = (new StringBuilder()).append(xmlBase).append("/").append(s3).toString();
                else
                    s1 = s3;
            mediaLink = s1.replaceAll("\0", "");
        } else
        if(s == "description")
        {
            // Repeated values accumulate, joined by a single space.
            if(!description.equals(""))
                description = (new StringBuilder()).append(description).append(" ").toString();
            description = (new StringBuilder()).append(description).append(s1).toString();
        } else
        if(s == "content")
        {
            if(!content.equals(""))
                content = (new StringBuilder()).append(content).append(" ").toString();
            content = (new StringBuilder()).append(content).append(s1).toString();
        } else
        if(s == "pubdate")
        {
            pubDate = DateParser.normalize(s1);
        } else
        if(s == "updated")
        {
            updated = DateParser.normalize(s1);
        } else
        if(s == "thumb")
        {
            thumb = s1;
        } else
        if(s == "encoded")
        {
            encoded = s1;
        } else
        if(s == "xmlbase")
        {
            s = s1;
            if(s1.startsWith("/"))
                s = s1.substring(1);
            s1 = s;
            if(s.endsWith("/"))
                s1 = s.substring(0, s.length() - 1);
            if(xmlBase.equals(""))
            {
                if(!feedXmlBase.equals(""))
                    s = (new StringBuilder()).append(feedXmlBase).append("/").append(s1).toString();
                else
                    s = s1;
                xmlBase = s;
            } else
            {
                xmlBase = (new StringBuilder()).append(xmlBase).append("/").append(s1).toString();
            }
        } else
        if(s == "feed_xmlbase")
        {
            // Strip a trailing file name such as "feed.xml" from the feed's base URL; a slash no
            // further than the scheme's "//" ends no path, so a bare host is kept.
            int i = s1.lastIndexOf("/");
            if(i != -1 && i > s1.indexOf("//") + 1 && s1.indexOf(".", i) != -1)
                s = s1.substring(0, i);
            else
                s = s1;
            // The trailing slash is dropped so later joins add exactly one.
            if(s.endsWith("/"))
                feedXmlBase = s.substring(0, s.length() - 1);
            else
                feedXmlBase = s;
        } else
        if(s == "channel_image")
            channelImage = s1;
    }

    /**
     * Fills thumb from the first img src only while thumb is empty. Returns true only if thumb was
     * set here, so an existing thumb gives false.
     */
    final boolean findThumbFromHtml(String s)
    {
        if(thumb == null || thumb.equals(""))
        {
            Document document1 = Jsoup.parse(s);
            Document document = document1;
            if(document1 == null)
                document = Jsoup.parseBodyFragment(s);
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
