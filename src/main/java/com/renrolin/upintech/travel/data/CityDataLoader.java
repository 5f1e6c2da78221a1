/*
 * Reads the asset city.json, a JSON array of countries, each with a name and a citys array of
 * objects that map city codes to city names. loadCityNames returns the country names in file
 * order. As a side effect it fills cityGroups with each country's city names and cityCodes with
 * name-to-code pairs. getCitiesOf reads cityGroups, so it returns null until loadCityNames has
 * run, and for any unknown country.
 */
package com.renrolin.upintech.travel.data;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDataLoader {

    private HashMap<String, List<String>> cityGroups = new HashMap<String, List<String>>();

    private HashMap<String, String> cityCodes = new HashMap<String, String>();

    private Activity activity;

    public CityDataLoader(Activity activity) {
        this.activity = activity;
    }

    public StringBuffer readCityJson() {
        //返回值使用StringBuffer
        StringBuffer sb = new StringBuffer();
        try {
            InputStreamReader inputReader = new InputStreamReader(activity.getResources().getAssets().open("city.json"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            char[] buff = new char[1024];
            int len;

            while ((len = bufReader.read(buff)) != -1) {
                sb.append(buff, 0, len);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any read error this returns null rather than partial text, and loadCityNames
            // calls toString on the result.
            sb = null;
        }
        return sb;
    }


    public List<String> loadCityNames() {
        List<String> list = new ArrayList<>();

        String cityInfo = readCityJson().toString();

        try {
            JSONArray cityArray = new JSONArray(cityInfo);

            for (int i = 0; i < cityArray.length(); i++) {
                JSONObject countryObj = cityArray.getJSONObject(i);
                String countryName = countryObj.getString("name");
                list.add(countryName);
                JSONArray cityListArray = countryObj.getJSONArray("citys");
                List<String> countryCityList = new ArrayList<>();
                for (int j = 0; j < cityListArray.length(); j++) {
                    JSONObject cityObj = cityListArray.getJSONObject(j);
                    // One city object may hold several code-to-name pairs, and every pair is
                    // added.
                    Iterator keys = cityObj.keys();
                    while (keys.hasNext()) {
                        String cityCode = (String) keys.next();
                        String cityName = cityObj.getString(cityCode);
                        countryCityList.add(cityName);
                        // If a name appears under two codes, the code read last wins.
                        cityCodes.put(cityName, cityCode);
                    }
                    // The country's list is stored only when its last city is reached. A country
                    // with an empty citys array therefore gets no entry, and getCitiesOf returns
                    // null for it.
                    if(j==cityListArray.length()-1){
                        cityGroups.put(countryName, countryCityList);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing, and the country names gathered so far are still
            // returned.
            e.printStackTrace();

        }

        return list;
    }

    public List<String> getCitiesOf(String countryName){
        return cityGroups.get(countryName);
    }

}
