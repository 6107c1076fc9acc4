/*
 * Writes an AudioSettingsApi into a SessionPlayerService. create wraps a provider, and each
 * injectMembers call takes one value from it and passes it to the static setter. The setter
 * assigns the field directly, so the field must be non-private within this package.
 */
package com.melraren.peace.meditations.player.service;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class SessionPlayerService_MembersInjector implements MembersInjector<SessionPlayerService> {
    private final Provider<AudioSettingsApi> audioSettingsApiProvider;

    private SessionPlayerService_MembersInjector(Provider<AudioSettingsApi> audioSettingsApiProvider) {
        this.audioSettingsApiProvider = audioSettingsApiProvider;
    }

    @Override
    public void injectMembers(SessionPlayerService instance) {
        // Each call asks the provider anew, so whether instances share one object depends on how
        // the provider is scoped.
        injectAudioSettingsApi(instance, audioSettingsApiProvider.get());
    }

    public static MembersInjector<SessionPlayerService> create(
            Provider<AudioSettingsApi> audioSettingsApiProvider) {
        return new SessionPlayerService_MembersInjector(audioSettingsApiProvider);
    }

    public static void injectAudioSettingsApi(SessionPlayerService instance,
                                              AudioSettingsApi audioSettingsApi) {
        instance.audioSettingsApi = audioSettingsApi;
    }
}
