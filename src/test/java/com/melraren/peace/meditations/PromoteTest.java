/*
 * Checks that the review prompt follows a completed-sessions count kept in preferences, and that
 * the comment it collects is posted. The test sets the count to 28, posts ADD_RESULT events on the
 * default EventBus, and reads the home activity's started intents through its Robolectric shadow
 * to find the PromoteActivity launch. It then builds that activity from the captured intent,
 * drives the rating and comment controls, and checks the request StubServers recorded. The servers
 * are started once for the class.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.promote.PromoteActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServers;

/**
 * The review prompt after the 30th completed session: a rating below the top asks what to
 * improve, and the comment goes to the feedback server.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @Test
    public void theThirtiethSessionAsksForFeedbackThatReachesTheServer() {
        // The home screen must be running so it receives the EventBus events below.
        HomeActivity home = AccountTest.startHome();
        // A count of 28 leaves the first event at 29 with no prompt and the second at 30.
        AppServices.get(PreferenceApi.class).put("uk.co.serenity.guided.meditation.completed.sessions.key", 28);
        // The player posts ADD_RESULT once it has stored a result; only the 30th prompts.
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.ADD_RESULT));
        assertNull(promoted(home));
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.ADD_RESULT));
        Intent intent = promoted(home);
        assertNotNull(intent);
        // Built from the captured intent so the activity gets the PROMOTE_TYPE extra the home
        // screen set.
        Activity promote = Robolectric.buildActivity(PromoteActivity.class, intent).setup().get();
        AppRule.waitFor("the rating", () -> promote.findViewById(R.id.alternative_review_seek) != null);
        assertTrue(promote.findViewById(R.id.alternative_review_seek).isShown());

        // A rating below the top asks what could be better.
        promote.findViewById(R.id.alternative_review_btn).performClick();
        TextView comment = promote.findViewById(R.id.alternative_review_edit_box);
        assertTrue(comment.isShown());
        assertTrue(((TextView) promote.findViewById(R.id.alternative_review_title)).getText().toString()
                .endsWith(promote.getString(R.string.rate_ask_for_improvements)));

        // An empty comment sends nothing.
        int sent = StubServers.feedback.size();
        promote.findViewById(R.id.alternative_review_btn).performClick();
        // Runs pending main-thread tasks, so a send would already have been queued.
        ShadowLooper.idleMainLooper();
        assertEquals(sent, StubServers.feedback.size());
        assertTrue(comment.isShown());

        comment.setText("Longer sessions, please");
        promote.findViewById(R.id.alternative_review_btn).performClick();
        // Both the new request and the screen finishing are required before reading what was sent.
        AppRule.waitFor("the feedback sent", () -> StubServers.feedback.size() > sent && promote.isFinishing());
        StubServers.Received received = StubServers.feedback.get(sent);
        assertEquals("/appfeedback", received.path);
        // The message field starts with "Message:", a newline, the comment, then another newline.
        assertTrue(received.fields.get("message").startsWith("Message:\nLonger sessions, please\n"));
    }

    /** The review screen the home screen has opened since last asked, or null. */
    private static Intent promoted(HomeActivity home) {
        // Runs the event handling first so any startActivity it makes has happened.
        ShadowLooper.idleMainLooper();
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so each call sees only launches
        // since the last one; other activities are skipped.
        while ((intent = shadowOf(home).getNextStartedActivity()) != null) {
            if (PromoteActivity.class.getName().equals(intent.getComponent().getClassName())) {
                // The prompt must be the alternative review type.
                assertEquals(PromoteActivity.PromoteType.ALTERNATIVE_REVIEW, intent.getSerializableExtra(PromoteActivity.PROMOTE_TYPE));
                return intent;
            }
        }
        return null;
    }
}
