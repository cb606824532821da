// Stand-in for Firebase Authentication: e-mail/password accounts kept in memory for this process.
// Nothing is sent anywhere; results come back as completed Tasks, whose listeners the Tasks
// library runs on the main thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private static final Pattern EMAIL = Pattern.compile("[^\\s@]+@[^\\s@.]+(\\.[^\\s@.]+)+");
    private static final int MIN_PASSWORD = 6;

    private final Map<String, Account> accounts = new HashMap<>(); // by lower-cased e-mail
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    /**
     * This stub needs no FirebaseApp setup, unlike the library, whose getInstance throws
     * IllegalStateException when the default FirebaseApp was never initialized.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (!isEmail(email)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("Malformed e-mail address: " + email));
        }
        if (password == null || password.length() < MIN_PASSWORD) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException(
                    "The password needs at least " + MIN_PASSWORD + " characters"));
        }
        String key = key(email);
        if (accounts.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("An account already uses " + email));
        }
        Account account = new Account(password, new FirebaseUser(newUid()));
        accounts.put(key, account);
        currentUser = account.user;
        return Tasks.forResult(new AuthResult(account.user));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!isEmail(email)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("Malformed e-mail address: " + email));
        }
        Account account = accounts.get(key(email));
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("No account uses " + email));
        }
        if (!account.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("Wrong password for " + email));
        }
        currentUser = account.user;
        return Tasks.forResult(new AuthResult(account.user));
    }

    /** Succeeds for a known account and sends nothing. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!isEmail(email)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("Malformed e-mail address: " + email));
        }
        if (!accounts.containsKey(key(email))) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("No account uses " + email));
        }
        return Tasks.forResult(null);
    }

    private static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    private static String key(String email) {
        return email.toLowerCase(Locale.ROOT);
    }

    /**
     * The uid is made here from a random UUID as 32 hex characters, unlike the library, where the
     * server assigns it.
     */
    private String newUid() {
        String uid;
        do {
            uid = UUID.randomUUID().toString().replace("-", "");
        } while (uidTaken(uid));
        return uid;
    }

    private boolean uidTaken(String uid) {
        for (Account a : accounts.values()) {
            if (a.user.getUid().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static final class Account {
        final String password;
        final FirebaseUser user;

        Account(String password, FirebaseUser user) {
            this.password = password;
            this.user = user;
        }
    }
}
