package com.melraren.peace.meditations.api.webaccess;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Single;

/**
 * Claims the access a customer bought on the web shop.
 *
 * The shop sells a time-limited access, and we ask the shop - with the signed-in
 * user's Firebase ID token - which access belongs to this user.
 */
public interface WebAccessApi {

    /**
     * Asks the shop about the web access of the currently signed-in user. What happens
     * and why is written into the log - one readable line per check, see
     * {@link WebAccessCheck}.
     *
     * Never throws: a check that cannot reach the shop leaves the stored access alone
     * and is asked again on the next launch.
     *
     * @return what the check concluded - see {@link WebAccessResult}.
     */
    @NonNull
    Single<WebAccessResult> check(@NonNull WebAccessTrigger trigger);

}
