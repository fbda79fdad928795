// Stand-in for the Play Games services and Plus API client, which here is also the server: every
// call passes it in, and its public fields hold what the server would, so a new client is an
// empty server. Tests and the start put in the players and data; answers are computed from them.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {
    /** The player who signs in; with none, sign-in fails. */
    public Player player;
    /** The other players the server knows. */
    public final List<Player> players = new ArrayList<Player>();
    /** When set, the next result carries this status code instead of its own; read once. */
    public Integer nextStatusCode;
    /** The turn-based match that the connection brings, as when a match notification opens the app. */
    public TurnBasedMatch connectionMatch;

    /** Saved games by unique name. */
    public final Map<String, Snapshot> snapshots = new LinkedHashMap<String, Snapshot>();
    /** Leaderboards by id, each holding the best score of each player by player id. */
    public final Map<String, Map<String, Long>> leaderboards = new HashMap<String, Map<String, Long>>();
    public final Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();
    public final Map<String, Event> events = new LinkedHashMap<String, Event>();
    public final Map<String, Quest> quests = new LinkedHashMap<String, Quest>();
    /** The people visible to the player. */
    public final List<Person> people = new ArrayList<Person>();
    /** The player's inbox of gifts and wishes. */
    public final List<GameRequest> requests = new ArrayList<GameRequest>();
    /** The gifts and wishes the player has sent; their sender is the player. */
    public final List<GameRequest> sentRequests = new ArrayList<GameRequest>();
    /** The player's pending invitations. */
    public final List<Invitation> invitations = new ArrayList<Invitation>();
    public final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    public final Map<String, TurnBasedMatch> matches = new LinkedHashMap<String, TurnBasedMatch>();

    // What the game registered; a test calls these as the server or the other players' devices would.
    public QuestUpdateListener questListener;
    public OnRequestReceivedListener requestListener;
    public OnInvitationReceivedListener invitationListener;
    public OnTurnBasedMatchUpdateReceivedListener matchListener;
    public RoomUpdateListener roomUpdateListener;
    public RoomStatusUpdateListener roomStatusListener;
    public RealTimeMessageReceivedListener messageListener;

    private boolean connected = false;
    private int lastId = 0;

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    /** A new number, unique on this server. */
    public int newNumber() {
        return ++lastId;
    }

    /** A new id, unique on this server. */
    public String newId(String prefix) {
        return prefix + newNumber();
    }

    /** The signed-in or another known player with that id, or null. */
    public Player findPlayer(String playerId) {
        if (player != null && player.getPlayerId().equals(playerId)) return player;
        for (Player other : players) {
            if (other.getPlayerId().equals(playerId)) return other;
        }
        return null;
    }

    /** The participant id of a player in rooms and matches. */
    public static String participantId(String playerId) {
        return "p_" + playerId;
    }

    /** The signed-in player, joined, followed by each other player, invited: a new room or match. */
    public ArrayList<Participant> participants(Collection<String> otherPlayerIds) {
        ArrayList<Participant> list = new ArrayList<Participant>();
        Participant me = new Participant(participantId(player.getPlayerId()), player);
        me.connectedToRoom = true;
        list.add(me);
        for (String playerId : otherPlayerIds) {
            Participant other = new Participant(participantId(playerId), findPlayer(playerId));
            other.status = Participant.STATUS_INVITED;
            list.add(other);
        }
        return list;
    }

    /** The inviter followed by the signed-in player: the room or match that an invitation is to. */
    public ArrayList<Participant> participants(Invitation invitation) {
        ArrayList<Participant> list = participants(Collections.<String>emptyList());
        list.add(0, invitation.getInviter());
        return list;
    }

    /** Takes the pending invitation with that id out of the player's list; null when there is none. */
    public Invitation removeInvitation(String invitationId, int invitationType) {
        for (Invitation invitation : invitations) {
            if (invitation.getInvitationId().equals(invitationId) && invitation.getInvitationType() == invitationType) {
                invitations.remove(invitation);
                return invitation;
            }
        }
        return null;
    }

    /** The status code that the next answer carries: the one set in nextStatusCode, if any, else code. */
    public int status(int code) {
        Integer set = nextStatusCode;
        nextStatusCode = null;
        return set != null ? set : code;
    }

    /** Whether nextStatusCode holds a failure: a call that changes the server then answers it and changes nothing. */
    public boolean failing() {
        return nextStatusCode != null && nextStatusCode != GamesStatusCodes.STATUS_OK;
    }

    /** Answers result with that status code, later on the main thread. */
    public <R extends Result> PendingResult<R> answer(R result, int code) {
        result.status = new Status(status(code));
        return new PendingResult<R>(this, result);
    }

    /** Runs later on the main thread, as the real client's answers and listener calls arrive. */
    public void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
