package com.ads.sdk.server.model;

/**
 * Name and URL of an ad component's beacon
 */
public class AdBeacon {

    /**
     * Set directly by AdComponents.parse; name is the JSON key, e.g. "beacon1".
     */
    public String name;
    public String url;
}
