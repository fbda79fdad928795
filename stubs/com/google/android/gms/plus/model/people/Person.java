// Stand-in for the Plus API: a person visible to the player, as a test puts them on the server.
package com.google.android.gms.plus.model.people;

public class Person {
    public final String id;
    public final String displayName;
    /** Null when the person has no image. */
    public final String imageUrl;
    /** Whether the person uses this app too. */
    public final boolean usesApp;

    public Person(String id, String displayName, String imageUrl, boolean usesApp) {
        this.id = id;
        this.displayName = displayName;
        this.imageUrl = imageUrl;
        this.usesApp = usesApp;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Image getImage() {
        return new Image(imageUrl);
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public boolean hasUrl() {
            return url != null;
        }

        public String getUrl() {
            return url;
        }
    }
}
