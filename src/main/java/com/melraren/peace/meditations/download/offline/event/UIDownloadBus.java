/*
 * Sends a download request on the shared bus base as one of three Call constants (start, failed
 * state, hold state) plus a varargs payload of type T.
 */
package com.melraren.peace.meditations.download.offline.event;

import com.melraren.peace.meditations.model.event.BusBase;
import com.melraren.peace.meditations.model.event.CallBase;

public class UIDownloadBus<T> extends BusBase<T, UIDownloadBus.Call> {

	public UIDownloadBus(UIDownloadBus.Call method, T... data) {
		super(method, data);
	}


	@Override
	public Call getCall() {
		return super.getCall();
	}

	public enum Call implements CallBase {
		START_DOWNLOAD, FAILED_STATE, HOLD_STATE
	}

}
