/*
 * Base for the service tests. Before each test it clears the recorded native calls, builds and
 * sets up AppActivity under Robolectric, and takes the activity's static GoogleGameService and its
 * client. Subclasses put server data into the client's fields, call signIn, and run idle after
 * service calls so that posted answers reach the callbacks.
 */
package com.brivodor;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Player;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.ShadowAppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Launches AppActivity as the host does; its service runs against a new, empty stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
	protected ActivityController<AppActivity> controller;
	protected GoogleGameService service;
	protected GoogleApiClient client;
	protected final Player me = new Player("me", "Me");

	@Before
	public void launch() {
		// The recorded calls live in a static list. Clearing them keeps an earlier test's
		// callbacks out of last() and count().
		ShadowAppActivity.calls.clear();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		service = AppActivity.googleGameService;
		client = service.getApiClient();
	}

	protected void signIn() {
		client.player = me;
		service.signIn();
		idle();
	}

	/** Delivers what the stand-in server answered. */
	protected static void idle() {
		// The client posts its answers to the main looper. Robolectric runs those queued tasks
		// only when the looper is idled here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The arguments of the last call of that native callback. */
	protected static Object[] last(String callback) {
		List<Object[]> calls = ShadowAppActivity.calls(callback);
		assertFalse(callback + " was not called", calls.isEmpty());
		return calls.get(calls.size() - 1);
	}

	protected static int count(String callback) {
		return ShadowAppActivity.calls(callback).size();
	}
}
