/*
 * Event for offline download progress, carrying a Call plus any number of values through
 * BaseEvent. Each Call names the DownloadUIState the UI should show, so a listener can turn an
 * event into a state with getDownloadUIState.
 */
package com.melraren.peace.meditations.download.offline.event;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;
import com.melraren.peace.meditations.download.offline.model.DownloadUIState;

public class OfflineDownloadEvent<T> extends BaseEvent<T, OfflineDownloadEvent.Call> {

    public enum Call implements BaseCall {
        /**
         * START and PROGRESS both map to PROGRESS, so a newly started download already shows as in
         * progress.
         */
        START(DownloadUIState.PROGRESS),
        COMPLETED(DownloadUIState.COMPLETE),
        FAILURE(DownloadUIState.FAILED),
        PROGRESS(DownloadUIState.PROGRESS)
        ;

        final DownloadUIState downloadUIState;

        Call(DownloadUIState downloadUIState) {
            this.downloadUIState = downloadUIState;
        }

        public DownloadUIState getDownloadUIState() {
            return downloadUIState;
        }
    }

    public OfflineDownloadEvent(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return super.getCall();
    }
}
