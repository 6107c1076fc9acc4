/*
 * Contract for account handling: sign-in state and the current user, email and password requests
 * whose outcome arrives as a RequestStatus through an Observer, and two stored values, a boolean
 * choice and a subscription Status.
 */
package com.melraren.peace.meditations.settings.account;

import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseUser;
import com.melraren.peace.meditations.request.Status;

public interface AccountApi {

    boolean isEmailVerified();
    boolean isSingedIn();
    void singOut();

    FirebaseUser getUser();
    void reload(Observer<Boolean> observer);

    /**
     * Returns an id even when nobody is signed in.
     */
    String getUserId();
    void createUser(String email, String password, Observer<RequestStatus> handler);
    void signInUser(String email, String password, Observer<RequestStatus> handler);
    void sendPasswordResetEmail(String email, Observer<RequestStatus> handler);
    void sendVerifyEmailLetter(Observer<RequestStatus> handler);

    void rememberChoice(boolean value);
    boolean isChoiceSubscribe();

    void setStatus(Status status);
    Status getStatus();

}
