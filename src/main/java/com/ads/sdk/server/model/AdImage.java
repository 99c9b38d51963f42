/*
 * Reads an image's url, width and height from JSON; width and height are fetched as strings and
 * parsed, so a non-numeric value throws NumberFormatException.
 */
package com.ads.sdk.server.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdImage {

    public String url;
    public int width;
    public int height;

    public static AdImage parse(JSONObject json) throws JSONException {
        AdImage image = new AdImage();
        image.url = json.getString("url");
        image.width = Integer.parseInt(json.getString("width"));
        image.height = Integer.parseInt(json.getString("height"));
        return image;
    }
}
