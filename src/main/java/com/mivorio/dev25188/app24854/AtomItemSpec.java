/*
 * Tells the feed parser where Atom entries and their fields are, as paths of namespaced element
 * names, and which handlers read the entry links and the xml:base attributes.
 */
package com.mivorio.dev25188.app24854;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Element paths for Atom entries; every Atom element is in the Atom namespace.
 */
final class AtomItemSpec extends BaseItemSpec {
    private static final String ATOM = "[http://www.w3.org/2005/Atom]";
    private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";
    /**
     * Each step is the namespace in brackets followed by the local name, so ENTRY is the feed
     * element's step, a slash, then the entry element's step.
     */
    private static final String FEED = "/" + ATOM + "feed";
    private static final String ENTRY = FEED + "/" + ATOM + "entry";

    @Override
    public final Map getFieldPaths() {
        Map map = new HashMap();
        map.put("title", ENTRY + "/" + ATOM + "title");
        // Field keys differ from element names: summary fills description and published fills
        // pubdate.
        map.put("description", ENTRY + "/" + ATOM + "summary");
        map.put("content", ENTRY + "/" + ATOM + "content");
        map.put("pubdate", ENTRY + "/" + ATOM + "published");
        map.put("updated", ENTRY + "/" + ATOM + "updated");
        // ITEM maps to the entry element itself, the same path getItemPath returns.
        map.put("ITEM", ENTRY);
        return map;
    }

    /**
     * Added after the item saver, so an entry's xml:base is set after the saver has reset the
     * item at the entry's start.
     */
    @Override
    public final void addItemHandlers(ArrayList arraylist) {
        arraylist.add(new AtomLinkHandler(this, com.a.a.a.c.ATTRIBUTE, ENTRY + "/" + ATOM + "link", "rel", "type", "href"));
        arraylist.add(new XmlBaseHandler(this, com.a.a.a.c.ATTRIBUTE, ENTRY, XML_BASE));
        arraylist.add(new FeedXmlBaseHandler(this, com.a.a.a.c.ATTRIBUTE, FEED, XML_BASE));
    }

    @Override
    public final String getItemPath() {
        return ENTRY;
    }
}
