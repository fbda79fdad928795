/*
 * Checks turn-based matches through the service: creating them, taking turns, finishing,
 * rematching, leaving, dismissing, listing by turn status, pushed updates and invitations. Before
 * each test ann is added as a known player and the player signs in. started() creates a match with
 * ann invited and returns its id from nativeOnTurnGameStart. Turns and results name participants
 * by participant id, which the client forms as "p_" plus the player id, so annId is "p_ann". Calls
 * made directly on client.matchListener reach the callbacks without idle.
 */
package com.brivodor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class TurnBasedTest extends ServiceTestBase {
	/** A participant's result in a match: a win. */
	private static final int WIN = 0;
	private final Player ann = new Player("ann", "Ann");
	private final String annId = GoogleApiClient.participantId("ann");

	@Before
	public void annIsKnown() {
		client.players.add(ann);
		signIn();
	}

	private String started() {
		// The idle is needed before last() so that the start callback, posted to the main looper,
		// has arrived.
		service.createRoomForTurnBased(2, 2, 0L, 0, new ArrayList<String>(Arrays.asList("ann")));
		idle();
		return ((TurnBasedMatchData) last("nativeOnTurnGameStart")[0]).getMatchId();
	}

	private TurnBasedMatchData lastUpdate() {
		return (TurnBasedMatchData) last("nativeOnTurnUpdate")[0];
	}

	private static ArrayList<ParticipantResult> results(ParticipantResult... results) {
		return new ArrayList<ParticipantResult>(Arrays.asList(results));
	}

	@Test
	public void matchesStartAndTurnsPass() {
		String id = started();
		TurnBasedMatchData start = (TurnBasedMatchData) last("nativeOnTurnGameStart")[0];
		// The creator moves first: it is my turn, with two participants and no data.
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN, start.getTurnStatus());
		assertEquals(2, start.getParticipants().size());
		assertNull(start.getData());

		// Passing the turn to ann with {1} makes it their turn, and the last updater is "p_me".
		service.takeTurn(id, new byte[] { 1 }, annId, new String[0], new int[0]);
		idle();
		assertArrayEquals(new byte[] { 1 }, lastUpdate().getData());
		assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN, lastUpdate().getTurnStatus());
		assertEquals(GoogleApiClient.participantId("me"), lastUpdate().getLastUpdaterId());
		// An empty next participant id with a WIN for ann leaves no participant pending. It keeps
		// {1} as previous data and gives participant 1, ann after me, the result.
		service.takeTurn(id, new byte[] { 2 }, "", new String[] { annId }, new int[] { WIN });
		idle();
		assertArrayEquals(new byte[] { 2 }, lastUpdate().getData());
		assertArrayEquals(new byte[] { 1 }, lastUpdate().getPreviousData());
		assertNull(client.matches.get(id).pendingParticipantId);
		assertEquals(WIN, lastUpdate().getParticipants().get(1).getResult().getResult());

		// "fresh" has no match data and starts a new match, the second start call. "going" carries
		// {9} and arrives as an update whose creator is ann.
		client.invitations.add(new Invitation("fresh", Invitation.INVITATION_TYPE_TURN_BASED, new Participant(annId, ann)));
		Invitation going = new Invitation("going", Invitation.INVITATION_TYPE_TURN_BASED, new Participant(annId, ann));
		going.matchData = new byte[] { 9 };
		client.invitations.add(going);
		service.loadInvitations();
		idle();
		service.acceptInviteRoom("fresh");
		idle();
		assertEquals(2, count("nativeOnTurnGameStart"));
		service.acceptInviteRoom("going");
		idle();
		assertArrayEquals(new byte[] { 9 }, lastUpdate().getData());
		assertEquals(annId, lastUpdate().getCreatorId());
	}

	@Test
	public void matchesFinishLeaveAreDismissedAndRematched() {
		String a = started();
		String b = started();
		String c = started();
		// Match a gets results but null data and is expected to complete with no result on ann. b
		// gets data without results, and c gets both, keeping placing 1.
		service.finishMatch(a, null, results(new ParticipantResult(annId, WIN, 1)));
		idle();
		assertEquals(TurnBasedMatch.MATCH_STATUS_COMPLETE, lastUpdate().getStatus());
		assertNull(lastUpdate().getParticipants().get(1).getResult());
		service.finishMatch(b, new byte[] { 1 }, results());
		idle();
		assertEquals(TurnBasedMatch.MATCH_STATUS_COMPLETE, lastUpdate().getStatus());
		assertArrayEquals(new byte[] { 1 }, lastUpdate().getData());
		service.finishMatch(c, new byte[] { 2 }, results(new ParticipantResult(annId, WIN, 1)));
		idle();
		assertArrayEquals(new byte[] { 2 }, lastUpdate().getData());
		assertEquals(1, lastUpdate().getParticipants().get(1).getResult().getPlacing());

		// The rematch is the fourth start after the three matches and carries match number 2. A
		// second rematch of a gives STATUS_MATCH_ERROR_ALREADY_REMATCHED.
		service.rematch(a);
		idle();
		assertEquals(4, count("nativeOnTurnGameStart"));
		assertEquals(2, ((TurnBasedMatchData) last("nativeOnTurnGameStart")[0]).getMatchNumber());
		service.rematch(a);
		idle();
		assertEquals(GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED, last("nativeOnError")[0]);

		String d = started();
		service.leaveMatch(d);
		idle();
		assertEquals(d, last("nativeOnTurnGameLeft")[0]);
		String e = started();
		// Leaving during my turn marks me STATUS_LEFT and leaves ann as the pending participant.
		service.leaveMatchDuringTurn(e, annId);
		idle();
		assertEquals(e, last("nativeOnTurnGameLeft")[0]);
		assertEquals(Participant.STATUS_LEFT, client.matches.get(e).getParticipant(GoogleApiClient.participantId("me")).status);
		assertEquals(annId, client.matches.get(e).pendingParticipantId);

		// No idle runs between dismiss and load. Of the three finished matches a, b and c, only b
		// and c are expected in the complete list.
		service.dismissMatch(a);
		service.loadMatchesByStatus(new int[] { TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE });
		idle();
		assertEquals(2, ((TurnBasedMatchData[]) last("nativeOnTurnMatchLoaded")[0]).length);
		// An unknown match id gives STATUS_MATCH_NOT_FOUND.
		service.takeTurn("unknown", new byte[0], "", new String[0], new int[0]);
		idle();
		assertEquals(GamesStatusCodes.STATUS_MATCH_NOT_FOUND, last("nativeOnError")[0]);
	}

	@Test
	public void matchListsPushedUpdatesAndTheMatchTheAppWasOpenedWith() {
		String mine = started();
		String theirs = started();
		// This turn is not idled on its own; the idle inside the next started() delivers it.
		service.takeTurn(theirs, new byte[] { 1 }, annId, new String[0], new int[0]);
		String done = started();
		service.finishMatch(done, null, results());
		idle();
		service.loadMatchesByStatus(new int[] { TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN, TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN,
				TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE });
		idle();
		TurnBasedMatchData[] list = (TurnBasedMatchData[]) last("nativeOnTurnMatchLoaded")[0];
		// The expected order is done, mine, theirs, not their creation order of mine, theirs,
		// done.
		assertArrayEquals(new String[] { done, mine, theirs }, new String[] { list[0].getMatchId(), list[1].getMatchId(), list[2].getMatchId() });
		service.loadMatchesByStatus(new int[] { TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN });
		idle();
		assertEquals(theirs, ((TurnBasedMatchData[]) last("nativeOnTurnMatchLoaded")[0])[0].getMatchId());

		// These listener calls are made directly on the test thread, so the callbacks are checked
		// without idle.
		client.matchListener.onTurnBasedMatchReceived(client.matches.get(mine));
		assertEquals(mine, lastUpdate().getMatchId());
		client.matchListener.onTurnBasedMatchRemoved(mine);
		assertEquals(mine, last("nativeOnTurnBasedMatchRemoved")[0]);

		assertNull(service.getTurnBasedMatchInvited());
		service.signOut();
		// The match is set between sign-out and sign-in, so the new connection brings theirs as
		// the invited match.
		client.connectionMatch = client.matches.get(theirs);
		service.signIn();
		idle();
		assertEquals(theirs, service.getTurnBasedMatchInvited().getMatchId());
	}
}
