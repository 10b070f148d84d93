/*
 * Keeps only the title, byline and image URI, while Muzei's Artwork also carries a token and a
 * view intent.
 */
package com.google.android.apps.muzei.api;

import android.net.Uri;

/** Stand-in of the Muzei API: one piece of art that a source publishes. */
public class Artwork {
    private final String title, byline;
    private final Uri imageUri;

    Artwork(Builder builder) {
        title = builder.title;
        byline = builder.byline;
        imageUri = builder.imageUri;
    }

    public String getTitle() {
        return title;
    }

    public String getByline() {
        return byline;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public static class Builder {
        String title, byline;
        Uri imageUri;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder byline(String byline) {
            this.byline = byline;
            return this;
        }

        public Builder imageUri(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Artwork build() {
            return new Artwork(this);
        }
    }
}
