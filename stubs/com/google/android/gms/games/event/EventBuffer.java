// Stand-in for the Play Games services API: a buffer of loaded events.
package com.google.android.gms.games.event;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class EventBuffer extends DataBuffer<Event> {
    public EventBuffer(List<Event> items) {
        super(items);
    }
}
