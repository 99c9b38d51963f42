/*
 * Parses a sample banner ad answer, prints whether it is an error and what its destination type
 * is, and then prints the whole response. After that it builds a state machine whose listener
 * prints each change of state by lower-case name.
 */
package com.ads.sdk;

import com.ads.sdk.server.model.AdResponse;
import com.ads.sdk.view.state.StateMachine;

/**
 * Example use of the ad SDK library: parse an ad server's answer, then walk an ad view's states.
 * Run: see README.
 */
public class AdSdkExample {

	public static void main(String[] args) throws Exception {
		String json = "{\"status\":\"success\",\"adId\":\"ad-42\",\"format\":\"banner\","
				+ "\"destination\":{\"type\":\"url\",\"url\":\"http://ads.example/click\"},"
				+ "\"components\":{\"image\":{\"url\":\"http://ads.example/banner.png\",\"width\":\"320\",\"height\":\"50\"},"
				+ "\"tagline\":{\"content\":\"Play more words\"},"
				+ "\"beacons\":{\"numBeacons\":1,\"beacon1\":\"http://ads.example/beacon\"}}}";
		AdResponse response = new AdResponse().parse(json);
		System.out.println("error: " + response.isError() + ", destination: " + response.getDestinationType());
		System.out.print(response);

		StateMachine machine = new StateMachine();
		machine.setStateListener(new StateMachine.StateListener() {
			public void onStateChanged(StateMachine.State oldState, StateMachine.State newState) {
				System.out.println(oldState.getLowerCaseName() + " -> " + newState.getLowerCaseName());
			}
		});
		// AdSdkTest shows that a new machine starts in LOADING, so these two calls print "loading
		// -> default" and then "default -> hidden".
		machine.finishLoading();
		machine.dismiss();
	}
}
