/*
 * Turns a Firebase boolean flag into a ResearchError for an Observer: a true value at the watched
 * location reports NONE, while false or an absent value reports RESEARCH_CLOSED, and a cancelled
 * read reports FETCH_ERROR. The listener keeps no state besides the observer and can fire again on
 * every change.
 */
package com.melraren.peace.meditations.api.research.listener;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.melraren.peace.meditations.api.research.model.ResearchError;
import com.melraren.peace.meditations.utils.Logger;

public class StatusEventListener implements ValueEventListener {

    private final Observer<ResearchError> observer;

    public StatusEventListener(final Observer<ResearchError> observer) {
        this.observer = observer;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // With a null observer every data change is dropped without logging.
        if (observer == null) return;

        Boolean activeValue = (Boolean) snapshot.getValue();

        if (activeValue != null && activeValue) {
            observer.onChanged(ResearchError.NONE);
        } else {
            Logger.w("Research was closed.");
            observer.onChanged(ResearchError.RESEARCH_CLOSED);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Logger.e("Failed to retrieve research status: %s", error.getMessage());

        if (observer != null) {
            observer.onChanged(ResearchError.FETCH_ERROR);
        }
    }
}
