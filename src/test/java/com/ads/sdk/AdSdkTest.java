/*
 * Exercises the ad library under Robolectric, calling the response parser, the components parser,
 * the view state machine, the listener holder, the redirect resolver and the logger as an app
 * would. Each test builds its own objects. The only state the tests share is the default Locale,
 * which one test changes and restores in a finally block, and the SUCCESS text, which is parsed
 * afresh wherever it is used.
 */
package com.ads.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ads.sdk.listener.AdListenerHolder;
import com.ads.sdk.server.model.AdComponents;
import com.ads.sdk.server.model.AdResponse;
import com.ads.sdk.util.Logger;
import com.ads.sdk.util.RedirectResolver;
import com.ads.sdk.view.state.StateMachine;
import com.ads.sdk.view.state.StateMachine.State;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The ad SDK's features, called as the library's caller calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

	/**
	 * A success answer with a video destination, the Image320x480 format and two beacons. Tests
	 * parse it into new objects, so an edit made in one test never reaches another.
	 */
	private static final String SUCCESS = "{\"status\":\"success\",\"adId\":\"a1\",\"trackingId\":\"t1\",\"format\":\"Image320x480\","
			+ "\"adContent\":\"<b>ad</b>\",\"destination\":{\"type\":\"video\",\"url\":\"http://ads.example/v\"},"
			+ "\"components\":{\"image\":{\"url\":\"http://ads.example/i.png\",\"width\":\"320\",\"height\":\"480\"},"
			+ "\"tagline\":{\"content\":\"Hello\"},\"beacons\":{\"numBeacons\":2,\"beacon1\":\"http://b/1\",\"beacon2\":\"http://b/2\"}}}";

	@Test
	public void parseReadsSuccessResponse() throws Exception {
		AdResponse response = new AdResponse().parse(SUCCESS);
		assertFalse(response.isError());
		assertTrue(response.isImage320x480());
		assertTrue(response.isVideoDestination());
		assertEquals("<b>ad</b>", response.getAdContent());
		String text = response.toString();
		// toString is expected to print each field as name=value on its own line, for example
		// "adId=a1\n".
		assertTrue(text, text.contains("adId=a1\n") && text.contains("trackingId=t1\n") && text.contains("destinationUrl=http://ads.example/v\n"));
	}

	@Test
	public void parseHandlesErrorUnknownStatusAndDestinationType() throws Exception {
		AdResponse error = new AdResponse().parse("{\"status\":\"error\",\"error\":\"no fill\"}");
		assertTrue(error.isError());
		assertEquals("no fill", error.getErrorMessage());
		// Any status other than success or error counts as an error with the message "Unknown
		// error", as "pending" shows here.
		AdResponse unknown = new AdResponse().parse("{\"status\":\"pending\"}");
		assertTrue(unknown.isError());
		assertEquals("Unknown error", unknown.getErrorMessage());
		// An unrecognised destination type such as "hologram" falls back to URL, and an
		// unrecognised format makes isImage320x480 false.
		AdResponse other = new AdResponse().parse("{\"status\":\"success\",\"format\":\"huge\",\"destination\":{\"type\":\"hologram\"}}");
		assertEquals(AdResponse.DestinationType.URL, other.getDestinationType());
		assertFalse(other.isImage320x480());
		// A destination that has no type key gives a null type, not the URL fallback.
		assertNull(new AdResponse().parse("{\"status\":\"success\",\"destination\":{\"url\":\"x\"}}").getDestinationType());
		// Names match whatever the device's language, Turkish's dotted and dotless i included.
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			assertTrue(new AdResponse().parse("{\"status\":\"success\",\"destination\":{\"type\":\"android\"}}").isAndroidDestination());
			assertEquals("hidden", State.HIDDEN.getLowerCaseName());
		} finally {
			// The locale is restored in finally, so a failed assertion cannot leave the Turkish
			// locale in force for later tests.
			Locale.setDefault(locale);
		}
		try {
			// A missing status is not treated like an unknown one: parse throws JSONException
			// instead.
			new AdResponse().parse("{}");
			fail("a response without status");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void componentsReadImageTaglineAndEveryBeacon() throws Exception {
		// The components are taken from a freshly parsed object, so the puts and the remove below
		// change only this copy.
		JSONObject json = new JSONObject(SUCCESS).getJSONObject("components");
		AdComponents components = AdComponents.parse(json);
		assertEquals("Hello", field(components, "tagline"));
		// field() reads the parsed values by reflection, without going through any accessor.
		List<?> beacons = (List<?>) field(components, "beacons");
		assertEquals(2, beacons.size());
		assertEquals("http://b/2", field(beacons.get(1), "url"));
		// numBeacons sets how many beaconN keys are read. With 3 and only beacon1 and beacon2
		// present, parse throws JSONException.
		json.getJSONObject("beacons").put("numBeacons", 3);
		try {
			AdComponents.parse(json);
			fail("a missing beacon");
		} catch (JSONException expected) {
		}
		// With zero beacons and the image removed, parse succeeds but leaves tagline null, even
		// though the tagline key is still in the JSON.
		json.getJSONObject("beacons").put("numBeacons", 0);
		json.remove("image");
		assertNull(field(AdComponents.parse(json), "tagline"));
	}

	/**
	 * getDeclaredField looks only at the target's own class, not at its superclasses. An absent
	 * name throws NoSuchFieldException, and setAccessible lets private fields be read.
	 */
	private static Object field(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	@Test
	public void stateMachineWalksItsStatesAndTellsItsListener() {
		StateMachine machine = new StateMachine();
		final List<String> changes = new ArrayList<String>();
		// Lets the listener read the machine's state during the callback. The "@" part of each
		// entry, as in "LOADING>DEFAULT@LOADING", shows the listener runs before the new state is
		// visible through getState.
		final StateMachine observed = machine;
		machine.setStateListener(new StateMachine.StateListener() {
			public void onStateChanged(State oldState, State newState) {
				changes.add(oldState + ">" + newState + "@" + observed.getState());
			}
		});
		// Dismissing while loading is ignored: the state stays LOADING and the listener is not
		// called.
		machine.dismiss();
		assertEquals(State.LOADING, machine.getState());
		machine.finishLoading();
		// Repeating finishLoading or dismiss reports nothing further, so exactly two changes are
		// recorded.
		machine.finishLoading();
		machine.dismiss();
		machine.dismiss();
		assertEquals(State.HIDDEN, machine.getState());
		assertEquals(List.of("LOADING>DEFAULT@LOADING", "DEFAULT>HIDDEN@DEFAULT"), changes);
		// A machine started in EXPANDED or RESIZED goes back to DEFAULT on dismiss rather than to
		// HIDDEN.
		StateMachine expanded = new StateMachine(State.EXPANDED);
		expanded.dismiss();
		assertTrue(expanded.getState().isDefault());
		StateMachine resized = new StateMachine(State.RESIZED);
		resized.dismiss();
		assertEquals("default", resized.getState().getLowerCaseName());
	}

	@Test
	public void listenerHolderReportsOnTheUiThreadOfAnActivity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		AdListenerHolder holder = new AdListenerHolder();
		// A report made before any listener is set must not throw, and the expected list below
		// shows it leaves no trace.
		holder.reportClick(activity);
		holder.setListener(new AdListener() {
			public void onReceivedAd() { record("received"); }
			public void onInternalError() { record("error"); }
			public void onClick() { record("click"); }
			public void onPresentScreen() { record("present"); }
			public void onDismissScreen() { record("dismiss"); }

			private void record(String call) {
				// Every callback checks that it runs on the main looper.
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				calls.add(call);
			}
		});
		holder.reportReceivedAd(activity);
		holder.reportClick(activity);
		holder.reportPresentScreen(activity);
		holder.reportDismissScreen(activity);
		holder.reportInternalError(activity);
		// A report given the application instead of an activity must produce no callback, which is
		// why the expected list holds only one "click".
		holder.reportClick(RuntimeEnvironment.getApplication());
		// Idling the main looper runs anything the holder posted before the calls are compared.
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of("received", "click", "present", "dismiss", "error"), calls);
	}

	@Test
	public void redirectResolverGivesLocationWithoutFollowingIt() throws Exception {
		// Binding to port 0 lets the system pick a free port, which is read back through
		// getAddress below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/click", exchange -> {
			exchange.getResponseHeaders().set("Location", "http://127.0.0.1:1/landing");
			// A length of -1 tells the server the response has no body.
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.createContext("/plain", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// The Location header points at port 1, where nothing is expected to listen, so
			// getting it back proves the resolver returns the header without requesting the
			// target.
			assertEquals("http://127.0.0.1:1/landing", RedirectResolver.resolveRedirect(base + "/click"));
			// An answer that is not a redirect gives null, while an unparseable URL gives an empty
			// string instead.
			assertNull(RedirectResolver.resolveRedirect(base + "/plain"));
			assertEquals("", RedirectResolver.resolveRedirect("not a url"));
		} finally {
			// A delay of 0 stops the server at once, without waiting for open exchanges.
			server.stop(0);
		}
	}

	@Test
	public void loggerNamesTheCallingFileMethodAndLine() {
		// The logInfo call sits on the next line, so its expected number is this line's number
		// plus one; moving either line breaks the expected text.
		int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
		Logger.logInfo("hello");
		// The expected format is "[thread][Class.method:line] message" under the tag MobAds. The
		// last item is the one checked, because other entries may share that tag.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobAds");
		assertEquals("[" + Thread.currentThread().getName() + "][AdSdkTest.loggerNamesTheCallingFileMethodAndLine:" + line + "] hello",
				logs.get(logs.size() - 1).msg);
	}
}
