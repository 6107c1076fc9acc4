/*
 * Runnable that captures only a SessionState, with no activity reference. It passes that state to
 * a static HomeActivity method when run.
 */
package com.melraren.peace.meditations.home;

import com.melraren.peace.meditations.sessions.state.SessionState;

public final /* synthetic */ class HomeActivityLambda30 implements Runnable {
    public final /* synthetic */ SessionState state;

    public /* synthetic */ HomeActivityLambda30(SessionState sessionState) {
        this.state = sessionState;
    }

    public final void run() {
        HomeActivity._lambda$onHomeEvent$17(this.state);
    }
}
