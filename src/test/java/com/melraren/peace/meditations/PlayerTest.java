/*
 * Tests session playback and offline downloads by driving HomeActivity through taps while the test
 * plays the system's part for services. Before each test, setUp registers a test AAC decoder and
 * serves a 12-second silent clip as session 1's voice file. It also registers that clip's length
 * for the file path where the download lands. Each test binds a service with bind, which registers
 * its binder for bindService, and then waits in drive until a condition holds. drive forwards the
 * intents started for bound services, moves the clock on 50 ms per round, and checks the condition
 * again.
 */
package com.melraren.peace.meditations;

import static com.melraren.peace.meditations.AppRule.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.download.offline.service.DownloadService;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.player.binder.SessionBinderApi;
import com.melraren.peace.meditations.player.service.SessionPlayerService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stub.server.StubServers;

/**
 * The session player and the offline downloads. A free session of Foundations, Level 1 downloads
 * its voice file from the storage stand-in, plays to its end through media3 and stores its result;
 * the download screen downloads a pack. Android's system part is played by the test: it hands the
 * services' binders to bindService and delivers the intents started for them. The host has no AAC
 * decoder, so a test decoder turns each AAC frame (1024 samples, mono) into as much 16-bit silence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PlayerTest {

    /**
     * Server path of the session 1 English voice file; the download stores it locally at the path
     * voiceFile returns.
     */
    private static final String VOICE = "/SerenityMono/EN_Voice/s1.m4a";

    /**
     * Robolectric's application for this test, whose shadow records started services and answers
     * bindService.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keyed by class name, so drive can route a started intent by its component's class name; only
     * services passed to bind are listed.
     */
    private final Map<String, Service> services = new HashMap<>();
    /**
     * Start id counter for onStartCommand: each delivered intent gets the next value, starting at
     * 1.
     */
    private int calls;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; tests that stop the server start it again before they end.
        StubServers.start();
    }

    @Before
    public void setUp() throws Exception {
        // The codec is declared as a decoder of this format so the player's codec lookup finds it
        // on the host.
        MediaFormat aac = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
        MediaCodecInfo.CodecCapabilities capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(aac).setIsEncoder(false).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder")
                .setIsEncoder(false).setCapabilities(capabilities).build());
        // The buffer sizes are 4096 bytes in and out, and each 2048-byte output holds the 1024
        // silent samples the class comment describes.
        ShadowMediaCodec.addDecoder("test.aac.decoder", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            // An empty input buffer yields no output, so nothing is written for it.
            if (in.hasRemaining()) {
                // Moving the position to the limit marks the whole frame as consumed.
                in.position(in.limit());
                out.put(new byte[2048]);
            }
        }));
        // Cleared so the storage assertions see only this test's requests, not those of earlier
        // tests.
        StubServers.storage.clear();
        try (InputStream clip = getClass().getResourceAsStream("/audio/silence12s.m4a")) {
            // Served at VOICE; the resource must be on the test classpath, or readAllBytes fails
            // on a null stream.
            StubServers.files.put(VOICE, clip.readAllBytes());
        }
        // The stand-in of the platform's metadata reader gives the clip's real length.
        ShadowMediaMetadataRetriever.addMetadata(voiceFile().getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
    }

    /**
     * Needs the server to be reachable, so it relies on any test that stops it starting it again.
     */
    @Test
    public void freeSessionDownloadsItsAudioPlaysToItsEndAndStoresTheResult() throws Exception {
        // Closing the controller at the end of the block tears the activity down, even when an
        // assertion fails.
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // Bound before the session opens, so the activity's bindService receives this
            // service's binder.
            bind(SessionPlayerService.class);
            openSession(activity);

            // Waits until the binder reports both loaded and ready and the player view is visible.
            drive("the voice file downloaded and the player ready", () -> isReady() && activity.findViewById(R.id.player_view).getVisibility() == View.VISIBLE);
            assertTrue(StubServers.storage.stream().anyMatch(r -> r.path.equals(VOICE)));
            // The file exists and is non-empty, so the download both reached storage and was
            // written to disk.
            assertTrue(voiceFile().length() > 0);

            // Starts playback. Each drive round moves the clock by 50 ms, so 12000 ms of clock
            // time takes 240 rounds.
            activity.findViewById(R.id.player_toggle).performClick();
            drive("the finish view", () -> activity.findViewById(R.id.finish_view).getVisibility() == View.VISIBLE);

            // Room refuses the main thread, so the query runs on a worker thread and get blocks
            // until it returns.
            List<Result> results = Executors.newSingleThreadExecutor()
                    .submit(() -> AppServices.get(AppDatabase.class).resultsDao().queryAll()).get();
            assertEquals(1, results.size());
            assertEquals(1, results.get(0).getSessionId());
            // Matches the 12000 ms registered for the voice file in setUp.
            assertEquals(12000, results.get(0).getDuration());
            // HomeEvent ADD_RESULT counts the completed sessions.
            assertEquals(1, (int) AppServices.get(PreferenceApi.class).get("uk.co.serenity.guided.meditation.completed.sessions.key", 0));
        }
    }

    @Test
    public void unreachableServerShowsTheDownloadErrorAndRetryLoadsThePlayer() throws Exception {
        // The request to the stop path makes the server unreachable for the download that follows.
        new URL(BuildConfig.SERVER_URL + "/stop").openStream().close();
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            bind(SessionPlayerService.class);
            openSession(activity);

            // The error arrives as an alert dialog, so the test waits for the latest dialog to be
            // showing.
            drive("the download error", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.download_error_description),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.player_view).getVisibility());
            // No request reached storage while the server was down.
            assertTrue(StubServers.storage.isEmpty());

            // The server must be back before retry is tapped; otherwise the retry would fail
            // again.
            StubServers.start();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            drive("the player ready after the retry", () -> isReady() && activity.findViewById(R.id.player_view).getVisibility() == View.VISIBLE);
            assertTrue(StubServers.storage.stream().anyMatch(r -> r.path.equals(VOICE)));
        } finally {
            // Restarted again in finally, so later tests find the server even if an assertion
            // failed above.
            StubServers.start();
        }
    }

    @Test
    public void downloadScreenDownloadsAPackAndMarksItDone() throws Exception {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // Binds the download service rather than the player; the status tap reaches it through
            // a started intent that drive delivers.
            bind(DownloadService.class);
            waitForCatalogue(activity);
            activity.findViewById(R.id.home_profile).performClick();
            click(activity, R.id.profile_menu_list, activity.getString(R.string.download_title));
            click(activity, R.id.download_recycle, "Foundations");

            // Single-element arrays let the lambdas store what they find for use after drive
            // returns.
            View[] status = new View[1];
            drive("the Level 1 row", () -> (status[0] = statusOf(activity, "Level 1")) != null);
            // Tapping the status starts the pack's download.
            status[0].performClick();
            Service service = services.get(DownloadService.class.getName());
            // Only the first foreground notification title seen is kept, because later
            // notifications may replace it.
            String[] notified = new String[1];
            drive("Level 1 marked done", () -> {
                Notification notification = shadowOf(service).getLastForegroundNotification();
                if (notified[0] == null && notification != null) {
                    notified[0] = notification.extras.getString(Notification.EXTRA_TITLE);
                }
                View view = statusOf(activity, "Level 1");
                ImageView icon = view == null ? null : view.findViewById(R.id.status_view_icon);
                // The download counts as done only when the icon is visible and its drawable was
                // created from ic_complete.
                return icon != null && icon.getVisibility() == View.VISIBLE
                        && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_complete;
            });
            // The Level 1 pack holds sessions 1 to 7; each must be on disk and must have been
            // requested from storage.
            for (int session = 1; session <= 7; session++) {
                assertTrue(new File(app.getFilesDir(), "resources/Audio/en/s" + session + ".m4a").length() > 0);
                String path = "/SerenityMono/EN_Voice/s" + session + ".m4a";
                assertTrue(StubServers.storage.stream().anyMatch(r -> r.path.equals(path)));
            }
            // The first foreground notification showed the loading title.
            assertEquals(app.getString(R.string.loading), notified[0]);
        }
    }

    /**
     * Static because setUp also uses it to register metadata; it is the local path where session
     * 1's voice download lands.
     */
    private static File voiceFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "resources/Audio/en/s1.m4a");
    }

    /**
     * Finds the pack's title view in the download list and then the status view in that title's
     * parent row; returns null while the row is not yet built.
     */
    private static View statusOf(HomeActivity activity, String pack) {
        View title = find(activity.findViewById(R.id.download_recycle), pack);
        return title == null ? null : ((View) title.getParent()).findViewById(R.id.download_pack_status);
    }

    /**
     * Creates the service and stores it, then registers its onBind(null) binder for that
     * component, so the app's bindService gets the binder.
     */
    private void bind(Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        services.put(type.getName(), service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(null));
    }

    /**
     * The catalogue counts as loaded once the packs list has an adapter with at least one item.
     */
    private static void waitForCatalogue(HomeActivity activity) {
        AppRule.waitFor("the masters list", () -> {
            RecyclerView list = activity.findViewById(R.id.packs_recycle);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    /**
     * Level 1 may already be listed, for example when Foundations is open; only when it isn't is
     * Foundations tapped first.
     */
    private void openSession(HomeActivity activity) {
        waitForCatalogue(activity);
        if (find(activity.findViewById(R.id.packs_recycle), "Level 1") == null) {
            click(activity, R.id.packs_recycle, "Foundations");
        }
        click(activity, R.id.packs_recycle, "Level 1");
        click(activity, R.id.sessions_list, "Breathing");
    }

    /** Taps the row of the list that shows the text. */
    private void click(HomeActivity activity, int list, String text) {
        // The found view is kept outside the lambda so it can be tapped after the wait.
        View[] found = new View[1];
        // Searching inside drive keeps delivering service intents and moving the clock while the
        // row is still loading.
        drive(text, () -> {
            View root = activity.findViewById(list);
            found[0] = root == null ? null : find(root, text);
            return found[0] != null;
        });
        AppRule.tap(found[0]);
    }

    private boolean isReady() {
        // Asks the service for its binder again and checks both flags.
        SessionBinderApi binder = (SessionBinderApi) services.get(SessionPlayerService.class.getName()).onBind(null);
        return binder.isLoaded() && binder.isReady();
    }

    /** Waits while the clock runs and the system delivers the intents started for the services. */
    private void drive(String what, BooleanSupplier done) {
        AppRule.waitFor(what, () -> {
            // Drains every intent started since the last round; intents for classes not passed to
            // bind are dropped.
            for (Intent call; (call = shadowOf(app).getNextStartedService()) != null; ) {
                Service service = call.getComponent() == null ? null : services.get(call.getComponent().getClassName());
                // bindService's intent is listed too; the system starts only those with an action.
                if (service != null && call.getAction() != null) {
                    // Intents with an action are delivered in the order they were started, each
                    // with the next start id.
                    service.onStartCommand(call, 0, ++calls);
                }
            }
            // Moving the clock after delivery lets timed work in the app and the services run
            // before the condition is checked.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }
}
