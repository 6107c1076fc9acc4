/*
 * Wires WebAccessCheck into the app: each call to check builds a fresh check from the live
 * account, the stored web access from PurchaseApi, Firebase ID tokens and a server, then runs it.
 * An AtomicBoolean lets one check run at a time, and a call made meanwhile yields SKIPPED at once.
 * When hasWebAccess differs before and after a run, a SYNC_PURCHASES event is posted on the
 * EventBus.
 */
package com.melraren.peace.meditations.api.webaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.utils.Logger;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class WebAccessApiImpl implements WebAccessApi {

    /** How long we wait for Firebase before declaring the check unavailable. */
    private static final long TOKEN_TIMEOUT_SECONDS = 15L;

    /**
     * Handed to every check as its onChanged hook and does nothing; the purchase refresh comes
     * from the before-and-after comparison in check instead.
     */
    private static final Runnable NOTHING_TO_RECOMPUTE = () -> {};

    private final AccountApi accountApi;
    private final PurchaseApi purchaseApi;
    private final PreferenceApi preferenceApi;
    private final WebAccessServer shop = new OkHttpWebAccessServer(
            BuildConfig.SERVER_URL + "/api/serenity/web-access");

    /**
     * At most one check at a time: a check asked for while another one runs is skipped.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    public WebAccessApiImpl(@NonNull AccountApi accountApi,
                            @NonNull PurchaseApi purchaseApi,
                            @NonNull PreferenceApi preferenceApi) {
        this.accountApi = accountApi;
        this.purchaseApi = purchaseApi;
        this.preferenceApi = preferenceApi;
    }

    /**
     * Everything, the flag test included, runs on the IO scheduler because the token wait and the
     * HTTP call block, and Tasks.await refuses to run on the Android main thread; an exception
     * escaping the callable becomes UNAVAILABLE instead of failing the Single.
     */
    @NonNull
    @Override
    public Single<WebAccessResult> check(@NonNull WebAccessTrigger trigger) {
        // Deferred: nothing is built up front - every single check reads the preferences
        // and the account at the moment it actually runs, not when it was created.
        return Single.defer(() -> {
            // Only the caller that flips the flag from false to true goes on; the flag is cleared
            // by doFinally on the inner Single, so a skipped call never clears the flag of a run
            // still in progress.
            if (!running.compareAndSet(false, true)) {
                return Single.just(WebAccessResult.SKIPPED);
            }

            return Single
                    .fromCallable(() -> {
                        boolean hadWebAccess = purchaseApi.hasWebAccess();
                        WebAccessResult result = newCheck().run(trigger, System.currentTimeMillis());

                        // The web access changed: have the purchases refreshed.
                        if (hadWebAccess != purchaseApi.hasWebAccess()) {
                            // Both values are booleans and this line runs only when they differ,
                            // so the new value is always the negation of the old one.
                            Logger.i("Web access changed: %s -> %s. Refresh purchases.",
                                    hadWebAccess, !hadWebAccess);
                            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SYNC_PURCHASES));
                        }
                        return result;
                    })
                    .onErrorReturnItem(WebAccessResult.UNAVAILABLE)
                    .doFinally(() -> running.set(false));
        }).subscribeOn(Schedulers.io());
    }

    @NonNull
    private WebAccessCheck newCheck() {
        // Both lookups are read anew for every check. With a simulated uid the check gets a fixed
        // signed-in, verified account, the constant token "simulated" and the chosen simulation as
        // server; otherwise it uses the Firebase account and tokens, and the chosen simulation if
        // any, else the real shop.
        WebAccessServer simulation = SimulatedWebAccessServer.chosen(preferenceApi);
        String simulatedUid = SimulatedWebAccessServer.simulatedAccount(preferenceApi);
        if (simulatedUid != null) {
            return new WebAccessCheck(
                    simulatedAccount(simulatedUid),
                    purchaseApi.getWebAccess(),
                    forceRefresh -> "simulated",
                    simulation,
                    "serenity",
                    NOTHING_TO_RECOMPUTE
            );
        }
        return new WebAccessCheck(
                account(),
                purchaseApi.getWebAccess(),
                this::idToken,
                simulation != null ? simulation : shop,
                "serenity",
                NOTHING_TO_RECOMPUTE
        );
    }

    private static WebAccessCheck.Account simulatedAccount(@NonNull String simulatedUid) {
        return new WebAccessCheck.Account() {
            @Override
            public boolean isSignedIn() {
                return true;
            }

            @Override
            public boolean isEmailVerified() {
                return true;
            }

            @Override
            public @Nullable String uid() {
                return simulatedUid;
            }
        };
    }

    /**
     * Each method asks accountApi at call time, so WebAccessCheck.run sees the sign-in state of
     * the moment it runs.
     */
    private WebAccessCheck.Account account() {
        return new WebAccessCheck.Account() {
            @Override
            public boolean isSignedIn() {
                return accountApi.isSingedIn();
            }

            @Override
            public boolean isEmailVerified() {
                return accountApi.isEmailVerified();
            }

            @Override
            public @Nullable String uid() {
                FirebaseUser user = accountApi.getUser();
                return user != null ? user.getUid() : null;
            }
        };
    }

    /**
     * The token Firebase signs the caller with, or null when nobody is signed in.
     */
    private @Nullable String idToken(boolean forceRefresh) throws Exception {
        FirebaseUser user = accountApi.getUser();
        if (user == null) {
            return null;
        }
        // Blocks for at most 15 seconds; a timeout or Firebase failure is thrown out of here, and
        // WebAccessCheck.run turns it into an UNAVAILABLE result.
        GetTokenResult result = Tasks.await(
                user.getIdToken(forceRefresh), TOKEN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return result.getToken();
    }
}
