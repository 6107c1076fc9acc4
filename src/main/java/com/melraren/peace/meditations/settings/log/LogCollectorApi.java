/*
 * Contract for buffering log entries, preparing the day's files, flushing logs in the background,
 * and exposing the files as Uris.
 */
package com.melraren.peace.meditations.settings.log;

import android.net.Uri;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public interface LogCollectorApi {

	void collect(Observer<Boolean> observer);

	void writeInternal(Logger.LogType type, String tag, String msg);

	void checkout();

	List<Uri> asUri();

}
