/*
 * Stand-in for firebase-auth's FirebaseUser: the signed-in account as this install last loaded it.
 * Its calls check the accounts of the FirebaseAuth stand-in, so a deleted account fails with
 * ERROR_USER_NOT_FOUND.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private boolean verified;

    FirebaseUser(String uid, String email, boolean verified) {
        this.uid = uid;
        this.email = email;
        this.verified = verified;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** As last loaded: a verification made since shows after reload(). */
    public boolean isEmailVerified() {
        return verified;
    }

    public Task<Void> reload() {
        return FirebaseAuth.cloud(accounts -> {
            verified = FirebaseAuth.account(accounts, uid).getBoolean("verified");
            if (uid.equals(FirebaseAuth.prefs().getString("uid", null))) {
                FirebaseAuth.prefs().edit().putBoolean("verified", verified).commit();
            }
            return null;
        });
    }

    /** A fresh token (base64url JSON of user_id, email, email_verified, iat) on every call. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return FirebaseAuth.cloud(accounts -> {
            JSONObject account = FirebaseAuth.account(accounts, uid);
            String claims = new JSONObject().put("user_id", uid).put("email", account.getString("email"))
                    .put("email_verified", account.getBoolean("verified")).put("iat", System.currentTimeMillis() / 1000).toString();
            return new GetTokenResult(Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)));
        });
    }

    public Task<Void> sendEmailVerification() {
        return FirebaseAuth.sendLetter(email, "verify", FirebaseAuth.getInstance().languageCode);
    }

    /** Records a letter to newEmail whose link would change the account's email to it. */
    public Task<Void> verifyBeforeUpdateEmail(String newEmail) {
        return FirebaseAuth.cloud(accounts -> {
            JSONObject account = recent(accounts);
            if (FirebaseAuth.find(accounts, newEmail) != null) {
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
            }
            account.put("letter_verifyAndChangeEmail", newEmail);
            return null;
        });
    }

    /** Deletes the account and signs this install out. */
    public Task<Void> delete() {
        return FirebaseAuth.cloud(accounts -> {
            recent(accounts);
            accounts.remove(uid);
            FirebaseAuth.getInstance().signOut();
            return null;
        });
    }

    private JSONObject recent(JSONObject accounts) throws FirebaseAuthException {
        JSONObject account = FirebaseAuth.account(accounts, uid);
        if (System.currentTimeMillis() - FirebaseAuth.prefs().getLong("signedIn", 0) > FirebaseAuth.RECENT_LOGIN_MS) {
            throw new FirebaseAuthException("ERROR_REQUIRES_RECENT_LOGIN",
                    "This operation is sensitive and requires recent authentication. Log in again before retrying this request.");
        }
        return account;
    }
}
