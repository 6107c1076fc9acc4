/*
 * Dagger factory for the WebAccessApi binding. get() delegates to the module's
 * provideWebAccessApi, and checkNotNullFromProvides rejects a null from the registry at injection
 * time instead of passing it on.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.webaccess.WebAccessApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideWebAccessApiFactory implements Factory<WebAccessApi> {
    private final MainModule module;

    /**
     * Private; callers obtain instances through create().
     */
    private MainModule_ProvideWebAccessApiFactory(MainModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public WebAccessApi get() {
        return provideWebAccessApi(this.module);
    }

    public static MainModule_ProvideWebAccessApiFactory create(MainModule module) {
        return new MainModule_ProvideWebAccessApiFactory(module);
    }

    public static WebAccessApi provideWebAccessApi(MainModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideWebAccessApi());
    }
}
