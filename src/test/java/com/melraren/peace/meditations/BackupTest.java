/*
 * Checks the backup of meditation results through BackupUtils, the job queue, Room and
 * FirebaseDatabase, with firebase.stub.dir pointing at one fixed folder under target so state
 * carries from test to test. Name order runs install1 before install2: the first clears the
 * folder, stores three results, creates and verifies an account, and waits for three entries under
 * Completed, the user id, then Sessions. The second starts with no local results, signs in with
 * the same email and password through AccountTest's helpers, and waits for the three to come back.
 * The music-level test needs no folder and stands apart.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melraren.peace.meditations.account.AccountActivity;
import com.melraren.peace.meditations.account.fragments.AccountFragment;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.backup.BackupUtils;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.database.jobs.results.InsertResults;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Backup on the firebase stand-ins: results stored on one install are pushed once its account is
 * verified, and come back after sign-in on a fresh install. Each test is a fresh install; the two
 * share the stand-ins' cloud folder, in this order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BackupTest {

    /**
     * Unlike AccountTest's temporary folder, this path outlives each test, which lets install2
     * find the account and data install1 left.
     */
    private static final File CLOUD = new File("target/backup-cloud");
    private static final String EMAIL = "backup@example.com";
    private static final String PASSWORD = "secret1";

    @Before
    public void setUp() {
        System.setProperty("firebase.stub.dir", CLOUD.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.stub.dir");
    }

    /** A custom session's music level goes to the server as a fraction and comes back whole. */
    @Test
    public void musicLevelCrossesToTheServerAndBackInAnyLocale() {
        Locale before = Locale.getDefault();
        // Germany's default decimal separator is a comma, so a remote level formatted by locale
        // would break these checks; finally restores the previous default.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Level 29 becomes the text 0.29.
            assertEquals("0.29", BackupUtils.convertToRemoteMusicLevel(29));
            // Every whole level from 0 to 100 must come back unchanged after the trip out and
            // back.
            for (int level = 0; level <= 100; level++) {
                assertEquals(level, BackupUtils.convertToLocalMusicLevel(BackupUtils.convertToRemoteMusicLevel(level)));
            }
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void install1PushesItsResultsOnceVerified() {
        // Removes files from earlier runs; listFiles gives null when the folder does not exist
        // yet, hence the empty array.
        for (File file : CLOUD.listFiles() != null ? CLOUD.listFiles() : new File[0]) {
            file.delete();
        }
        // Stored before any account exists, so the verified sign-up has local results to push.
        storeResults(3);
        AccountActivity account = AccountTest.openAccount(AccountTest.startHome());
        AccountTest.enter(account, EMAIL, PASSWORD);
        AppRule.waitFor("nearly done", () -> AccountTest.shown(account, R.id.account_nearly_view));
        AccountTest.tap(account, R.id.account_no_thanks);
        AccountTest.current(account, AccountFragment.class);
        // Before verification nothing is pushed; an absent node counts as zero.
        assertEquals(0, cloudResults());

        FirebaseAuth.verifyEmail(EMAIL);
        AccountTest.tap(account, R.id.account_continue_verification);
        // Continuing with the email verified starts the push, so the count is polled until it
        // reaches three.
        AppRule.waitFor("the results in the cloud", () -> cloudResults() == 3);
        // The last-sync field reads "-" until a sync time is shown.
        AppRule.waitFor("the sync time", () -> !"-".equals(AccountTest.text(account, R.id.account_last_sync_date)));
    }

    @Test
    public void install2GetsTheResultsBackAfterSignIn() {
        // assumeTrue skips instead of failing when this test runs without install1 having left its
        // auth file.
        assumeTrue("the first install's account", new File(CLOUD, "firebase-auth.json").exists());
        HomeActivity home = AccountTest.startHome();
        assertEquals(0, results().size());

        AccountActivity account = AccountTest.openAccount(home);
        AccountTest.link(account, R.id.account_create_link);
        AccountTest.enter(account, EMAIL, PASSWORD);
        AccountTest.current(account, AccountFragment.class);
        // Signing in pulls the cloud results into the empty local database.
        AppRule.waitFor("the results pulled", () -> results().size() == 3);

        // Opens History; its session total must reach 3 from the pulled results.
        home.findViewById(R.id.profile_history).performClick();
        AppRule.waitFor("the history totals", () -> {
            TextView sessions = home.findViewById(R.id.history_totals_sessions);
            return sessions != null && "3".contentEquals(sessions.getText());
        });
        // The pull leaves the cloud at three entries and adds none.
        assertEquals(3, cloudResults());
    }

    /** Ten-minute sessions of Level 1, one a day back from today. */
    private static void storeResults(int count) {
        List<Result> results = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Result result = new Result();
            result.setMasterId(1);
            result.setPackId(1);
            result.setSessionId(1 + i);
            // 600,000 ms is ten minutes.
            result.setDuration(600_000L);
            // 86,400,000 ms is one day, so the result at i = 2 is dated two days before now.
            result.setDate(System.currentTimeMillis() - i * 86_400_000L);
            results.add(result);
        }
        AtomicReference<List<Result>> stored = new AtomicReference<>();
        // The job's callback sets the stored list, and that non-null value is the signal that the
        // insert has finished.
        AppServices.get(JobApi.class).postJob(new InsertResults(null, results, stored::set));
        AppRule.waitFor("the results stored", () -> stored.get() != null);
    }

    /** The results on this install; Room answers off the main thread only. */
    private static List<Result> results() {
        AtomicReference<List<Result>> results = new AtomicReference<>();
        // The query runs on a new thread that is joined right away.
        Thread thread = new Thread(() -> results.set(AppServices.get(AppDatabase.class).resultsDao().queryAll()));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return results.get();
    }

    /** How many results the cloud holds for the signed-in account. */
    private static int cloudResults() {
        AtomicReference<Object> value = new AtomicReference<>();
        // A one-time read of Completed, the signed-in user's id, then Sessions; the listener runs
        // later, hence the wait below.
        FirebaseDatabase.getInstance().getReference().child("Completed")
                .child(AppServices.get(AccountApi.class).getUserId()).child("Sessions")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // A missing node is recorded as an empty list, so it counts as zero.
                        value.set(snapshot.exists() ? snapshot.getValue() : new ArrayList<>());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // An error is recorded too, so the wait ends, and the cast to List then
                        // throws instead of returning a count.
                        value.set(error);
                    }
                });
        AppRule.waitFor("the cloud", () -> value.get() != null);
        return ((List<?>) value.get()).size();
    }
}
