/*
 * Checks people paging and game requests through GoogleGameService with a test client. People
 * arrive one page per loadPeople call with a page index, and signing out restarts paging. Sending
 * a gift or wish opens the send screen, and only a failed result reaches the native side, per
 * request type. The inbox test covers loading received and sent requests, accepting by id, and a
 * request pushed by the listener.
 */
package com.brivodor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.Requests;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.Person;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PeopleRequestTest extends ServiceTestBase {
	private final Player ann = new Player("ann", "Ann");

	@Test
	public void peopleLoadAPageAtATimeMarkingThoseWhoUseTheApp() {
		// PAGE_SIZE + 1 people make one full page and a second page of one; person 0 has no image
		// and even-numbered people use the app.
		for (int i = 0; i <= People.PAGE_SIZE; i++) {
			client.people.add(new Person("id" + i, "Person " + i, i == 0 ? null : "url" + i, i % 2 == 0));
		}
		signIn();
		client.nextStatusCode = GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED;
		service.loadPeople();
		idle();
		assertEquals(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, last("nativeOnError")[0]);

		service.loadPeople();
		idle();
		Object[] first = last("nativeOnLoadPeople");
		PersonData[] list = (PersonData[]) first[0];
		assertEquals(People.PAGE_SIZE, first[1]);
		assertEquals(0, first[2]);
		assertEquals("Person 0", list[0].getDisplayName());
		// A null image URL reaches the native side as an empty string.
		assertEquals("", list[0].getImageUrl());
		assertTrue(list[0].isHasApp());
		assertEquals("url1", list[1].getImageUrl());
		assertFalse(list[1].isHasApp());

		service.loadPeople();
		idle();
		Object[] second = last("nativeOnLoadPeople");
		// The second page starts at person PAGE_SIZE and carries page index 1.
		assertEquals("id" + People.PAGE_SIZE, ((PersonData[]) second[0])[0].getId());
		assertEquals(1, second[2]);
		// No idle is needed: once every page has been delivered the call answers at once with a
		// null list, count 0 and page -1.
		service.loadPeople();
		assertArrayEquals(new Object[] { null, 0, -1 }, last("nativeOnLoadPeople"));
	}

	@Test
	public void signingOutMidPagingStartsTheNextLoadFromTheFirstPage() {
		for (int i = 0; i < 2 * People.PAGE_SIZE + 5; i++) {
			client.people.add(new Person("id" + i, "Person " + i, "url" + i, false));
		}
		signIn();
		service.loadPeople();
		idle();
		// Signing out between loads must reset paging, so the next load returns page 0 starting
		// from id0.
		service.signOut();
		signIn();
		service.loadPeople();
		idle();
		Object[] again = last("nativeOnLoadPeople");
		assertEquals(0, again[2]);
		assertEquals("id0", ((PersonData[]) again[0])[0].getId());
	}

	@Test
	public void aFailedSendScreenReachesTheNativeSide() {
		signIn();
		ShadowActivity activity = shadowOf(controller.get());
		service.sendRequest(GameRequest.TYPE_GIFT, new byte[] { 1 }, "For you", 7);
		// The send screen is started for a result, carrying the type, data, lifetime in days,
		// description and an icon as extras.
		Intent gift = activity.getNextStartedActivityForResult().intent;
		assertEquals(Requests.ACTION_SEND_REQUEST, gift.getAction());
		assertEquals(GameRequest.TYPE_GIFT, gift.getIntExtra("type", 0));
		assertArrayEquals(new byte[] { 1 }, gift.getByteArrayExtra("data"));
		assertEquals(7, gift.getIntExtra("lifetimeDays", 0));
		assertEquals("For you", gift.getStringExtra("description"));
		assertNotNull(gift.getParcelableExtra("icon"));
		activity.receiveResult(gift, GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED, null);
		assertEquals(1, count("nativeOnSendRequestGiftFail"));

		service.sendRequest(GameRequest.TYPE_WISH, new byte[] { 2 }, "Please", 7);
		// A RESULT_OK wish send reports nothing; only the failed one counts, and the gift count
		// stays at 1.
		activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		service.sendRequest(GameRequest.TYPE_WISH, new byte[] { 2 }, "Please", 7);
		activity.receiveResult(activity.getNextStartedActivityForResult().intent, GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED, null);
		assertEquals(1, count("nativeOnSendRequestWishFail"));
		assertEquals(1, count("nativeOnSendRequestGiftFail"));
	}

	@Test
	public void theInboxLoadsAcceptsAndHearsNewRequests() {
		client.requests.add(new GameRequest("w1", GameRequest.TYPE_WISH, ann, new byte[] { 2 }));
		client.requests.add(new GameRequest("g1", GameRequest.TYPE_GIFT, ann, new byte[] { 1 }));
		signIn();
		service.loadRequestsReceived();
		idle();
		Object[] received = last("nativeOnLoadRequestsReceived");
		RequestData[] list = (RequestData[]) received[0];
		assertEquals(2, received[1]);
		// g1 is expected first although w1 was added first.
		assertEquals("g1", list[0].getId());
		assertEquals(GameRequest.TYPE_GIFT, list[0].getType());
		assertArrayEquals(new byte[] { 1 }, list[0].getData());
		assertEquals("Ann", list[0].getSender().getPlayerName());
		assertEquals("w1", list[1].getId());
		client.sentRequests.add(new GameRequest("sw1", GameRequest.TYPE_WISH, me, new byte[] { 4 }));
		client.sentRequests.add(new GameRequest("sg1", GameRequest.TYPE_GIFT, me, new byte[] { 5 }));
		service.loadRequestsSent();
		idle();
		Object[] sent = last("nativeOnLoadRequestsSent");
		// Of the two sent requests only the gift sg1 is reported, with the local player as sender.
		assertEquals(1, sent[1]);
		assertEquals("sg1", ((RequestData[]) sent[0])[0].getId());
		assertEquals("Me", ((RequestData[]) sent[0])[0].getSender().getPlayerName());

		service.acceptRequest(new String[] { "g1", "unknown" });
		idle();
		Object[] accepted = last("nativeOnAcceptRequests");
		// The unknown id is dropped, so only g1 is reported accepted, and the next inbox load
		// shows 1 request.
		assertArrayEquals(new String[] { "g1" }, (String[]) accepted[0]);
		assertEquals(1, accepted[1]);
		service.loadRequestsReceived();
		idle();
		assertEquals(1, last("nativeOnLoadRequestsReceived")[1]);

		// A request pushed through the listener reaches nativeOnReceiveRequest at once, without
		// idle.
		client.requestListener.onRequestReceived(new GameRequest("g2", GameRequest.TYPE_GIFT, ann, new byte[] { 3 }));
		assertEquals("g2", ((RequestData) last("nativeOnReceiveRequest")[0]).getId());
	}
}
