/*
 * Stand-in for firebase-auth: email and password accounts. The accounts (uid, email, salted
 * password hash, verified flag, letters sent) are the "cloud" side, kept in firebase-auth.json in
 * the folder named by the system property "firebase.stub.dir", or in the app's files dir when it is
 * unset (the same folder as the firebase-database stand-in). Who is signed in on this install, and
 * the verified flag as last loaded, are kept in the app's SharedPreferences "firebase-auth".
 * Letters are not mailed: sending one records it on the account, and the static hooks
 * verifyEmail and resetPassword stand for a user following the link in it.
 */
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

public class FirebaseAuth {

    /** Deleting the account or changing its email needs a sign-in within this many ms. */
    static final long RECENT_LOGIN_MS = 5 * 60 * 1000;

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Language the letters are written in. */
    String languageCode = "en";

    interface Op<T> {
        T run(JSONObject accounts) throws Exception;
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences prefs = prefs();
        String uid = prefs.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, prefs.getString("email", null), prefs.getBoolean("verified", false));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return cloud(accounts -> {
            if (find(accounts, email) != null) {
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
            }
            if (password.length() < 6) {
                throw new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more.");
            }
            String uid = UUID.randomUUID().toString().replace("-", "");
            String salt = UUID.randomUUID().toString();
            accounts.put(uid, new JSONObject().put("email", email).put("salt", salt).put("hash", hash(salt, password)).put("verified", false));
            return signIn(uid, accounts.getJSONObject(uid));
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return cloud(accounts -> {
            String uid = find(accounts, email);
            JSONObject account = account(accounts, uid);
            if (!account.getString("hash").equals(hash(account.getString("salt"), password))) {
                throw new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
            }
            return signIn(uid, account);
        });
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return sendLetter(email, "reset", languageCode);
    }

    public void signOut() {
        prefs().edit().clear().commit();
    }

    /** Test hook: follows the link of the verification letter sent to email. False if none was sent. */
    public static boolean verifyEmail(String email) {
        return follow(email, "verify", account -> account.put("verified", true));
    }

    /** Test hook: follows the link of the reset letter sent to email, setting newPassword. False if none was sent. */
    public static boolean resetPassword(String email, String newPassword) {
        return follow(email, "reset", account -> account.put("hash", hash(account.getString("salt"), newPassword)));
    }

    /** The mail service of the stand-in: records a letter ("verify", "reset") to the account of email. */
    public static Task<Void> sendLetter(String email, String kind, String language) {
        return cloud(accounts -> {
            account(accounts, find(accounts, email)).put("letter_" + kind, Objects.toString(language, ""));
            return null;
        });
    }

    private static boolean follow(String email, String kind, Op<?> change) {
        return cloud(accounts -> {
            String uid = find(accounts, email);
            if (uid == null || accounts.getJSONObject(uid).remove("letter_" + kind) == null) {
                return false;
            }
            change.run(accounts.getJSONObject(uid));
            return true;
        }).getResult();
    }

    private AuthResult signIn(String uid, JSONObject account) throws JSONException {
        prefs().edit().putString("uid", uid).putString("email", account.getString("email"))
                .putBoolean("verified", account.getBoolean("verified")).putLong("signedIn", System.currentTimeMillis()).commit();
        FirebaseUser user = getCurrentUser();
        return () -> user;
    }

    /** Runs op on the accounts and stores them, all under one lock. */
    static synchronized <T> Task<T> cloud(Op<T> op) {
        try {
            String dir = System.getProperty("firebase.stub.dir");
            File file = new File(dir != null ? new File(dir) : ActivityThread.currentApplication().getFilesDir(), "firebase-auth.json");
            JSONObject accounts = new JSONObject(file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "{}");
            T result = op.run(accounts);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), accounts.toString().getBytes(StandardCharsets.UTF_8));
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase-auth", Context.MODE_PRIVATE);
    }

    static String find(JSONObject accounts, String email) throws JSONException {
        for (Iterator<String> uids = accounts.keys(); uids.hasNext(); ) {
            String uid = uids.next();
            if (accounts.getJSONObject(uid).getString("email").equalsIgnoreCase(email)) {
                return uid;
            }
        }
        return null;
    }

    static JSONObject account(JSONObject accounts, String uid) throws FirebaseAuthException {
        JSONObject account = uid == null ? null : accounts.optJSONObject(uid);
        if (account == null) {
            throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
        }
        return account;
    }

    private static String hash(String salt, String password) throws NoSuchAlgorithmException {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
    }
}
