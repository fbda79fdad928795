/*
 * Checks that the game service turns the client's player, leaderboard and achievement data into
 * the objects and native callbacks the game receives. Each test first fills the client's public
 * fields as the server's state and signs in through the base class. It then calls the service and
 * runs idle() so the queued answers reach the recorded callbacks, which last() and count() read.
 * An unknown id or the wrong achievement type comes back as nativeOnError with a Games status
 * code.
 */
package com.brivodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class PlayerScoreAchievementTest extends ServiceTestBase {
	@Test
	public void currentPlayerDataCarriesTheSignedInPlayer() {
		// These are set on the shared player before signIn, because signIn hands this same object
		// to the client as the signed-in player.
		me.iconImageUrl = "icon";
		me.hiResImageUrl = "hires";
		me.title = "Boss";
		me.level = 7;
		signIn();
		PlayerData data = service.getCurrentPlayerData();
		assertEquals("me", data.getId());
		assertEquals("Me", data.getPlayerName());
		assertEquals("icon", data.getImageIcon());
		assertEquals("hires", data.getImageHiRes());
		assertEquals(7, data.getLevel());
		assertEquals("Boss", data.getTitle());
		// Nothing is asserted for a known and an unknown id here. The test passes only if
		// delivering both answers with idle() throws nothing.
		service.getPlayerData("me");
		service.getPlayerData("nobody");
		idle();
	}

	/** The last page that reached the native side through that callback: name, rank and score of each entry. */
	private static String page(String callback) {
		// last() fails the test if the callback was never called. Otherwise call[0] is the entry
		// array and call[1] a count that must equal its length.
		Object[] call = last(callback);
		LeaderboardData[] list = (LeaderboardData[]) call[0];
		assertEquals(list.length, call[1]);
		StringBuilder text = new StringBuilder();
		for (LeaderboardData entry : list) {
			// Each entry becomes name:rank:score, e.g. "Ann:1:500", and entries are separated by
			// spaces. The trailing space is then trimmed.
			text.append(entry.getPlayer().getPlayerName()).append(':').append(entry.getRankFormatted()).append(':').append(entry.getScore()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void scoresComeRankedAndPageForwardAndBack() {
		// Maps player id to best score. The ids are the lowercased names, so they match the
		// players added to client.players.
		Map<String, Long> board = new HashMap<String, Long>();
		for (String name : new String[] { "Ann", "Bob", "Cat" }) client.players.add(new Player(name.toLowerCase(), name));
		board.put("ann", 500L);
		board.put("bob", 300L);
		board.put("cat", 100L);
		client.leaderboards.put("board", board);
		signIn();
		// Before any first page has been loaded, both More calls must send nothing, so the assert
		// after idle expects zero calls of either callback.
		service.getLeaderboardTopMore(2, true);
		service.getLeaderboardCenteredMore(2, true);
		idle();
		assertEquals(0, count("nativeOnLoadLeaderboardTop") + count("nativeOnLoadLeaderboardMe"));

		// Only the better score, 200, is expected to count for "me". That places Me third, between
		// Bob at 300 and Cat at 100.
		service.submitScore("board", 200L);
		service.submitScore("board", 150L);
		service.getLeaderboardTop("board", 2, 0, 2);
		idle();
		assertEquals("Ann:1:500 Bob:2:300", page("nativeOnLoadLeaderboardTop"));
		// true moves one page forward, to ranks 3 and 4. The next call with false moves back to
		// ranks 1 and 2.
		service.getLeaderboardTopMore(2, true);
		idle();
		assertEquals("Me:3:200 Cat:4:100", page("nativeOnLoadLeaderboardTop"));
		service.getLeaderboardTopMore(2, false);
		idle();
		assertEquals("Ann:1:500 Bob:2:300", page("nativeOnLoadLeaderboardTop"));

		// A window of three around the player puts Bob above and Cat below Me at rank 3. Paging
		// back by one then gives Ann, the single entry before that window.
		service.getLeaderboardCentered("board", 2, 0, 3);
		idle();
		assertEquals("Bob:2:300 Me:3:200 Cat:4:100", page("nativeOnLoadLeaderboardMe"));
		service.getLeaderboardCenteredMore(1, false);
		idle();
		assertEquals("Ann:1:500", page("nativeOnLoadLeaderboardMe"));

		// A leaderboard id the client doesn't hold is expected to give STATUS_INTERNAL_ERROR.
		service.getLeaderboardTop("unknown", 2, 0, 2);
		idle();
		assertEquals(GamesStatusCodes.STATUS_INTERNAL_ERROR, last("nativeOnError")[0]);
	}

	@Test
	public void achievementsLoadWithStepsOnlyOnIncrementalOnes() {
		Achievement first = new Achievement("first", Achievement.TYPE_STANDARD);
		first.name = "First";
		first.xpValue = 50;
		Achievement many = new Achievement("many", Achievement.TYPE_INCREMENTAL);
		many.totalSteps = 10;
		many.currentSteps = 4;
		client.achievements.put("first", first);
		client.achievements.put("many", many);
		signIn();
		// The loading flag is true from the request until idle delivers the answer.
		service.getAchievements();
		assertTrue(service.isLoadingAchievement());
		idle();
		assertFalse(service.isLoadingAchievement());
		// The order follows the client's LinkedHashMap of achievements, so "first" is list[0] and
		// "many" is list[1].
		AchievementData[] list = (AchievementData[]) last("nativeOnLoadAchievements")[0];
		assertEquals(2, list.length);
		assertEquals("First", list[0].getName());
		assertEquals(50L, list[0].getXpValue());
		// first's state is never set in this test, yet the data reports STATE_REVEALED.
		assertEquals(Achievement.STATE_REVEALED, list[0].getState());
		// A standard achievement reports 0 total steps. The incremental one reports 10 total steps
		// and "4" as its formatted current steps.
		assertEquals(0, list[0].getTotalSteps());
		assertEquals(10, list[1].getTotalSteps());
		assertEquals("4", list[1].getFormattedCurrentSteps());
	}

	@Test
	public void achievementUpdatesReachTheNativeSide() {
		Achievement first = new Achievement("first", Achievement.TYPE_STANDARD);
		Achievement secret = new Achievement("secret", Achievement.TYPE_STANDARD);
		secret.state = Achievement.STATE_HIDDEN;
		Achievement many = new Achievement("many", Achievement.TYPE_INCREMENTAL);
		many.totalSteps = 10;
		client.achievements.put("first", first);
		client.achievements.put("secret", secret);
		client.achievements.put("many", many);
		signIn();
		// All four calls are queued before one idle. Setting 4 and then adding 3 leaves 7 steps
		// and gives two nativeOnUpdateAchievement calls, while unlock and reveal each use their
		// own callback.
		service.unlockAchievement("first");
		service.revealAchievement("secret");
		service.setAchievementCount("many", 4);
		service.increaseAchievementCount("many", 3);
		idle();
		assertEquals("first", last("nativeOnUnlockAchievement")[0]);
		assertEquals(Achievement.STATE_UNLOCKED, first.state);
		assertEquals("secret", last("nativeOnRevealAchievement")[0]);
		assertEquals(Achievement.STATE_REVEALED, secret.state);
		assertEquals(7, many.currentSteps);
		assertEquals(2, count("nativeOnUpdateAchievement"));

		// 7 + 5 = 12 goes past the total of 10, so "many" is expected to become unlocked and a
		// third update call to arrive.
		service.increaseAchievementCount("many", 5);
		idle();
		assertEquals(3, count("nativeOnUpdateAchievement"));
		assertEquals(Achievement.STATE_UNLOCKED, many.state);

		// An unknown id gives STATUS_ACHIEVEMENT_UNKNOWN. Incrementing the standard "first" gives
		// STATUS_ACHIEVEMENT_NOT_INCREMENTAL.
		service.unlockAchievement("unknown");
		idle();
		assertEquals(GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN, last("nativeOnError")[0]);
		service.increaseAchievementCount("first", 1);
		idle();
		assertEquals(GamesStatusCodes.STATUS_ACHIEVEMENT_NOT_INCREMENTAL, last("nativeOnError")[0]);
	}
}
