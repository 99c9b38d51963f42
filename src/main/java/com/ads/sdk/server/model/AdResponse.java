/*
 * Turns the ad server's JSON reply into an AdResponse: parse fills this object's fields from the
 * status, ad identifiers, format, destination and components, and the getters and is-checks read
 * them back. Until parse records a success, the object reports an error. toString lists every
 * declared field through reflection.
 */
package com.ads.sdk.server.model;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;

import com.ads.sdk.util.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse {

    public enum DestinationType {
        URL,
        CALL,
        AUDIO,
        VIDEO,
        ITUNES_STORE,
        IPHONE_APP_STORE,
        ANDROID,
        AMAZON,
    }

    public static enum AdFormat { BANNER, TEXT, NA, IMAGE320X480 }

    /**
     * The default is an error, so an instance that was never parsed reads as failed.
     */
    private boolean error = true;
    private String errorMessage = "Unknown error";
    private String adId;
    private String trackingId;
    private AdFormat format;
    private String adContent;
    private DestinationType destinationType;
    private String destinationUrl;
    private AdComponents components;

    /**
     * Returns this for chaining; a body that is not JSON or has no status key throws JSONException
     * before any field is changed.
     */
    public AdResponse parse(String serverResponse) throws IOException, JSONException {

        JSONObject resp = new JSONObject(serverResponse);
        Logger.logInfoIfEnabled("MobAds response: " + resp.toString());


        String status = resp.getString("status");
        // Status is matched case-insensitively, so Success and SUCCESS also count.
        if (status.equalsIgnoreCase("error")) {
            error = true;
            errorMessage = resp.optString("error");
        } else if (status.equalsIgnoreCase("success")) {
            error = false;
            adId = resp.optString("adId");
            trackingId = resp.optString("trackingId");
            adContent = resp.optString("adContent");
            format = parseFormat(resp);
			JSONObject destination = resp.optJSONObject("destination");
			// Without a destination object or its type key, destinationType and destinationUrl
			// stay null, so every destination check returns false.
			if (destination != null && destination.has("type")) {
                try {
                    // Locale.ROOT keeps the upper-casing independent of the device language, so
                    // call becomes CALL, and valueOf throws IllegalArgumentException for any name
                    // not in DestinationType.
                    String type = destination.getString("type").toUpperCase(Locale.ROOT);
                    destinationType = DestinationType.valueOf(type);
                } catch (IllegalArgumentException e) {
                    // Unknown destination types fall back to URL
                    destinationType = DestinationType.URL;
                }
                destinationUrl = destination.optString("url");
			}
            JSONObject componentJson = resp.optJSONObject("components");
            if (componentJson != null) {
                // A JSONException here propagates after error, the ids, format and destination
                // have already been set on this object.
                components = AdComponents.parse(componentJson);
            }
		} else {
			error = true;
			errorMessage = "Unknown error";
		}

        return this;
    }

    public boolean isError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public DestinationType getDestinationType() {
        return destinationType;
    }

    public String getAdContent() {
        return adContent;
    }

    @Override
    public String toString() {
        return describeFields(this);
    }

    public boolean isAudioDestination() {
        return getDestinationType() == DestinationType.AUDIO;
    }

    public boolean isVideoDestination() {
        return getDestinationType() == DestinationType.VIDEO;
    }

    public boolean isCallDestination() {
        return getDestinationType() == DestinationType.CALL;
    }

    public boolean isAndroidDestination() {
        return getDestinationType() == DestinationType.ANDROID;
    }

    public boolean isAmazonDestination() {
        return getDestinationType() == DestinationType.AMAZON;
    }

    /**
     * Only fields declared by obj's own runtime class are listed, private ones included through
     * setAccessible, one name=value per line; a field that cannot be read is printed as a stack
     * trace and skipped.
     */
    private String describeFields(Object obj) {
        Field[] fields = obj.getClass().getDeclaredFields();
        StringBuilder buffer = new StringBuilder();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                buffer.append(field.getName()).append('=').append(field.get(obj)).append('\n');
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }


    private AdFormat parseFormat(JSONObject component) {
        String format = component.optString("format");
        // Matching is case-insensitive; a missing format comes back from optString as an empty
        // string and, like any other unknown value, maps to NA.
        return ("text".equalsIgnoreCase(format)) ? AdFormat.TEXT
                : ("banner".equalsIgnoreCase(format)) ? AdFormat.BANNER
                : ("image320x480".equalsIgnoreCase(format)) ? AdFormat.IMAGE320X480
                : AdFormat.NA;
    }

    public boolean isImage320x480() {
        return format == AdFormat.IMAGE320X480;
    }
}
