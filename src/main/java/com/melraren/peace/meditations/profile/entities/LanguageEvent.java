/*
 * Event that carries the LANGUAGE_CHANGE call plus any number of data items, both handed to the
 * BaseEvent constructor.
 */
package com.melraren.peace.meditations.profile.entities;

import androidx.annotation.NonNull;

import com.melraren.peace.meditations.base.event.BaseCall;
import com.melraren.peace.meditations.base.event.BaseEvent;

public class LanguageEvent<T> extends BaseEvent<T, LanguageEvent.Call> {

  public LanguageEvent(Call call, T... data) {
    super(call, data);
  }

  public enum Call implements BaseCall {
    LANGUAGE_CHANGE
  }

  @Override @NonNull public Call getCall() {
    return super.getCall();
  }
}
