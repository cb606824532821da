// Stand-in for Firebase Authentication: an account of the in-memory FirebaseAuth stand-in.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private Uri photoUrl;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public synchronized Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Applies the photo of the request, if it sets one. */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (this) {
            if (request.photoSet()) {
                photoUrl = request.photoUri();
            }
        }
        // Already complete when returned; Firebase completes it only after the server answers.
        return Tasks.forResult(null);
    }
}
