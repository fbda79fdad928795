// Stand-in for the Plus API (people): answers the people on the client, a page at a time.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

public class People {
    /** How many people one page of loadVisible holds. */
    public static final int PAGE_SIZE = 20;

    public static class LoadPeopleResult extends Result {
        PersonBuffer personBuffer;
        String nextPageToken;

        public PersonBuffer getPersonBuffer() {
            return personBuffer;
        }

        public String getNextPageToken() {
            return nextPageToken;
        }
    }

    /** Answers the page that the token names (the first for null) and the next page's token, null after the last. */
    public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
        LoadPeopleResult result = new LoadPeopleResult();
        int start = pageToken == null ? 0 : Integer.parseInt(pageToken);
        int end = Math.min(client.people.size(), start + PAGE_SIZE);
        result.personBuffer = new PersonBuffer(new ArrayList<Person>(client.people.subList(start, end)));
        result.nextPageToken = end < client.people.size() ? String.valueOf(end) : null;
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }

    /** Answers the people who use this app. */
    public PendingResult<LoadPeopleResult> loadConnected(GoogleApiClient client) {
        LoadPeopleResult result = new LoadPeopleResult();
        List<Person> connected = new ArrayList<Person>();
        for (Person person : client.people) {
            if (person.usesApp) connected.add(person);
        }
        result.personBuffer = new PersonBuffer(connected);
        return client.answer(result, GamesStatusCodes.STATUS_OK);
    }
}
