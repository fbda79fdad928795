// Stand-in for the Play Games services API: an event's definition, as a test puts it on the
// server, with its value.
package com.google.android.gms.games.event;

public class Event {
    public final String eventId;
    public String name;
    public String description;
    public String iconImageUrl;
    public long value;

    public Event(String eventId, String name) {
        this.eventId = eventId;
        this.name = name;
    }

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public long getValue() {
        return value;
    }

    public String getFormattedValue() {
        return String.valueOf(value);
    }
}
