/*
 * Drives events and quests through GoogleGameService with a client holding a "kills" event and a
 * "hunt" quest whose milestone needs 5 kills. It checks event totals, quest filtering, accept and
 * claim results, completion once progress reaches the target, and that no completion is forwarded
 * after sign-out.
 */
package com.brivodor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;

import org.junit.Before;
import org.junit.Test;

public class EventQuestTest extends ServiceTestBase {
	private final Quest hunt = new Quest("hunt", "Hunt", new Milestone("m1", "kills", 5));

	@Before
	public void aKillEventAndAHuntQuest() {
		client.events.put("kills", new Event("kills", "Kills"));
		client.quests.put("hunt", hunt);
		signIn();
	}

	@Test
	public void eventsLoadWithTheSumOfTheirIncrements() {
		// Increments add up: 2 then 3 must load as value 5 and formatted "5".
		service.increaseEvent("kills", 2);
		service.increaseEvent("kills", 3);
		service.loadEvents();
		// isLoadingQuest stays true from loadEvents until idle runs and the result is delivered.
		assertTrue(service.isLoadingQuest());
		idle();
		assertFalse(service.isLoadingQuest());
		Object[] call = last("nativeOnLoadEvents");
		EventData[] list = (EventData[]) call[0];
		assertEquals(1, call[1]);
		assertEquals("Kills", list[0].getName());
		assertEquals(5L, list[0].getValue());
		assertEquals("5", list[0].getFormattedValue());

		// Setting nextStatusCode makes the following call fail, and that code must reach
		// nativeOnError.
		client.nextStatusCode = GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED;
		service.loadEvents();
		idle();
		assertEquals(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, last("nativeOnError")[0]);
	}

	@Test
	public void questsAreAcceptedCompletedByEventsAndClaimed() {
		Quest later = new Quest("later", "Later", new Milestone("m2", "kills", 1));
		// An upcoming quest is added so the load can be seen to leave it out: only hunt is
		// reported.
		later.state = Quest.STATE_UPCOMING;
		client.quests.put("later", later);
		service.loadQuests();
		idle();
		QuestData[] list = (QuestData[]) last("nativeOnLoadQuests")[0];
		assertEquals(1, list.length);
		assertEquals("hunt", list[0].getId());
		assertEquals("kills", list[0].getCurrentMilestone().getEventId());
		assertEquals(5L, list[0].getCurrentMilestone().getTargetProgress());

		service.acceptQuest("hunt");
		idle();
		assertArrayEquals(new Object[] { GamesStatusCodes.STATUS_OK, "hunt" }, last("nativeOnAcceptQuest"));
		// 3 of 5 kills leaves the milestone short, so the claim must fail with
		// STATUS_MILESTONE_CLAIM_FAILED and no completion is sent.
		service.increaseEvent("kills", 3);
		service.claimQuest("hunt", "m1");
		idle();
		assertEquals(0, count("nativeOnCompleteQuest"));
		assertEquals(GamesStatusCodes.STATUS_MILESTONE_CLAIM_FAILED, last("nativeOnError")[0]);

		// 2 more kills make 5, reaching the target, so completion arrives without any further
		// call.
		service.increaseEvent("kills", 2);
		idle();
		QuestData done = (QuestData) last("nativeOnCompleteQuest")[0];
		assertEquals(Quest.STATE_COMPLETED, done.getState());
		assertEquals(5L, done.getCurrentMilestone().getCurrentProgress());
		service.claimQuest("hunt", "m1");
		idle();
		assertArrayEquals(new Object[] { GamesStatusCodes.STATUS_OK, "hunt" }, last("nativeOnClaimQuest"));
		assertEquals(Milestone.STATE_CLAIMED, hunt.currentMilestone.state);

		service.acceptQuest("unknown");
		idle();
		assertEquals(GamesStatusCodes.STATUS_QUEST_NO_LONGER_AVAILABLE, last("nativeOnError")[0]);
	}

	@Test
	public void noCompletionReachesTheNativeSideAfterSignOut() {
		service.acceptQuest("hunt");
		idle();
		// After signOut the quest still completes on the client, but nothing may reach
		// nativeOnCompleteQuest.
		service.signOut();
		service.increaseEvent("kills", 5);
		idle();
		assertEquals(Quest.STATE_COMPLETED, hunt.state);
		assertEquals(0, count("nativeOnCompleteQuest"));
	}
}
