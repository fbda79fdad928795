// Stand-in for the Play Games services API: the metadata that a commit changes.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class SnapshotMetadataChange {
    final Bitmap coverImage;
    final String description;
    /**
     * This is a primitive here, so an unset played time reads as 0, where the real class answers
     * null for a value that was never set.
     */
    final long playedTimeMillis;

    private SnapshotMetadataChange(Builder builder) {
        coverImage = builder.coverImage;
        description = builder.description;
        playedTimeMillis = builder.playedTimeMillis;
    }

    public static class Builder {
        private Bitmap coverImage;
        private String description;
        private long playedTimeMillis;

        public Builder setCoverImage(Bitmap coverImage) {
            this.coverImage = coverImage;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            this.playedTimeMillis = playedTimeMillis;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(this);
        }
    }
}
