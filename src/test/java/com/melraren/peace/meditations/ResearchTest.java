/*
 * Drives ResearchActivity from a signed-in home screen and submits a user code with an access code
 * through submit. The result is read from the activity's views and from ResearchApi and
 * PurchaseApi, taken from AppServices. Midway, the project's Status child in the realtime database
 * is set to true, so the first submission of the right code finds the project closed and the
 * second finds it open.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.research.ResearchApi;
import com.melraren.peace.meditations.api.research.type.ResearchType;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.research.ResearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Joining the research project with a user code and its access code, checked against the
 * project's node in the realtime database.
 */
@RunWith(RobolectricTestRunner.class)
public class ResearchTest {

    /**
     * Sent with every attempt, and expected back from getUserCode once the user has joined.
     */
    private static final String USER_CODE = "100000000003";

    @Test
    public void aWrongAccessCodeIsRefusedAndTheRightOneJoinsAnOpenProject() {
        HomeActivity home = AccountTest.startHome();
        ResearchActivity research = Robolectric.buildActivity(ResearchActivity.class, new Intent(home, ResearchActivity.class)).setup().get();
        ResearchApi researchApi = AppServices.get(ResearchApi.class);
        PurchaseApi purchaseApi = AppServices.get(PurchaseApi.class);
        TextInputLayout access = research.findViewById(R.id.research_access_code_input);

        // The first attempt uses a code the check refuses.
        submit(research, "TGDFXADA");
        AppRule.waitFor("the refusal", () -> access.getError() != null);
        assertEquals(research.getString(R.string.research_invalid_code), access.getError().toString());
        assertFalse(researchApi.isResearchInvolved());

        // The right code, while the project is not open, joins nothing.
        submit(research, "TGDFXADD");
        // No error is expected here, so the wait is only for the progress view to go away, which
        // marks that the check has answered.
        AppRule.waitFor("the answer", () -> research.findViewById(R.id.research_progress_view).getVisibility() != android.view.View.VISIBLE);
        assertNull(researchApi.getUserCode());
        assertTrue(research.findViewById(R.id.research_auth_view).isShown());

        // Opening the project here is what lets the same code join on the next submit.
        FirebaseDatabase.getInstance().getReference().child("Research").child("Mindfulness Research Project")
                .child("Status").setValue(true);
        submit(research, "TGDFXADD");
        AppRule.waitFor("the welcome", () -> !research.findViewById(R.id.research_auth_view).isShown());
        assertEquals(research.getString(R.string.research_welcome, "Mindfulness Research Project"),
                ((TextView) research.findViewById(R.id.research_title)).getText().toString());
        assertTrue(researchApi.isResearchInvolved());
        // Joining through this code puts the user in the test group and makes them premium.
        assertEquals(ResearchType.TEST_GROUP, researchApi.getResearchType());
        assertEquals(USER_CODE, researchApi.getUserCode());
        assertTrue(purchaseApi.isPremium());
    }

    /**
     * Fills both fields on every call, so each attempt sends the same user code, then taps the
     * action button without running the looper; callers wait for the outcome themselves.
     */
    private static void submit(ResearchActivity research, String accessCode) {
        ((TextView) research.findViewById(R.id.research_user_code_field)).setText(USER_CODE);
        ((TextView) research.findViewById(R.id.research_access_code_field)).setText(accessCode);
        research.findViewById(R.id.research_action_btn).performClick();
    }
}
