package com.mivorio.dev25188.app24854;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Saves one parsed feed item as a row in the entries table, filling empty fields from fallbacks
 * and fetching its thumbnail bitmap.
 */
final class FeedItemSaver extends com.a.a.a.a
{
    final FeedItemBuilder parser;

    FeedItemSaver(FeedItemBuilder feeditembuilder, com.a.a.a.c c1, String s, String... as)
    {
        super(c1, s, as);
        parser = feeditembuilder;
    }

    @Override
    public final void a(boolean flag, Object obj)
    {
        boolean flag1 = true;
        FeedItem feeditem = (FeedItem)obj;
        // A true flag only clears the item so it can be reused; nothing is written in that case.
        if(flag)
        {
            feeditem.reset();
            return;
        }
        // Items marked invalid are dropped without inserting a row.
        if(!feeditem.valid)
            return;
        ContentValues contentvalues = new ContentValues();
        // When description or content is empty, the encoded body is used in its place.
        if((feeditem.description == null || feeditem.description.equals("")) && feeditem.encoded != null && !feeditem.encoded.equals(""))
            feeditem.description = feeditem.encoded;
        if((feeditem.content == null || feeditem.content.equals("")) && feeditem.encoded != null && !feeditem.encoded.equals(""))
            feeditem.content = feeditem.encoded;
        // A pubDate still equal to the construction-time default means none was parsed, so a
        // non-empty updated value replaces it.
        if(feeditem.pubDate.equals(feeditem.defaultPubDate) && feeditem.updated != null && !feeditem.updated.equals(""))
            feeditem.pubDate = feeditem.updated;
        // findThumbFromHtml sets thumb as a side effect, so the checks stop at the first source
        // with an img; the channel image is used only if none has one.
        if(feeditem.useChannelImage && (feeditem.thumb == null || feeditem.thumb.equals("")) && !feeditem.findThumbFromHtml(feeditem.description) && !feeditem.findThumbFromHtml(feeditem.content) && !feeditem.findThumbFromHtml(feeditem.encoded))
            feeditem.thumb = feeditem.channelImage;
        contentvalues.put("title", feeditem.title);
        contentvalues.put("link", feeditem.link);
        contentvalues.put("media_link", feeditem.mediaLink);
        contentvalues.put("description", feeditem.description);
        contentvalues.put("content", feeditem.content);
        contentvalues.put("channel_id", Long.valueOf(feeditem.channelId));
        contentvalues.put("pubdate", feeditem.pubDate);
        contentvalues.put("updated", feeditem.updated);
        contentvalues.put("thumb", feeditem.thumb);
        // Summary text comes from the description, or from the content when the description is
        // empty.
        String s = feeditem.description;
        String s1 = feeditem.content;
        if(s == null || s.equals(""))
            s = s1;
        Document document = Jsoup.parse(s);
        if(document == null)
            document = Jsoup.parseBodyFragment(s);
        if(document != null)
            s = document.body().text();
        // The plain-text summary is capped at 300 characters.
        contentvalues.put("summary", s.length() > 300 ? s.substring(0, 300) : s);
        Bitmap bitmap;
        if(feeditem.thumb != null && !feeditem.thumb.equals(""))
        {
            bitmap = null;
            try
            {
                // First pass only reads the image bounds to pick a sample size
                InputStream inputstream = (InputStream)(new URL(feeditem.thumb)).getContent();
                BufferedInputStream bufferedinputstream = new BufferedInputStream(inputstream, 4096);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new FullSkipInputStream(bufferedinputstream), null, options);
                if(options.outWidth != -1 && options.outHeight != -1)
                {
                    // The side farther from 100 px picks the sample size. For 800x600 that is the
                    // width: 800/100 = 8, floor(log2 8) = 3, so inSampleSize = 2^3 = 8.
                    Boolean boolean1 = Math.abs(options.outHeight - 100) < Math.abs(options.outWidth - 100) ? false : flag1;
                    if(options.outHeight * options.outWidth >= 40000)
                        options.inSampleSize = (int)Math.pow(2D, Math.floor(Math.log(boolean1.booleanValue() ? (double)(options.outHeight / 100) : options.outWidth / 100) / Math.log(2D)));
                    options.inJustDecodeBounds = false;
                } else
                {
                    // Unreadable bounds leave options null, so the second decode uses default
                    // options.
                    options = null;
                }
                // The bounds pass consumed the stream, so it is closed and the URL is opened again
                // for the real decode.
                bufferedinputstream.close();
                if(inputstream != null)
                    inputstream.close();
                InputStream inputstream1 = (InputStream)(new URL(feeditem.thumb)).getContent();
                BufferedInputStream bufferedinputstream1 = new BufferedInputStream(inputstream1, 4096);
                bitmap = BitmapFactory.decodeStream(new FullSkipInputStream(bufferedinputstream1), null, options);
                // A failed decode stores an empty thumb, so the row carries no unusable URL.
                if(bitmap == null)
                    contentvalues.put("thumb", "");
                bufferedinputstream1.close();
                if(inputstream1 != null)
                    inputstream1.close();
            }
            catch(Exception exception)
            {
                contentvalues.put("thumb", "");
            }
        } else
        {
            bitmap = null;
        }
        // The row is inserted first because the bitmap is written through the new row's URI.
        Uri uri = feeditem.resolver.insert(EntryColumns.ENTRIES_URI, contentvalues);
        if(bitmap != null)
        {
            try
            {
                OutputStream outputstream = feeditem.resolver.openOutputStream(uri, "w");
                // JPEG at quality 50; any write failure is ignored and the row stays without an
                // image.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputstream);
                outputstream.flush();
                outputstream.close();
            }
            catch(Exception exception1)
            {
            }
        }
    }

}
