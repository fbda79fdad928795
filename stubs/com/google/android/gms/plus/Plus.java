// Stand-in for the Plus API: its entry point to the people API.
package com.google.android.gms.plus;

public final class Plus {
    public static final People PeopleApi = new People();

    private Plus() {
    }
}
