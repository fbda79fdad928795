/*
 * Checks that AppActivity's lifecycle reaches GoogleGameService and that signing in and out
 * registers and removes the client's listeners, with the outcome reported through
 * nativeOnSigningFinish.
 */
package com.brivodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppActivityTest extends ServiceTestBase {
	@Test
	public void startCreatesTheServiceAndTheActivityLifecycleReachesIt() {
		assertNotNull(service);
		signIn();
		// Pausing and stopping must clear the quest and match listeners, and starting again must
		// restore them.
		controller.pause().stop();
		assertNull(client.questListener);
		assertNull(client.matchListener);
		controller.start();
		assertNotNull(client.questListener);
		assertNotNull(client.matchListener);

		service.enableDebugLog(true);
		assertTrue(service.mHelper.mDebugLog);
		service.enableDebugLog(false);
	}

	@Test
	public void signInWithAPlayerRegistersTheListeners() {
		signIn();
		assertEquals(true, last("nativeOnSigningFinish")[0]);
		assertTrue(service.isSignIn());
		assertNotNull(client.questListener);
		assertNotNull(client.requestListener);
		assertNotNull(client.invitationListener);
		assertNotNull(client.matchListener);
	}

	@Test
	public void signInWithoutAPlayerFails() {
		// With no signed-in player, signIn reports false and registers no listeners.
		service.signIn();
		idle();
		assertEquals(false, last("nativeOnSigningFinish")[0]);
		assertFalse(service.isSignIn());
		assertNull(client.questListener);
	}

	@Test
	public void signOutUnregistersTheListeners() {
		signIn();
		// signOut must unregister every listener that signIn registered.
		service.signOut();
		assertFalse(service.isSignIn());
		assertNull(client.questListener);
		assertNull(client.requestListener);
		assertNull(client.invitationListener);
		assertNull(client.matchListener);
	}
}
