/*
 * Builds an AdComponents from the components JSON object: an optional image with its tagline, and
 * a numbered list of beacons added in key order.
 */
package com.ads.sdk.server.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdComponents {

    private AdImage image;
    private String tagline;

    private List<AdBeacon> beacons = new ArrayList<AdBeacon>();

    public static AdComponents parse(JSONObject component) throws JSONException {
        AdComponents banner = new AdComponents();
        if (component.has("image")){
            JSONObject jsonImage = component.getJSONObject("image");
            banner.image = AdImage.parse(jsonImage);
            // The tagline is read only when an image is present, and a missing tagline object
            // leaves it null.
            JSONObject tagLineJson = component.optJSONObject("tagline");
            if(tagLineJson != null) {
                banner.tagline = tagLineJson.optString("content");
            }
        }

        if (component.has("beacons")) {
            JSONObject jsonBeacon = component.getJSONObject("beacons");
            int numBeacons = jsonBeacon.getInt("numBeacons");
            // Keys run from beacon1 to beaconN, so numBeacons 3 reads beacon1, beacon2 and
            // beacon3, and a missing key makes getString throw JSONException.
            for (int i = 1; i < numBeacons + 1; i++) {
                String name = banner.beaconName(i);
                String url = jsonBeacon.getString(name);
                AdBeacon beacon = new AdBeacon();
                beacon.name = name;
                beacon.url = url;
                banner.addBeacon(beacon);
            }
        }

        return banner;
    }

    public void addBeacon(AdBeacon beacon) {
        beacons.add(beacon);
    }

    private String beaconName(int i) {
        return "beacon" + i;
    }
}
