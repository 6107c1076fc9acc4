/*
 * Drives the reminder features end to end under Robolectric. Each test builds HomeActivity,
 * reaches the notifications screen through the profile menu and acts on views through click, which
 * runs the main looper after every tap. Results are read back from three places the app writes to:
 * the Room reminder table through storedReminders, the shadow AlarmManager's scheduled alarms
 * (matched by their saved intent's action and extras), and the shadow NotificationManager by
 * notification id. setUp must run before any activity is built, since it fixes the process name
 * and installs the WorkManager that the reminder work runs on. Wherever a result comes from
 * background work, the tests wait on AppRule.waitFor.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.reminder.ReminderApiImpl;
import com.melraren.peace.meditations.api.reminder.receiver.NotificationBroadcastReceiver;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Reminder;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.view.wheel.WheelVerticalView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Reminders: added through the notifications screen, stored and scheduled, fired by the alarm into
 * a notification that opens home, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * Toggle ids in the reminder dialog, in the order the test assumes matches both
     * AppUtils.getTodayWeekDay().ordinal() and each day's position in the stored weekday string,
     * so that index i here is flag i there.
     */
    private static final int[] WEEKDAY_IDS = {R.id.weekday_monday, R.id.weekday_tuesday,
            R.id.weekday_wednesday, R.id.weekday_thursday, R.id.weekday_friday,
            R.id.weekday_saturday, R.id.weekday_sunday};

    /**
     * The Robolectric application, cast so that its WorkManager configuration can be read in
     * setUp; it is set again before every test.
     */
    private MainApplication app;

    @Before
    public void setUp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // Robolectric leaves the process names unset; as on a device, the app runs in the process
        // named after its package, where WorkManager runs work at once.
        app.getApplicationInfo().processName = app.getPackageName();
        // Both the ApplicationInfo field and the shadow's process name are set, so either lookup
        // of the process name gives the package name.
        ShadowApplication.setProcessName(app.getPackageName());
        // WorkManager keeps one instance per process; each test's app gets its own, built from
        // the app's configuration as the app itself would on first use.
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, app.getWorkManagerConfiguration()));
        // Granted before any activity starts, so the first start finds notifications allowed; the
        // motivation switch check in the first test depends on this.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void reminderIsAddedFiresOpensHomeAndIsDeleted() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the first lookup.
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // Set before the notifications screen opens, because the visibility check below reads
            // the restricted state as the screen shows it.
            shadowOf(app.getSystemService(ActivityManager.class)).setBackgroundRestricted(true);
            openNotifications(activity);
            // Background limits show the button to the app's settings.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.notifications_battery_limits_view).getVisibility());
            // click runs the looper, so the settings intent the button started is already queued
            // for getNextStartedActivity.
            click(activity.findViewById(R.id.notifications_battery_allow_btn));
            Intent settings = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            // The package URI picks the app's own details page rather than a generic settings
            // list.
            assertEquals("package:" + app.getPackageName(), settings.getDataString());
            // With notifications allowed, the first start turned every kind on.
            assertTrue(((CompoundButton) activity.findViewById(R.id.notification_motivation_switch)).isChecked());

            // A reminder at 07:05, left on every day.
            View customize = activity.findViewById(R.id.notifications_customize);
            // The customize button gets its listener only once the reminders query has answered;
            // clicking earlier would do nothing.
            AppRule.waitFor("the reminders queried", customize::hasOnClickListeners);
            click(customize);
            // dialogView waits for the fragment tagged "reminder" to have a view. Wheel item 7 and
            // item 5 give 07:05, so a wheel's item index is its hour or minute value, as the
            // listing check confirms.
            View dialog = dialogView(activity);
            ((WheelVerticalView) dialog.findViewById(R.id.dialog_reminder_hour)).setCurrentItem(7);
            ((WheelVerticalView) dialog.findViewById(R.id.dialog_reminder_minute)).setCurrentItem(5);
            click(dialog.findViewById(R.id.dialog_reminder_save));

            RecyclerView list = activity.findViewById(R.id.notifications_reminders);
            // The row appears only after the save has stored the reminder and the list has
            // reloaded, so the test waits for exactly one child.
            AppRule.waitFor("the reminder listed", () -> list.getChildCount() == 1);
            assertEquals("07:05", text(list.getChildAt(0), R.id.reminder_time));
            // A new reminder starts with all seven days on, and its row joins the short day names
            // with ", ".
            assertEquals("Mon, Tue, Wed, Thu, Fri, Sat, Sun", text(list.getChildAt(0), R.id.reminder_weekdays));
            // The customize button hides once a reminder exists; at the end, its return to VISIBLE
            // is the sign that the list is empty.
            assertEquals(View.GONE, activity.findViewById(R.id.notifications_customize).getVisibility());
            List<Reminder> stored = storedReminders();
            assertEquals(1, stored.size());
            // Weekdays are stored as seven comma-separated 0/1 flags, one per day, in WEEKDAY_IDS
            // order.
            assertEquals("1,1,1,1,1,1,1", stored.get(0).getWeekDays());
            // The generic id is kept because the reminder's notification id and its alarm's
            // NOTIFICATION_ID_KEY extra are both looked up by it below.
            int id = stored.get(0).getGenericId();

            // Edited to 07:30 on today's weekday only: the same reminder, listed and stored anew.
            click(list.getChildAt(0).findViewById(R.id.reminder_edit));
            // The dialog is looked up again, since the earlier view belonged to the dialog that
            // closed on save.
            dialog = dialogView(activity);
            // The edit dialog opens on the stored hour, 7.
            assertEquals(7, ((WheelVerticalView) dialog.findViewById(R.id.dialog_reminder_hour)).getCurrentItem());
            ((WheelVerticalView) dialog.findViewById(R.id.dialog_reminder_minute)).setCurrentItem(30);
            // Every day starts selected, so clicking each day except today leaves only today on.
            // Example: with today at ordinal 2, indices 0, 1, 3, 4, 5 and 6 are clicked.
            int today = AppUtils.getTodayWeekDay().ordinal();
            for (int i = 0; i < WEEKDAY_IDS.length; i++) {
                if (i != today) {
                    click(dialog.findViewById(WEEKDAY_IDS[i]));
                }
            }
            click(dialog.findViewById(R.id.dialog_reminder_save));
            // The row rebinds asynchronously after the save, so the wait is on its text rather
            // than on the child count.
            AppRule.waitFor("the edited reminder", () -> "07:30".equals(text(list.getChildAt(0), R.id.reminder_time)));
            // With a single day selected, the row shows just that day's title.
            assertEquals(app.getString(AppUtils.getTodayWeekDay().getTitle()), text(list.getChildAt(0), R.id.reminder_weekdays));
            stored = storedReminders();
            assertEquals(1, stored.size());
            // The same generic id shows that the edit updated the existing row instead of
            // inserting a new one.
            assertEquals(id, stored.get(0).getGenericId());
            // Each flag is followed by a comma, so today's flag sits at character 2 * today.
            // Example: today = 2 gives index 4 and "0,0,1,0,0,0,0".
            char[] flags = "0,0,0,0,0,0,0".toCharArray();
            flags[2 * today] = '1';
            assertEquals(new String(flags), stored.get(0).getWeekDays());

            // The alarm fires: the work posts the reminder notification and sets the next alarm.
            ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
            // The edit must leave an alarm carrying this reminder's id with the reminder action.
            ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarm(id);
            assertNotNull(alarm);
            // Firing delivers the alarm's pending intent, which starts the reminder handling the
            // rest of this step checks.
            alarms.fireAlarm(alarm);
            ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
            // The notification is posted under the reminder's generic id.
            AppRule.waitFor("the reminder notification", () -> notifications.getNotification(id) != null);
            Notification notification = notifications.getNotification(id);
            assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
            // The body is one entry of the reminder_description array, so only membership is
            // checked, not which entry.
            assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.reminder_description))
                    .contains(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
            assertEquals(R.drawable.ic_notification_status, notification.getSmallIcon().getResId());
            // The channel is read back from the real NotificationManager by the notification's
            // channel id, and its name must be the reminder settings string.
            assertEquals(app.getString(R.string.reminder_notification_settings),
                    app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()).getName().toString());
            // After posting, an alarm for the same id must be set again for the next occurrence.
            AppRule.waitFor("the next alarm", () -> reminderAlarm(id) != null);

            // Tapping it opens home, on the meditations tab since a reminder names no content.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
            // A second HomeActivity built from that intent stands for the tap; its controller
            // closes before the delete step goes on in the first activity.
            try (ActivityController<HomeActivity> opened = Robolectric.buildActivity(HomeActivity.class, tap).setup()) {
                BottomNavigationView navigation = opened.get().findViewById(R.id.home_bottom_navigation);
                AppRule.waitFor("home opened", () -> navigation.getSelectedItemId() == R.id.home_meditations);
            }

            // Deleting it empties the list and the store and cancels its alarm.
            click(list.getChildAt(0).findViewById(R.id.reminder_delete));
            AppRule.waitFor("the empty list", () -> activity.findViewById(R.id.notifications_customize).getVisibility() == View.VISIBLE);
            assertTrue(storedReminders().isEmpty());
            // Deleting must cancel the reminder's alarm as well as remove its row.
            assertNull(reminderAlarm(id));
        }
    }

    @Test
    public void freeContentNotificationOpensItsDaily() throws Exception {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // With notifications granted, the first start turned every kind on, so the free
            // content switch begins checked.
            openNotifications(activity);
            // Switched off and on again: its alarms are cancelled, then set again.
            click(activity.findViewById(R.id.notification_free_content_switch));
            assertNull(standardAlarm());
            // The second click turns it back on and must schedule that alarm again.
            click(activity.findViewById(R.id.notification_free_content_switch));
            ShadowAlarmManager.ScheduledAlarm alarm = standardAlarm();
            assertNotNull(alarm);
            // The notification id travels in the alarm's extras; -1 is the fallback if the extra
            // is missing.
            int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra(ReminderApiImpl.NOTIFICATION_ID_KEY, -1);
            shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm);
            ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
            AppRule.waitFor("the free content notification", () -> notifications.getNotification(id) != null);
            Notification notification = notifications.getNotification(id);
            // The body for this notification type is a fixed sentence, unlike the reminder text
            // chosen from an array.
            assertEquals("Your free daily session is waiting.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            // Opening home from the tap intent must land on the daily screen of the standard pack.
            try (ActivityController<HomeActivity> opened = Robolectric.buildActivity(HomeActivity.class, tap).setup()) {
                HomeActivity home = opened.get();
                // The subtitle view may not exist until the daily content has loaded, hence the
                // null check inside the wait.
                AppRule.waitFor("the standard daily", () -> {
                    TextView subtitle = home.findViewById(R.id.pack_subtitle);
                    return subtitle != null && "Daily Standard".contentEquals(subtitle.getText());
                });
                // The bottom navigation must have switched to the daily tab, not the default tab.
                assertEquals(R.id.home_daily, ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).getSelectedItemId());
            }
        }
    }

    @Test
    public void reminderWorkPostsNothingOnAnUnselectedDay() throws Exception {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            // REMINDER_ID + 1 belongs to no stored reminder, so the reschedule step finds nothing
            // to set.
            int id = ReminderApiImpl.REMINDER_ID + 1;
            // This is the broadcast an alarm would send, but every weekday flag is 0, so no day is
            // selected.
            Intent intent = new Intent(app, NotificationBroadcastReceiver.class)
                    .setAction(NotificationBroadcastReceiver.REMINDER_NOTIFICATION_ACTION)
                    .putExtra(ReminderApiImpl.NOTIFICATION_ID_KEY, id)
                    .putExtra(ReminderApiImpl.NOTIFICATION_WEEKDAY_KEY, "0,0,0,0,0,0,0");
            // The work started from this broadcast is tagged with the id, which is how workInfos
            // finds it.
            app.sendBroadcast(intent);
            // The reschedule runs first and finds no stored reminder; a posted notification would
            // come right after it.
            AppRule.waitFor("the work to run", () -> !workInfos(id).isEmpty() && workInfos(id).get(0).getState().isFinished());
            assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id));
        }
    }

    /**
     * Scans every scheduled alarm and keeps the last one whose saved intent has "_STANDARD" as its
     * type extra, or returns null if none does.
     */
    private ShadowAlarmManager.ScheduledAlarm standardAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm each : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(each.operation).getSavedIntent();
            if ("_STANDARD".equals(intent.getStringExtra(ReminderApiImpl.NOTIFICATION_TYPE_KEY))) {
                alarm = each;
            }
        }
        return alarm;
    }

    /**
     * Looks up work by the tag "reminder.work.tag:" + id and blocks on the future. Checked
     * exceptions are wrapped in IllegalStateException so the method can be called inside waitFor
     * lambdas.
     */
    private List<WorkInfo> workInfos(int id) {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag("reminder.work.tag:" + id).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The packs list having items shows that home has loaded before the profile tab is tapped.
     */
    private static void openNotifications(HomeActivity activity) {
        AppRule.waitFor("the masters list", () -> {
            RecyclerView list = activity.findViewById(R.id.packs_recycle);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        click(activity.findViewById(R.id.home_profile));
        String title = activity.getString(R.string.notifications);
        AppRule.waitFor("the notifications menu", () -> {
            RecyclerView menu = activity.findViewById(R.id.profile_menu_list);
            for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
                if (title.equals(text(menu.getChildAt(i), R.id.item_profile_title))) {
                    // The menu row is clicked inside the wait, and performClick returns true only
                    // when a listener handled it, so the wait keeps polling until the row exists
                    // and responds.
                    return menu.getChildAt(i).performClick();
                }
            }
            return false;
        });
        // The motivation switch existing marks the notifications screen as shown.
        AppRule.waitFor("the notifications screen", () -> activity.findViewById(R.id.notification_motivation_switch) != null);
    }

    /**
     * Waits until the fragment tagged "reminder" is added and has a view, then finds it again to
     * return that view.
     */
    private static View dialogView(HomeActivity activity) {
        AppRule.waitFor("the reminder dialog", () -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reminder");
            return dialog != null && dialog.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag("reminder").requireView();
    }

    /**
     * Returns the first scheduled alarm whose intent has the reminder action and this id, or null;
     * the id extra falls back to -1 when absent.
     */
    private ShadowAlarmManager.ScheduledAlarm reminderAlarm(int id) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (NotificationBroadcastReceiver.REMINDER_NOTIFICATION_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(ReminderApiImpl.NOTIFICATION_ID_KEY, -1) == id) {
                return alarm;
            }
        }
        return null;
    }

    private static List<Reminder> storedReminders() throws Exception {
        // The query runs on the common pool rather than the test's main thread, since Room rejects
        // main-thread queries by default; get() blocks and rethrows failures wrapped in
        // ExecutionException.
        return CompletableFuture.supplyAsync(() -> AppServices.get(AppDatabase.class).reminderDao().queryAll()).get();
    }

    private static String text(View item, int id) {
        TextView view = item.findViewById(id);
        // Returns null when the item has no view with that id, so callers can compare text before
        // a row is bound.
        return view == null ? null : view.getText().toString();
    }

    /**
     * Fails at once if the view wasn't found, then runs the main looper so work posted by the
     * click is done before the next step.
     */
    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
