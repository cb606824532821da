// Stand-in for Firebase Storage: an uploaded object is a copy of the file in a folder under
// <java.io.tmpdir>/storage-standin/<object path>.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final File root = new File(System.getProperty("java.io.tmpdir"), "storage-standin");

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Copies source to the object at path, replacing it. */
    synchronized void store(String path, File source) throws IOException {
        if (path.isEmpty()) {
            throw new IOException("Cannot store an object at the root");
        }
        if (!source.isFile()) {
            throw new FileNotFoundException("Cannot read " + source);
        }
        File target = new File(root, path);
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The stored copy at path, or null when no object is stored there. */
    synchronized File storedFile(String path) {
        File file = new File(root, path);
        return file.isFile() ? file : null;
    }
}
