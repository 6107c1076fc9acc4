/*
 * Wraps Firebase Authentication and Firebase callable functions into the app's account layer:
 * signing up, signing in and out, email verification, recent-login checks and account deletion,
 * plus gender and last-sync values kept in preferences. Each public request method first runs
 * network, email and password guards that answer the observer directly. If the guards pass, it
 * starts an async Firebase task whose completion goes through handle or handleCallableTask. Those
 * two turn the task into a RequestStatus, using parseError for the message and the retry flag.
 * BackupApi arrives after construction through inject and must be set before checkVerification or
 * deleteUserAndData run, since both call it without a null check.
 */
package com.melraren.peace.meditations.api.account;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.locale.LocaleSupport;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessTrigger;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountApiImpl implements AccountApi {

    private final Context context;
    private final PreferenceApi preferenceApi;
    private final LocaleApi localeApi;
    private final EventApi eventApi;
    private final JobApi jobApi;
    private final AppDatabase appDatabase;

    /**
     * Not final because it is supplied later through inject; it stays null until then.
     */
    private BackupApi backupApi;
    private final FirebaseFunctions functions;
    private final FirebaseAuth firebaseAuth;

    public AccountApiImpl(Context appContext,
                          PreferenceApi preferenceApi,
                          LocaleApi localeApi,
                          EventApi eventApi,
                          JobApi jobApi,
                          AppDatabase appDatabase) {
        this.context = appContext;
        this.preferenceApi = preferenceApi;
        this.localeApi = localeApi;
        this.eventApi = eventApi;
        this.jobApi = jobApi;
        this.appDatabase = appDatabase;

        // Both handles are default-app singletons; the language code is set once from the locale
        // read here, so auth emails Firebase sends itself use that language.
        this.functions = FirebaseFunctions.getInstance();
        this.firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.setLanguageCode(localeApi.getLocale());
    }

    @Override
    public void inject(BackupApi backupApi) {
        this.backupApi = backupApi;
    }

    // ----------------- MAIN -----------------

    @Override
    public boolean isEmailVerified() {
        // The && stops getUser() from being dereferenced when nobody is signed in.
        return isSingedIn() && getUser().isEmailVerified();
    }

    @Override
    public boolean isSingedIn() {
        return getUser() != null;
    }

    @Override
    public String getEmail() {
        FirebaseUser user = getUser();
        if (user != null) return user.getEmail();
        // Returns the text "null" rather than a null reference when signed out, so callers can log
        // or show it without a check.
        return "null";
    }

    @Override
    public void singOut() {
        firebaseAuth.signOut();
        Logger.i("Sign out has been completed.");
    }

    @Override
    public FirebaseUser getUser() {
        return firebaseAuth.getCurrentUser();
    }

    /**
     * The observer always receives true once the reload finishes, whether the reload succeeded or
     * failed; when nobody is signed in it is never called.
     */
    @Override
    public void reload(Observer<Boolean> complete) {
        FirebaseUser user = getUser();
        if (user != null){
            user.reload().addOnCompleteListener(task -> complete.onChanged(true));
        }
    }

    @Override
    public void checkVerification(Context appContext, PurchaseApi purchaseApi) {
        // Work is only attempted when online and a signed-in user is still unverified; in every
        // other case it just logs the current state.
        boolean isAbsentVerification = isSingedIn() && !getUser().isEmailVerified();
        boolean online = AppUtils.isNetworkConnected(appContext);

        if (online && isAbsentVerification) {
            // The reload flag is ignored and verification is read again from the refreshed user,
            // so a failed reload simply leaves the user unverified and exits here.
            reload(complete -> {
                if (!isEmailVerified()) {
                    Logger.w("Background reload failed. User is not yet verified.");
                    return;
                }

                // A user found verified counts as a finished sign-up: the event is logged, then
                // backup is synced, settings pulled, and the email and purchases pushed.
                eventApi.logSignUp();

                backupApi.sync(false);
                backupApi.pullSettings();
                backupApi.pushEmail(getUser().getEmail());
                backupApi.push(purchaseApi.purchasesArray());

                // WebAccessApi is looked up in the service registry at call time and may be
                // absent, in which case the access check is skipped.
                WebAccessApi webAccessApi = AppServices.get(WebAccessApi.class);
                if (webAccessApi != null) {
                    webAccessApi.check(WebAccessTrigger.VERIFIED).subscribe(result -> {
                        Logger.i("Verified: web access check: %s", result);
                    }, error -> {
                        Logger.e("Web access check failed: %s", error.getMessage());
                    });
                }
            });

        } else {
            Logger.i("Background reload is not required or available. Connected: %s. Singed: %s. Verified: %s",
                    online, isSingedIn(), isEmailVerified());
        }
    }

    @Override
    public void hasRecentLogin(Observer<RequestStatus> callback) {
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        // Signed out reports RequestStatus(false) at once without touching Firebase.
        if (currentUser == null) {
            callback.onChanged(new RequestStatus(false));
            return;
        }

        // Starting an email change is a sensitive operation that Firebase rejects with
        // ERROR_REQUIRES_RECENT_LOGIN when the sign-in is stale, which is what this probe relies
        // on.
        currentUser.verifyBeforeUpdateEmail("test@gmail.com")
                .addOnSuccessListener(aVoid -> {
                    // Post a non-conflicting email's change to check recent login request
                    // No exception thrown means they logged in recently.
                    Logger.i("Recent login validated.");
                    if (callback != null) callback.onChanged(new RequestStatus(true));
                })
                .addOnFailureListener(e -> {
                    String errorCode = getErrorCode(e);
                    Logger.i("Recent loin failure. Code: %s. Message: %s", errorCode, e.getLocalizedMessage());
                    if (callback != null) {
                        // Any failure other than the recent-login code still reports success; for
                        // example, a network error gives getErrorCode "Unknown Error", so status
                        // is true with the error text and a third argument of false.
                        RequestStatus status = new RequestStatus(!errorCode.equals("ERROR_REQUIRES_RECENT_LOGIN"), e.getLocalizedMessage(), false);
                        callback.onChanged(status);
                    }
                });
    }

    /**
     * Steps run strictly in sequence: backup data is cleared first, then the auth user is deleted,
     * and only after that deletion succeeds is the session signed out and local records wiped. A
     * failure at either remote step reports false and skips everything after it.
     */
    @Override
    public void deleteUserAndData(Observer<Boolean> callback) {
        // Clear backup entries
        backupApi.clearUserData(success -> {
            if (success) {
                Logger.i("User & data deleted.");

                deleteUser(result -> {
                    if (result) {
                        firebaseAuth.signOut();
                        deleteUserRecords();
                        Logger.i("Sign out and local results cleanup completed.");
                    }
                    if (callback != null) callback.onChanged(result);
                });

            } else {
                if (callback != null) callback.onChanged(false);
            }
        });
    }

    @Override
    public void verifyDeletion(Observer<Boolean> completion) {
        // When signed out the completion is never called.
        if (!isSingedIn()) {
            return;
        }
        // Force a token refresh to check whether the user still exists
        FirebaseUser user = getUser();
        // Forcing a token refresh makes Firebase ask the server, so an account deleted elsewhere
        // shows up here as ERROR_USER_NOT_FOUND.
        user.getIdToken(true)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Logger.i("User still exist.");
                    } else {
                        Exception exception = task.getException();
                        if (exception != null) exception.printStackTrace();
                        if (exception instanceof FirebaseAuthException) {
                            FirebaseAuthException authException = (FirebaseAuthException) exception;
                            String errorCode = authException.getErrorCode();
                            Logger.e("Check delete request code: %1s. Message: %2s", errorCode, authException.getMessage());
                            if ("ERROR_USER_NOT_FOUND".equals(errorCode)) {
                                Logger.i("User was not found. Logout");
                                singOut();
                                // This return skips the completion, so completion fires only when
                                // the user still exists or another error occurred, and then always
                                // with true.
                                return;
                            } else {
                                Logger.i("Another error produced.");
                            }
                        } else {
                            Logger.w("Exception is not AuthType related. Message: %s", exception != null ? exception.getMessage() : "Null");
                        }
                    }
                    if (completion != null) {
                        completion.onChanged(true);
                    }
                });
    }

    // ----------------- BACKUP -----------------

    @Override
    public String getUserId() {
        if (isSingedIn()) {
            return getUser().getUid();
        } else {
            // A new random UUID is produced on every call while signed out, so the id is not
            // stable across calls until someone signs in.
            return UUID.randomUUID().toString();
        }
    }

    // ----------------- USER SIGNING -----------------

    @Override
    public void createUser(String mail, String password, Observer<RequestStatus> complete) {
        // Each guard reports its own failure and returns true, so exactly one failure status is
        // sent and Firebase is not called; the network is checked first, so an offline call with a
        // bad email reports no connection.
        if (outOfNetwork(complete)) return;
        if (isInvalidMail(mail, complete)) return;
        if (isInvalidPassword(password, complete)) return;

        Logger.i("CreateUser attempt started");
        firebaseAuth
                .createUserWithEmailAndPassword(mail, password)
                .addOnCompleteListener(task -> {
                    Logger.i("Create user completed");
                    handle(task, complete);
                });
    }

    @Override
    public void signInUser(String mail, String password, Observer<RequestStatus> complete) {
        if (outOfNetwork(complete)) return;
        if (isInvalidMail(mail, complete)) return;
        if (isInvalidPassword(password, complete)) return;

        Logger.i("SignInUser attempt started");
        firebaseAuth
                .signInWithEmailAndPassword(mail, password)
                .addOnCompleteListener(task -> {
                    Logger.i("SignIn user completed");
                    handle(task, complete);
                });
    }

    @Override
    public void sendPasswordResetEmail(String mail, Observer<RequestStatus> complete) {
        if (outOfNetwork(complete)) return;
        if (isInvalidMail(mail, complete)) return;

        Map<String, Object> inputData = new HashMap<>();
        inputData.put("email", mail);
        inputData.put("language", localeApi.getLocale());

        // The reset goes through a callable cloud function rather than FirebaseAuth, and the
        // response only counts as success if its data carries success set to true.
        functions.getHttpsCallable("sendPasswordResetEmail")
                .call(inputData)
                .addOnCompleteListener(task -> handleCallableTask(task, complete));
    }

    @Override
    public void sendVerifyEmailLetter(boolean hasSubscribed, Observer<RequestStatus> complete) {
        if (outOfNetwork(complete)) return;

        Map<String, Object> inputData = new HashMap<>();
        // Needs a signed-in user, since the email is read from getUser() without a null check.
        inputData.put("email", getUser().getEmail());
        inputData.put("language", localeApi.getLocale());
        inputData.put("hasSubscribed", hasSubscribed);

        functions.getHttpsCallable("sendVerificationEmail")
                .call(inputData)
                .addOnCompleteListener(task -> handleCallableTask(task, complete));
    }

    // ----------------- OTHER -----------------

    @Override
    public boolean isGenderAvailable() {
        LocaleSupport localeSupport = localeApi.getLocaleSupport();
        // Only the ES and PT locale supports offer a gender choice.
        return localeSupport == LocaleSupport.ES || localeSupport == LocaleSupport.PT;
    }

    @Override
    public void setGender(Gender gender) {
        // Gender is stored by its id; getGender falls back to the id of Gender.NONE when nothing
        // is stored.
        preferenceApi.put("uk.co.serenity.guided.meditation.user.gender.key", gender.getId());
    }

    @Override
    public Gender getGender() {
        return Gender.byId(preferenceApi.get("uk.co.serenity.guided.meditation.user.gender.key", Gender.NONE.getId()));
    }

    @Override
    public long getLastAccountSyncTime() {
        // Returns 0 when no sync time has been stored.
        return preferenceApi.get("uk.co.serenity.guided.meditation.acc.last.sync.time", 0L);
    }

    @Override
    public void setLastAccountSyncTime(long time) {
        preferenceApi.put("uk.co.serenity.guided.meditation.acc.last.sync.time", time);
    }

    private void handle(Task<?> task, Observer<RequestStatus> complete) {
        boolean isOk = task.isSuccessful();
        // Success always carries the message "Success" with retry allowed; a failure takes its
        // message and retry flag from parseError.
        Pair<String, Boolean> params = isOk ? new Pair<>("Success", true) : parseError(task);
        if (complete != null) {
            complete.onChanged(new RequestStatus(isOk, params.first, params.second));
        } else {
            Logger.e("Callback observer is not available to respond");
        }
    }

    /**
     * Transport success is not enough: the function's data must be a Map whose "success" entry is
     * Boolean true. For example, data with success false and code "auth/user-not-found" gives isOk
     * false; parseError then finds no exception, reads the code and returns the no-user text with
     * retry allowed.
     */
    private void handleCallableTask(Task<HttpsCallableResult> task, Observer<RequestStatus> complete) {
        // A failed task has no result to read
        if (!task.isSuccessful()) {
            handle(task, complete);
            return;
        }
        HttpsCallableResult result = task.getResult();

        Object data = result.getData();
        try {

            Logger.i("Callable result data: %s", data);

            boolean isResultSuccess = false;
            // Non-Map data makes this cast throw, which the catch below reports as the generic
            // error with retry allowed.
            if (((Map) data).get("success") instanceof Boolean)
                isResultSuccess = (boolean) ((Map) data).get("success");

            // task.isSuccessful() is always true here because of the early return, so the outcome
            // rests on the data flag alone.
            boolean isOk = task.isSuccessful() && isResultSuccess;

            Pair<String, Boolean> params = isOk ? new Pair<>("Success", true) : parseError(task);
            if (complete != null) {
                complete.onChanged(new RequestStatus(isOk, params.first, params.second));
            } else {
                Logger.e("Callback observer is not available to respond");
            }


        } catch (Exception e) {
            Logger.logEx(e, "Error parsing task response. Data: %s", data);
            e.printStackTrace();
            if (complete != null) {
                complete.onChanged(new RequestStatus(false, context.getString(R.string.error_occurred), true));
            }
        }
    }

    private boolean isInvalidMail(String mail, Observer<RequestStatus> complete) {
        if (!AppUtils.isValidEmail(mail)) {
            Logger.w("Input email address is not valid: %s", mail);
            complete.onChanged(new RequestStatus(false, context.getString(R.string.account_invalid_mail), false));
            return true;
        }
        return false;
    }

    private boolean isInvalidPassword(String pass, Observer<RequestStatus> complete) {
        if (!AppUtils.isValidPassword(pass)) {
            Logger.w("Input password is not valid.");
            complete.onChanged(new RequestStatus(false, context.getString(R.string.account_pass_error), false));
            return true;
        }
        return false;
    }

    private boolean outOfNetwork(Observer<RequestStatus> complete) {
        if (!AppUtils.isNetworkConnected(context)) {
            Logger.w("Network is not connected or non-reachable.");
            complete.onChanged(new RequestStatus(false, context.getString(R.string.no_connection), false));
            return true;
        }
        return false;
    }

    private Pair<String, Boolean> parseError(Task<?> task) {
        // Retry stays allowed unless the error is an invalid email, wrong password or invalid
        // credential.
        boolean canTryAgain = true;
        String text = null;

        Exception exception = task.getException();

        // Too many requests returns early; after that, the auth code, the functions code and the
        // data code each may overwrite text, so the last match wins.
        if (exception instanceof FirebaseTooManyRequestsException) {
            return new Pair<>(context.getString(R.string.account_too_many_requests), true);
        }

        if (exception instanceof FirebaseAuthException) {
            String errorCode = ((FirebaseAuthException) exception).getErrorCode();
            Logger.e("Account request code: %1s. Message: %2s", errorCode, exception.getMessage());
            switch (errorCode) {
                case "ERROR_EMAIL_ALREADY_IN_USE":
                case "ERROR_CREDENTIAL_ALREADY_IN_USE":
                    text = context.getString(R.string.account_email_inuse);
                    break;
                case "ERROR_USER_NOT_FOUND":
                    text = context.getString(R.string.account_no_user);
                    break;
                case "ERROR_INVALID_EMAIL":
                case "ERROR_WRONG_PASSWORD":
                case "ERROR_INVALID_CREDENTIAL":
                    canTryAgain = false;
                    text = context.getString(R.string.account_invalid_password);
                    break;
            }
        }

        if (exception instanceof FirebaseFunctionsException) {
            FirebaseFunctionsException functionsException = (FirebaseFunctionsException) exception;
            FirebaseFunctionsException.Code code = functionsException.getCode();
            Logger.e("Firebase functions request error. Code: %s. Details: %s", code, functionsException.getDetails());
            switch (code) {
                // Both INTERNAL and NOT_FOUND from a function are shown as no such user.
                case INTERNAL:
                case NOT_FOUND:
                    text = context.getString(R.string.account_no_user);
                    break;
                default:
                    // Any other function error code shows Firebase's own message.
                    text = functionsException.getLocalizedMessage();
                    break;
            }
        }

        // A callable function response may carry an error code in its data
        try {
            // On a failed task getResult throws, and a non-callable result fails the cast; both
            // are swallowed, so this check only matters for successful callable tasks whose data
            // reports failure.
            Object data = ((HttpsCallableResult) task.getResult()).getData();
            String errorCode = (String) ((Map) data).get("code");
            if ("auth/user-not-found".equals(errorCode)) {
                text = context.getString(R.string.account_no_user);
            }
        } catch (Exception e) {
            // Ignore here
        }

        // Errors matched by none of the checks end on the generic error text.
        if (text == null) {
            text = context.getString(R.string.error_occurred);
        }

        return new Pair<>(text, canTryAgain);
    }

    private void deleteUserRecords() {
        // The table wipes are handed to JobApi instead of running inline; super.run() is kept
        // first in the override.
        Job job = new Job() {
            @Override
            public void run() {
                super.run();
                appDatabase.resultsDao().deleteAll();
                appDatabase.challengeDao().deleteAll();
                Logger.i("Local user records were deleted.");
            }
        };
        jobApi.postJob(job);
    }

    private void deleteUser(Observer<Boolean> callback) {
        // With no current user the callback is never called, so the callback of deleteUserAndData
        // also stays silent in that case.
        FirebaseUser listener = firebaseAuth.getCurrentUser();
        if (listener != null) {
            listener.delete()
                    .addOnSuccessListener(aVoid -> {
                        Logger.i("Auth user has been deleted.");
                        if (callback != null) callback.onChanged(true);
                    })
                    .addOnFailureListener(
                            exception -> {
                                Logger.e("Failed to delete auth user: %s", exception.getMessage());
                                if (callback != null) callback.onChanged(false);
                            });
        }
    }

    private String getErrorCode(Exception e) {
        // Any other exception maps to "Unknown Error", which hasRecentLogin does not treat as a
        // stale login.
        if (e instanceof FirebaseAuthException) {
            return ((FirebaseAuthException) e).getErrorCode();
        }
        return "Unknown Error";
    }
}
