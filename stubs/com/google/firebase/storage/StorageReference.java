// Stand-in for Firebase Storage: the path of an object kept by the FirebaseStorage stand-in.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path; // "" for the root, else "a/b/c"

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** A slash-separated path below this one; empty segments are skipped. */
    public StorageReference child(String childPath) {
        if (childPath == null) {
            throw new NullPointerException("path must not be null");
        }
        StringBuilder out = new StringBuilder(path);
        for (String segment : childPath.split("/")) {
            if (!segment.isEmpty()) {
                if (out.length() > 0) {
                    out.append('/');
                }
                out.append(segment);
            }
        }
        return new StorageReference(storage, out.toString());
    }

    /** Copies the file behind a file: Uri to this object; fails when it cannot be read. */
    public UploadTask putFile(Uri uri) {
        try {
            // Firebase also uploads content: Uris; this stub fails the task for them.
            if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
                throw new IOException("Only file: Uris can be uploaded, not " + uri);
            }
            storage.store(path, new File(uri.getPath()));
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    /** A file: Uri of the stored copy; fails when no object is stored here. */
    public Task<Uri> getDownloadUrl() {
        File file = storage.storedFile(path);
        if (file == null) {
            return Tasks.forException(new FileNotFoundException("No object stored at " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
