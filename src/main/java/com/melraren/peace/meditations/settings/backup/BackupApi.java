/*
 * Contract for remote backup of a user's data: clearing it, syncing the share challenge, storing
 * an email, syncing sessions, and pushing results with optional broken entries to remove.
 */
package com.melraren.peace.meditations.settings.backup;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.settings.backup.model.Complete;

import java.util.List;

public interface BackupApi {

    void clearUserData(Observer<Boolean> result);
    void syncShareChallenge();
    void pushEmail(String email);
    void sync(boolean initial);
    void push(Result...results);
    void push(List<Complete> broke, Result...results);
}
