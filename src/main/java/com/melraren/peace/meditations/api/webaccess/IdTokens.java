package com.melraren.peace.meditations.api.webaccess;

import androidx.annotation.Nullable;

/**
 * Hands out the Firebase ID token that proves who the caller is.
 */
public interface IdTokens {

    /**
     * @param forceRefresh if true, forget the cached one and ask Firebase again.
     * @return a token to send, or null when nobody is signed in.
     * @throws Exception when reaching Firebase failed.
     */
    @Nullable String get(boolean forceRefresh) throws Exception;
}
