// Stand-in for the Play Games services API: the base of every result, which carries its status.
package com.google.android.gms.common.api;

public class Result {
    Status status;

    public Status getStatus() {
        return status;
    }
}
