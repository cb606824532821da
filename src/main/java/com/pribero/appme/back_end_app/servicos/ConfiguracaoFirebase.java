package com.pribero.appme.back_end_app.servicos;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Single access point to the database root and the auth instance.
 */
public class ConfiguracaoFirebase {

    /**
     * Returns the root; callers add paths such as "Acesso" or "Usuarios".
     */
    public static DatabaseReference getFirebaseReference() {
        return FirebaseDatabase.getInstance().getReference();
    }

    public static FirebaseAuth getFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }
}
