/*
 * Stand-in for an outside XML handler library that no registry serves: the kind of event a
 * handler (com.a.a.a.a) takes from the parser (com.a.a.a.b).
 */
package com.a.a.a;

public enum c {
    /** The listed attributes of the element, one call each, in the listed order. */
    ATTRIBUTE,
    /** The element's own text, at its end. */
    CHARACTER,
    /** The element's start (true) and end (false). */
    TAG
}
