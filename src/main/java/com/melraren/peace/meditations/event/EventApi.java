/*
 * Contract for analytics logging: one call for each session start with its master, pack and
 * session, and calls without arguments for sign-up and completion.
 */
package com.melraren.peace.meditations.event;

import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;

public interface EventApi {

	void logSessionStart(Master masterName, Pack packName, Session sessionName);

	void logSignUp();

	void logCompleteEvent();
}
