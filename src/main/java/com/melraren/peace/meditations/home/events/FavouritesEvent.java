/*
 * Event posted on the event bus to signal that favourites changed. The favourites screen reacts to
 * UPDATED by reloading its list.
 */
package com.melraren.peace.meditations.home.events;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;

public class FavouritesEvent<T> extends BaseEvent<T, FavouritesEvent.Call> {

	public enum Call implements BaseCall {
		UPDATED
	}

	@SafeVarargs
	public FavouritesEvent(Call call, T... value) {
		super(call, value);
	}

	/**
	 * Narrows the inherited return type to this event's Call enum.
	 */
	@Override
	public Call getCall() {
		return super.getCall();
	}
}
