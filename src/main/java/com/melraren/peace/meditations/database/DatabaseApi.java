/*
 * Two database entry points: one takes a DatabaseModel to fetch data for, the other returns
 * notifications as a list.
 */
package com.melraren.peace.meditations.database;

import com.melraren.peace.meditations.database.asset.model.Notification;
import com.melraren.peace.meditations.model.DatabaseModel;

import java.util.List;

public interface DatabaseApi {

    void fetchData(DatabaseModel model);

    List<Notification> directCallToNotifications();
}
