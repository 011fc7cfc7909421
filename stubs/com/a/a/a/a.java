/*
 * Stand-in for an outside XML handler library that no registry serves: one handler, bound to an
 * element path such as "/rss/channel/item/[http://search.yahoo.com/mrss/]thumbnail", where a
 * bracketed namespace URI puts the step that follows in that namespace. The parser
 * (com.a.a.a.b) calls the callback that matches the handler's type; the others do nothing.
 */
package com.a.a.a;

public abstract class a {
    final c type;
    final String path;
    final String[] attributeNames;

    public a(c type, String path, String... attributeNames) {
        this.type = type;
        this.path = path;
        this.attributeNames = attributeNames;
    }

    /** ATTRIBUTE: the value of the listed attribute at attributeIndex, or null when it is absent. */
    public void a(int attributeIndex, String value, Object target) {
    }

    /** CHARACTER: the text of the element. */
    public void a(String text, Object target) {
    }

    /** TAG: true at the element's start, false at its end. */
    public void a(boolean start, Object target) {
    }
}
