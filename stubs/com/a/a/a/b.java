/*
 * Stand-in for an outside XML handler library that no registry serves: runs a list of handlers
 * (com.a.a.a.a) over an XML stream with the platform's namespace-aware SAX parser. Handlers are
 * called in list order for each element whose path equals theirs.
 */
package com.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class b extends DefaultHandler {
    private final List handlers;
    private final Object target;
    private final StringBuilder path = new StringBuilder();
    private final ArrayList<Integer> pathLengths = new ArrayList<Integer>();
    private final ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();

    private b(List handlers, Object target) {
        this.handlers = handlers;
        this.target = target;
    }

    /** Parses the stream, handing each matching element to the handlers with target. */
    public static void a(InputStream in, List handlers, Object target)
            throws IOException, SAXException, ParserConfigurationException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(in, new b(handlers, target));
    }

    private static String step(String uri, String localName) {
        return uri == null || uri.length() == 0 ? localName : "[" + uri + "]" + localName;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        pathLengths.add(path.length());
        path.append('/').append(step(uri, localName));
        texts.add(new StringBuilder());
        String current = path.toString();
        for (Object o : handlers) {
            a handler = (a) o;
            if (!handler.path.equals(current))
                continue;
            if (handler.type == c.TAG) {
                handler.a(true, target);
            } else if (handler.type == c.ATTRIBUTE) {
                for (int i = 0; i < handler.attributeNames.length; i++) {
                    String name = handler.attributeNames[i];
                    int close = name.startsWith("[") ? name.indexOf(']') : -1;
                    String value = close == -1 ? attributes.getValue("", name)
                            : attributes.getValue(name.substring(1, close), name.substring(close + 1));
                    handler.a(i, value, target);
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (!texts.isEmpty())
            texts.get(texts.size() - 1).append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String current = path.toString();
        String text = texts.remove(texts.size() - 1).toString();
        for (Object o : handlers) {
            a handler = (a) o;
            if (!handler.path.equals(current))
                continue;
            if (handler.type == c.CHARACTER)
                handler.a(text, target);
            else if (handler.type == c.TAG)
                handler.a(false, target);
        }
        path.setLength(pathLengths.remove(pathLengths.size() - 1));
    }
}
