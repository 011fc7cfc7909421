/*
 * Writes text received for its path into the FeedItem field named at construction, with leading
 * whitespace removed but trailing whitespace kept.
 */
package com.mivorio.dev25188.app24854;

final class AttributeTextHandler extends com.a.a.a.a
{

    final String fieldName;

    AttributeTextHandler(com.a.a.a.c event, String path, String attributes[], String fieldName)
    {
        super(event, path, attributes);
        this.fieldName = fieldName;
    }

    @Override
    public final void a(String text, Object target)
    {
        ((FeedItem)target).setField(fieldName, text.replaceAll("^\\s+", ""));
    }
}
