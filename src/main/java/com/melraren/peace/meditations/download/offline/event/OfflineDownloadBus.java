/*
 * Carries an offline-download event on the shared bus base as one Call constant plus a varargs
 * payload of type T. Each Call carries the DownloadUIState that listeners should show for it.
 */
package com.melraren.peace.meditations.download.offline.event;

import com.melraren.peace.meditations.download.offline.model.DownloadUIState;
import com.melraren.peace.meditations.model.event.BusBase;
import com.melraren.peace.meditations.model.event.CallBase;

public class OfflineDownloadBus<T> extends BusBase<T, OfflineDownloadBus.Call> {

	public OfflineDownloadBus(OfflineDownloadBus.Call method, T... data) {
		super(method, data);
	}


	@Override
	public Call getCall() {
		return super.getCall();
	}

	public enum Call implements CallBase {
		/**
		 * START maps to the same state as PROGRESS, so a listener that reads only
		 * getDownloadUIState cannot tell a start from a progress update.
		 */
		START(DownloadUIState.PROGRESS),
		COMPLETED(DownloadUIState.COMPLETE),
		FAILURE(DownloadUIState.FAILED),
		PROGRESS(DownloadUIState.PROGRESS);

		DownloadUIState downloadUIState;

		Call(DownloadUIState downloadUIState) {
			this.downloadUIState = downloadUIState;
		}

		public DownloadUIState getDownloadUIState() {
			return downloadUIState;
		}
	}

}
