// Stand-in for the Play Games services API (events): adds to the events on the client, which
// advances the accepted quests that count them.
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.quest.Quest;

import java.util.ArrayList;

public class Events {
    public static class LoadEventsResult extends Result {
        EventBuffer events;

        public EventBuffer getEvents() {
            return events;
        }
    }

    public void increment(GoogleApiClient client, String eventId, int incrementAmount) {
        Event event = client.events.get(eventId);
        if (event == null) return;
        event.value += incrementAmount;
        for (Quest quest : client.quests.values()) {
            quest.advance(client, eventId, incrementAmount);
        }
    }

    /**
     * forceReload is ignored here, while the real API uses true to refetch from the server.
     */
    public PendingResult<LoadEventsResult> load(GoogleApiClient client, boolean forceReload) {
        LoadEventsResult result = new LoadEventsResult();
        result.events = new EventBuffer(new ArrayList<Event>(client.events.values()));
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }
}
