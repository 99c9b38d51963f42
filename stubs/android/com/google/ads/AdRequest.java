package com.google.ads;

/**
 * Stand-in for the legacy ad SDK's AdRequest. No request leaves the device, so a test device
 * changes nothing.
 */
public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String device) {
	}
}
