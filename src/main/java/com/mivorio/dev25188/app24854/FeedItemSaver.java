/*
 * Finishes each parsed entry and stores it: on a start signal the shared FeedItem is reset, and on
 * an end signal a valid item has missing fields filled from fallbacks, becomes ContentValues with
 * a plain-text summary, and is inserted through the item's ContentResolver. With a thumbnail URL
 * present, the image is fetched twice, once to read its size and once to decode a scaled bitmap,
 * which is then written as JPEG to the stream of the inserted row. A failure while fetching the
 * image leaves an empty thumb column and does not stop the insert.
 */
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

final class FeedItemSaver extends com.a.a.a.a
{
    final FeedItemBuilder parser;

    FeedItemSaver(FeedItemBuilder parser, com.a.a.a.c event, String path, String... attributes)
    {
        super(event, path, attributes);
        this.parser = parser;
    }

    @Override
    public final void a(boolean start, Object target)
    {
        FeedItem item = (FeedItem)target;
        // A start only clears the item so it can be reused; nothing is written in that case.
        if(start)
        {
            item.reset();
            return;
        }
        if(!item.valid)
            return;
        ContentValues contentvalues = new ContentValues();
        // encoded fills description and content only where each is empty, so it never overwrites
        // text gathered from their own elements.
        if((item.description == null || item.description.equals("")) && item.encoded != null && !item.encoded.equals(""))
            item.description = item.encoded;
        if((item.content == null || item.content.equals("")) && item.encoded != null && !item.encoded.equals(""))
            item.content = item.encoded;
        if(item.pubDate.equals(item.defaultPubDate) && item.updated != null && !item.updated.equals(""))
            item.pubDate = item.updated;
        // Fallbacks are tried in the order description, content, encoded; findThumbFromHtml sets
        // thumb on success, which ends the && chain, and channelImage is used only when all three
        // give no img src.
        if(item.useChannelImage && (item.thumb == null || item.thumb.equals("")) && !item.findThumbFromHtml(item.description) && !item.findThumbFromHtml(item.content) && !item.findThumbFromHtml(item.encoded))
            item.thumb = item.channelImage;
        contentvalues.put("title", item.title);
        contentvalues.put("link", item.link);
        contentvalues.put("media_link", item.mediaLink);
        contentvalues.put("description", item.description);
        contentvalues.put("content", item.content);
        contentvalues.put("channel_id", Long.valueOf(item.channelId));
        contentvalues.put("pubdate", item.pubDate);
        contentvalues.put("updated", item.updated);
        contentvalues.put("thumb", item.thumb);
        String summary = item.description;
        if(summary == null || summary.equals(""))
            summary = item.content;
        // The summary is the body text with markup stripped, cut to 300 characters, so a
        // 450-character text keeps its first 300.
        Document document = Jsoup.parse(summary);
        if(document == null)
            document = Jsoup.parseBodyFragment(summary);
        if(document != null)
            summary = document.body().text();
        contentvalues.put("summary", summary.length() > 300 ? summary.substring(0, 300) : summary);
        Bitmap bitmap;
        if(item.thumb != null && !item.thumb.equals(""))
        {
            bitmap = null;
            try
            {
                // First pass only reads the image bounds to pick a sample size
                InputStream boundsStream = (InputStream)(new URL(item.thumb)).getContent();
                BufferedInputStream bufferedBoundsStream = new BufferedInputStream(boundsStream, 4096);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new FullSkipInputStream(bufferedBoundsStream), null, options);
                if(options.outWidth != -1 && options.outHeight != -1)
                {
                    // The side farther from 100 pixels sets the scale: for 800x600, |600-100| =
                    // 500 is less than |800-100| = 700, so width is used, 800/100 = 8, floor(log2
                    // 8) = 3 and inSampleSize = 8; an image under 40000 pixels in area, such as
                    // 250x150, keeps the default sample size.
                    boolean useHeight = Math.abs(options.outHeight - 100) >= Math.abs(options.outWidth - 100);
                    if(options.outHeight * options.outWidth >= 40000)
                        options.inSampleSize = (int)Math.pow(2D, Math.floor(Math.log(useHeight ? options.outHeight / 100 : options.outWidth / 100) / Math.log(2D)));
                    options.inJustDecodeBounds = false;
                } else
                {
                    // With unknown bounds the options are dropped, so the second pass decodes with
                    // default settings.
                    options = null;
                }
                bufferedBoundsStream.close();
                if(boundsStream != null)
                    boundsStream.close();
                // A second connection is opened because the first stream was already consumed
                // reading the bounds.
                InputStream imageStream = (InputStream)(new URL(item.thumb)).getContent();
                BufferedInputStream bufferedImageStream = new BufferedInputStream(imageStream, 4096);
                bitmap = BitmapFactory.decodeStream(new FullSkipInputStream(bufferedImageStream), null, options);
                if(bitmap == null)
                    contentvalues.put("thumb", "");
                bufferedImageStream.close();
                if(imageStream != null)
                    imageStream.close();
            }
            catch(Exception e)
            {
                contentvalues.put("thumb", "");
            }
        } else
        {
            bitmap = null;
        }
        // The insert comes after the image attempt so the thumb column already reflects whether
        // decoding worked; the returned row Uri is where the JPEG is written.
        Uri uri = item.resolver.insert(EntryColumns.ENTRIES_URI, contentvalues);
        if(bitmap != null)
        {
            try
            {
                OutputStream outputstream = item.resolver.openOutputStream(uri, "w");
                // Compressed at JPEG quality 50; a failure opening or writing the stream is
                // ignored and the inserted row remains.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputstream);
                outputstream.flush();
                outputstream.close();
            }
            catch(Exception e)
            {
            }
        }
    }

}
