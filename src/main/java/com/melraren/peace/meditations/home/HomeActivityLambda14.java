/*
 * Click listener tied to one SessionEntity and CustomSession pair. On each click it forwards the
 * captured HomeActivity, both model objects and the clicked View to a static HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import android.view.View;

import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.home.model.SessionEntity;

public final /* synthetic */ class HomeActivityLambda14 implements View.OnClickListener {
    public final /* synthetic */ HomeActivity activity;
    public final /* synthetic */ SessionEntity entity;
    /**
     * All three references are set once in the constructor and never reassigned, so every click
     * reports the same entity and session.
     */
    public final /* synthetic */ CustomSession session;

    public /* synthetic */ HomeActivityLambda14(HomeActivity activity, SessionEntity sessionEntity, CustomSession customSession) {
        this.activity = activity;
        this.entity = sessionEntity;
        this.session = customSession;
    }

    public final void onClick(View view) {
        HomeActivity.$r8$lambda$iaW73Py_2YZFb83YlbI5BGQ7G7k(this.activity, this.entity, this.session, view);
    }
}
