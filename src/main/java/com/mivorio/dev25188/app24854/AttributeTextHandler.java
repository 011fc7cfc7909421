package com.mivorio.dev25188.app24854;

/**
 * Stores element text into the named field after removing leading whitespace only.
 */
final class AttributeTextHandler extends com.a.a.a.a
{

    final String fieldName;

    AttributeTextHandler(com.a.a.a.c c1, String s, String as[], String s1)
    {
        super(c1, s, as);
        fieldName = s1;
    }

    @Override
    public final void a(String s, Object obj)
    {
        ((FeedItem)obj).setField(fieldName, s.replaceAll("^\\s+", ""));
    }
}
