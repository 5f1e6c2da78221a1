/*
 * SAX handler that copies the text of a woeid element into the caller's map under the key woeid.
 * startElement opens a fresh buffer, characters appends to it, and endElement stops collecting. If
 * the document holds several woeid elements, the text of the last one is what stays in the map.
 */
package com.renrolin.upintech.poi.xml;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class WoeidXmlHandler extends DefaultHandler {

    private boolean readingWoeid = false;

    private StringBuilder woeidText = new StringBuilder();

    /**
     * The caller's own map, which is written in place as parsing goes.
     */
    private HashMap<String,String> resultMap;

    public WoeidXmlHandler(HashMap<String,String> map) {
        resultMap = map;
    }

    @Override
    public void startDocument() {

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Matches on localName, which SAX parsers fill in only when namespace-aware; otherwise it
        // can be empty.
        if ("woeid".equals(localName)) {
            readingWoeid = true;
            // A new buffer per element keeps text from an earlier woeid out of this one.
            woeidText = new StringBuilder();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (readingWoeid) {
            woeidText.append(ch, start, length);
            // characters may be delivered in several chunks, so the chunks are joined and the
            // whole text collected so far is stored.
            resultMap.put("woeid", woeidText.toString());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("woeid".equals(localName)) {
            readingWoeid = false;
        }
    }

    @Override
    public void endDocument() {

    }
}
