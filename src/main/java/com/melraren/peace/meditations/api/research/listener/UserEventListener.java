/*
 * Checks a research participant record read from Firebase against this device and reports the
 * result as a ResearchResponse. The group type comes from the user code. An existing record whose
 * device UUID matches resumes with its stored sessions and start time, and a record owned by
 * another device yields USER_ALREADY_EXIST. A missing record is created through
 * ResearchUtils.getResearchReference with "Users" and the user code.
 */
package com.melraren.peace.meditations.api.research.listener;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.melraren.peace.meditations.api.research.ResearchUtils;
import com.melraren.peace.meditations.api.research.model.ResearchError;
import com.melraren.peace.meditations.api.research.model.ResearchResponse;
import com.melraren.peace.meditations.api.research.model.ResearchUser;
import com.melraren.peace.meditations.api.research.type.ResearchType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

public class UserEventListener implements ValueEventListener {

    private final Observer<ResearchResponse> observer;
    private final String userCode;
    private final String uniqueID;

    public UserEventListener(final Observer<ResearchResponse> observer,
                             final String userCode,
                             final String uniqueID) {
        this.observer = observer;
        this.userCode = userCode;
        this.uniqueID = uniqueID;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (observer == null) return;

        final ResearchType researchType = ResearchUtils.defineResearchType(userCode);
        Logger.i("Research Type Defined: %s", researchType);
        ResearchUser user = snapshot.getValue(ResearchUser.class);

        // A missing node deserializes to null, and a record with no UUID, date or start time
        // counts as no user as well.
        if (user != null && !user.isEmpty()) {
            Logger.i("Research user obtained. User: %s", user);

            // The comparison ignores case, so a UUID stored in different letter case still matches
            // this device.
            if (uniqueID.equalsIgnoreCase(user.getUserDeviceUuid())) {
                observer.onChanged(new ResearchResponse(null, researchType, user.getSessions(),
                        user.getStartTimeMs()));
            } else {
                Logger.w("User unique id does not match. Local: %s. Remote: %s", uniqueID,
                        user.getUserDeviceUuid());
                observer.onChanged(new ResearchResponse(ResearchError.USER_ALREADY_EXIST));
            }
        } else {
            final long startTimeMs = System.currentTimeMillis();
            Logger.i("Going to create research user under: %s. Start: %s", userCode,
                    AppUtils.toDate(startTimeMs));
            user = new ResearchUser(uniqueID, startTimeMs);
            // setValue is not awaited, so the observer below is told about the new user before the
            // write is confirmed.
            ResearchUtils.getResearchReference("Users", userCode).setValue(user);
            Logger.i("Research user created. Type: %s. User: %s", researchType, user);
            // The two-argument response sets error NONE and no sessions, since a new record has
            // none yet.
            observer.onChanged(new ResearchResponse(researchType, startTimeMs));
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Logger.e("Failed to retrieve research user: %s", error.getMessage());

        if (observer != null) {
            observer.onChanged(new ResearchResponse(ResearchError.FETCH_ERROR));
        }
    }
}
