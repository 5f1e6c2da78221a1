package com.renrolin.upintech.poi.xml;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the forecast feed: each forecast element adds one map of its attributes (day, date, low,
 * high, text, code) to the given list, today first; all other elements are ignored.
 */
public class WeatherSaxHandler extends DefaultHandler {

    private ArrayList<HashMap<String, String>> forecasts;

    /**
     * The caller's list is filled in place and never cleared, so reusing a list appends to what it
     * already holds.
     */
    public WeatherSaxHandler(ArrayList<HashMap<String, String>> list) {
        forecasts = list;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // localName may be empty when the parser is not namespace-aware, and then no forecast is
        // added.
        if ("forecast".equals(localName)) {
            HashMap<String, String> day = new HashMap<String, String>();
            for (int i = 0; i < attributes.getLength(); i++) {
                day.put(attributes.getLocalName(i), attributes.getValue(i));
            }
            forecasts.add(day);
        }
    }
}
