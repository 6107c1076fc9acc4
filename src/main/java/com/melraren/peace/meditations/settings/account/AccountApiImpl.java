/*
 * Implements the account contract on top of FirebaseAuth and a PreferenceApi; state queries read
 * the current Firebase user on every call, so no user state is cached here. Each request method
 * first runs local checks, network then email then password where they apply, and the first
 * failing check reports a RequestStatus and stops the request. Otherwise the Firebase task's
 * completion goes through handle, which builds a RequestStatus from success or from parseError's
 * mapping. The subscription choice and Status are kept in preferences under two fixed keys.
 */
package com.melraren.peace.meditations.settings.account;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.request.Status;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.LocaleResolver;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.pref.PreferenceApi;

import java.util.UUID;

public class AccountApiImpl implements AccountApi {

    private static final String REMEMBER_CHOICE_KEY = "uk.co.serenity.guided.meditation.enable.subscription.key";
    private static final String SUBSCRIBE_STATUS_KEY = "uk.co.serenity.guided.meditation.subscribe.status.key";

    private Context context;
    private FirebaseAuth firebaseAuth;
    private PreferenceApi preferenceApi;


    public AccountApiImpl(Context context, PreferenceApi preferenceApi) {
        this.context = context;
        this.firebaseAuth = FirebaseAuth.getInstance();
        // Sets the auth language from LocaleResolver, so emails Firebase sends, such as reset and
        // verification letters, follow that locale.
        this.firebaseAuth.setLanguageCode(LocaleResolver.getLocale());
        this.preferenceApi = preferenceApi;
    }

    @Override
    public boolean isEmailVerified() {
        // Checks sign-in first so a null user is never dereferenced; signed out gives false.
        return isSingedIn() && getUser().isEmailVerified();
    }

    @Override
    public boolean isSingedIn() {
        return getUser() != null;
    }

    @Override
    public void singOut() {
        firebaseAuth.signOut();
    }

    @Override
    public FirebaseUser getUser() {
        return firebaseAuth.getCurrentUser();
    }

    @Override
    public void reload(Observer<Boolean> handler) {
        // With no current user the handler is never called; otherwise it receives true once the
        // reload task finishes, whether the reload succeeded or failed.
        if (getUser() != null) getUser().reload().addOnCompleteListener(task -> handler.onChanged(true));
    }

    @Override
    public String getUserId() {
        // When signed out, a new random UUID is returned on each call, so two calls give different
        // ids.
        return isSingedIn() ? getUser().getUid() : UUID.randomUUID().toString();
    }

    @Override
    public void createUser(String email, String password, Observer<RequestStatus> handler) {
        // Order matters: network first, then email, then password; each check reports its own
        // failure and the request stops, so the handler gets one call per request.
        if (outOfNetwork(handler)) return;
        if (isInvalidMail(email, handler)) return;
        if (isInvalidPassword(password, handler)) return;

        firebaseAuth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener(
                task -> handle(task, handler));

    }

    @Override
    public void signInUser(String email, String password, Observer<RequestStatus> handler) {
        if (outOfNetwork(handler)) return;
        if (isInvalidMail(email, handler)) return;
        if (isInvalidPassword(password, handler)) return;

        firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(
                        task -> handle(task, handler));
    }

    @Override
    public void sendPasswordResetEmail(String email, Observer<RequestStatus> handler) {
        if (outOfNetwork(handler)) return;
        if (isInvalidMail(email, handler)) return;
        firebaseAuth.sendPasswordResetEmail(email).addOnCompleteListener(
                task -> handle(task, handler)
        );
    }

    @Override
    public void sendVerifyEmailLetter(Observer<RequestStatus> handler) {
        // Only the network is checked; the current user is dereferenced directly, so a signed-in
        // user is required before calling.
        if (outOfNetwork(handler)) return;

        getUser().sendEmailVerification().addOnCompleteListener(
                (task) -> handle(task, handler)
        );
    }

    @Override
    public void rememberChoice(boolean value) {
        preferenceApi.put(REMEMBER_CHOICE_KEY, value);
    }

    @Override
    public boolean isChoiceSubscribe() {
        // Defaults to false when no choice was ever stored.
        return preferenceApi.get(REMEMBER_CHOICE_KEY, false);
    }

    @Override
    public void setStatus(Status status) {
        // Stores the Status's own value; getStatus turns it back with Status.recover, falling back
        // to Status.NONE's value when nothing is stored.
        preferenceApi.put(SUBSCRIBE_STATUS_KEY, status.getStatus());
    }

    @Override
    public Status getStatus() {
        return Status.recover(preferenceApi.get(SUBSCRIBE_STATUS_KEY, Status.NONE.getStatus()));
    }

    /**
     * Success gives the message Success with clear true; failure takes message and clear from
     * parseError, while the success flag is task.isSuccessful().
     */
    private void handle(Task task, Observer<RequestStatus> handler) {
        Pair<String, Boolean> pair;
        boolean status = task.isSuccessful();
        if (status) {
            pair = new Pair<>("Success", true);
        }else {
            pair = parseError(task);
        }
        handler.onChanged(new RequestStatus(pair.first, status, pair.second));
    }

    /**
     * Reports an invalid email as a failed status with clear false and returns true so the caller
     * can stop.
     */
    private boolean isInvalidMail(String email, Observer<RequestStatus> handler) {
        boolean isInvalid = !AppUtils.isValidEmail(email);
        if (isInvalid) {
            handler.onChanged(new RequestStatus(context.getString(R.string.account_invalid_mail), false, false));
        }
        return isInvalid;
    }

    private boolean isInvalidPassword(String password, Observer<RequestStatus> handler) {
        boolean isInvalid = !AppUtils.isValidPassword(password);
        if (isInvalid) {
            handler.onChanged(new RequestStatus(context.getString(R.string.account_pass_error), false, false));
        }
        return isInvalid;
    }

    /**
     * Same pattern as the validators: a missing connection is reported with clear false.
     */
    private boolean outOfNetwork(Observer<RequestStatus> handler) {
        boolean isError = !AppUtils.isNetworkConnected(context);
        if (isError) {
            handler.onChanged(new RequestStatus(context.getString(R.string.no_connection), false, false));
        }
        return isError;
    }

    /**
     * Too many requests gives its own message with clear true. For auth errors the code is first
     * mapped to an index, then indexes are grouped: wrong password, invalid email and invalid
     * credential share the invalid password message with clear false; email or credential already
     * in use share the in-use message; user not found has its own. Unknown codes and any other
     * exception fall through to the generic message with clear true. Example: ERROR_USER_NOT_FOUND
     * gives index 5, the no-user message, clear true.
     */
    private Pair<String, Boolean> parseError( Task task) {
        Exception e = task.getException();
        String message = null;
        boolean clear = true;

        if (e instanceof FirebaseTooManyRequestsException) {
            return new Pair<>(context.getString(R.string.account_too_many_requests), true);
        }

        if (e instanceof FirebaseAuthException) {
            int index;
            String code = ((FirebaseAuthException) e).getErrorCode();
            Logger.e("Account request code: %1s. Message: %2s", code, ((FirebaseAuthException) e).getMessage());
            switch (code) {
                case "ERROR_WRONG_PASSWORD":
                    index = 0;
                    break;
                case "ERROR_INVALID_EMAIL":
                    index = 1;
                    break;
                case "ERROR_INVALID_CREDENTIAL":
                    index = 2;
                    break;
                case "ERROR_EMAIL_ALREADY_IN_USE":
                    index = 3;
                    break;
                case "ERROR_CREDENTIAL_ALREADY_IN_USE":
                    index = 4;
                    break;
                case "ERROR_USER_NOT_FOUND":
                    index = 5;
                    break;
                default:
                    index = -1;
                    break;
            }
            switch (index) {
                case 0:
                case 1:
                case 2:
                    message = context.getString(R.string.account_invalid_password);
                    clear = false;
                    break;
                case 3:
                case 4:
                    message = context.getString(R.string.account_email_inuse);
                    break;
                case 5:
                    message = context.getString(R.string.account_no_user);
                    break;
            }
        }

        if (message == null) {
            message = context.getString(R.string.error_occurred);
        }

        return new Pair<>(message, clear);
    }
}
