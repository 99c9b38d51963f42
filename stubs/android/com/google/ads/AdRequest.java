package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the legacy ad SDK's AdRequest. No request leaves the device.
 */
public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	private final Set<String> testDevices = new HashSet<String>();

	public void addTestDevice(String device) {
		testDevices.add(device);
	}
}
