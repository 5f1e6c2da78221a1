package com.renrolin.upintech.poi.xml;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the text of the woeid element into the given map under the key "woeid"; all other
 * elements are ignored.
 */
public class WoeidXmlHandler extends DefaultHandler {

    private boolean readingWoeid = false;

    private HashMap<String,String> resultMap;

    public WoeidXmlHandler(HashMap<String,String> map) {
        resultMap = map;
    }

    @Override
    public void startDocument() {

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("woeid".equals(localName)) {
            readingWoeid = true;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (readingWoeid) {
            String woeid = new String(ch, start, length);
            // characters may be delivered in several chunks, so each chunk replaces the previous
            // value and only the last chunk survives.
            resultMap.put("woeid", woeid);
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
