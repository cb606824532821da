// Stand-in for Firebase Authentication: profile changes for the in-memory FirebaseUser stand-in
// (only the photo).
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {

    private final Uri photoUri;
    private final boolean photoSet;

    private UserProfileChangeRequest(Uri photoUri, boolean photoSet) {
        this.photoUri = photoUri;
        this.photoSet = photoSet;
    }

    Uri photoUri() {
        return photoUri;
    }

    boolean photoSet() {
        return photoSet;
    }

    public static class Builder {
        private Uri photoUri;
        private boolean photoSet;

        public Builder() {
        }

        public Builder setPhotoUri(Uri uri) {
            photoUri = uri;
            photoSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(photoUri, photoSet);
        }
    }
}
