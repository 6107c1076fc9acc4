/*
 * A debug screen that wires buttons and switches to test actions. These include clearing or
 * seeding purchase, result and unlock rows in the Room database through jobs posted to JobApi,
 * clearing remote backup data, opening promote screens, posting a review event, subscribing the
 * concession email to newsletter tags, and checking that end images resolve for every pack and
 * daily. Services are fetched in onCreate and used by the listeners built in onCreateView. Each
 * switch mirrors one boolean preference. Newsletter callbacks hop to the UI thread before stopping
 * the spinner and showing a toast.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.backup.BackupUtils;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterList;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterTag;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.base.BaseModelFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.database.jobs.purchase.InsertPurchase;
import com.melraren.peace.meditations.database.jobs.results.InsertResults;
import com.melraren.peace.meditations.database.jobs.unlock.InsertUnlock;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.PurchaseDao;
import com.melraren.peace.meditations.database.room.dao.UnlockDao;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.databinding.FragmentDebugBinding;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.promote.PromoteActivity;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiResources;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class DebugFragment extends BaseModelFragment implements View.OnClickListener {

    /**
     * Services are looked up once in onCreate; every listener set up in onCreateView reads these
     * fields, so they depend on onCreate having run first.
     */
    JobApi jobApi;
    BackupApi backupApi;
    AppDatabase appDatabase;
    PreferenceApi preferenceApi;
    ConcessionApi concessionApi;
    ConfigApi configApi;
    NewsletterApi newsletterApi;
    /**
     * Set in onCreateView and read later by the newsletter callbacks when they hide the loading
     * indicator.
     */
    FragmentDebugBinding binding;

    public DebugFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobApi = AppServices.get(JobApi.class);
        backupApi = AppServices.get(BackupApi.class);
        appDatabase = AppServices.get(AppDatabase.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        configApi = AppServices.get(ConfigApi.class);
        newsletterApi = AppServices.get(NewsletterApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment framework attaches the returned root itself, so it is inflated without
        // attaching to the container.
        binding = FragmentDebugBinding.inflate(inflater, container, false);
        configBar(binding.getRoot(), R.string.debug);
        showBackBtn(binding.getRoot(), BackAction.BACK);

        // The loading view starts hidden and disabled; only the newsletter buttons below turn it
        // on and off in code.
        binding.debugLoading.setRefreshing(false);
        binding.debugLoading.setEnabled(false);
        binding.debugShowReviewTrigger.setOnClickListener(v -> EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SHOW_REVIEW)));
        // Removes purchase rows of both the "inapp" and "subs" types inside one Job, keeping the
        // database work out of the click handler.
        binding.debugClearPurchase.setOnClickListener(v -> jobApi.postJob(new Job() {
            @Override
            public void run() {
                super.run();
                final PurchaseDao dao = appDatabase.purchaseDao();
                dao.cleanType("inapp");
                dao.cleanType("subs");
            }
        }));
        binding.debugAddPurchase.setOnClickListener(v -> addTestPurchase());
        // Seeds 100 daily results, one per day from 99 days ago up to today.
        binding.debugAddResult.setOnClickListener(v -> addSequentialResults(100, 0));
        binding.debugClearUserRecords.setOnClickListener(v -> clearRemoteRecords());
        binding.debugClearResults.setOnClickListener(v -> clearResult());
        binding.debugAddUnlock.setOnClickListener(v -> addDemoUnlock());
        binding.debugClearSyncPurchases.setOnClickListener(v -> clearSyncedPurchases());
        binding.debugShowConReview.setOnClickListener(v ->
                PromoteActivity.start(requireContext(), PromoteActivity.PromoteType.CONCESSION_REVIEW));
        binding.debugShowUpgradeReview.setOnClickListener(v ->
                PromoteActivity.start(requireContext(), PromoteActivity.PromoteType.POST_UPGRADE));
        // The toast appears as soon as testLevelCompleted returns, without waiting for any result.
        binding.debugCompleteLevel1.setOnClickListener(v -> { concessionApi.testLevelCompleted(); Toast.makeText(getContext(), "Done", Toast.LENGTH_SHORT).show(); });
        // Unlike the level button, the toast here waits for dropTest to invoke its callback.
        binding.debugDropConcession.setOnClickListener(v ->  concessionApi.dropTest(o -> Toast.makeText(getContext(), "Done", Toast.LENGTH_SHORT).show()));
        // Each key string is used as is to read and write the preference, so changing a string
        // here points the switch at a different stored value.
        configSwitch("uk.co.serenity.guided.meditation.debug.keep.subs.key", binding.debugCutSessions);
        configSwitch("uk.co.serenity.guided.meditation.debug.fake.purchase.key", binding.debugFakePurchase);
        configSwitch("uk.co.serenity.guided.meditation.debug.show.boarding.offer", binding.debugShowBoarding);
        configSwitch("uk.co.serenity.guided.meditation.debug.always.prompt.rate.key", binding.debugRateOption);
        configSwitch("uk.co.serenity.guided.meditation.debug.free.trial.option.key", binding.debugFreeTrial);
        configSwitch("uk.co.serenity.guided.meditation.debug.debug.show.review", binding.debugShowReview);
        configSwitch("uk.co.serenity.guided.meditation.debug.debug.show.cancel.feedback", binding.debugShowCancelFeedback);
        configSwitch("uk.co.serenity.guided.meditation.debug.always.onboard", binding.debugAlwaysOnboard);
        configSwitch("uk.co.serenity.guided.meditation.debug.trial.last.chance", binding.debugTrialLastChance);
        configSwitch("uk.co.serenity.guided.meditation.debug.trial.expired", binding.debugTrialExpired);
        configSwitch("uk.co.serenity.guided.meditation.debug.paywall.bounce", binding.debugBouncePaywall);
        // Removes the stored gender preference; the toast follows immediately.
        binding.debugClearGender.setOnClickListener(v -> { preferenceApi.clear("uk.co.serenity.guided.meditation.user.gender.key"); Toast.makeText(getContext(), "Done", Toast.LENGTH_SHORT).show(); });
        // For each pack of each master and single, and for each daily, the end image is turned
        // into a resource key and looked up. An id of 0 counts as missing and is only logged with
        // the owner name and title; nothing is shown on screen.
        binding.debugBearTest.setOnClickListener(v -> {
            for (Master master : getModel().masters()) {
                for (Pack pack : master.getPacks()) {
                    String key = UiResources.prepareBear(pack.getEndImage());
                    if (AppUtils.defineImageID(requireContext(), key) == 0) {
                        Logger.e("Failed to load bear image: %s. [%s|%s]", key, master.getName(), pack.getTitle());
                    }
                }
            }
            for (Single single : getModel().singles()) {
                for (Pack pack : single.getPacks()) {
                    String key = UiResources.prepareBear(pack.getEndImage());
                    if (AppUtils.defineImageID(requireContext(), key) == 0) {
                        Logger.e("Failed to load bear image: %s. [%s|%s]", key, single.getName(), pack.getTitle());
                    }
                }
            }
            for (Daily daily : getModel().dailies()) {
                String key = UiResources.prepareBear(daily.getEndImage());
                if (AppUtils.defineImageID(requireContext(), key) == 0) {
                    Logger.e("Failed to load bear image: %s. [%s|%s]", key, daily.getDaily().getValue(), daily.getTitle());
                }
            }
        });
        // Locale.ENGLISH keeps the number formatting the same whatever the device locale is.
        binding.debugFontScale.setText(String.format(Locale.ENGLISH, "Font Scale: %s", configApi.getFontScale()));
        configSwitch("uk.co.serenity.guided.meditation.debug.show.feedback.form", binding.debugShowFeedbackForm);
        configSwitch("uk.co.serenity.guided.meditation.debug.concession.reapply", binding.debugFreeReapply);
        binding.debugConTag.setOnClickListener(v -> {
            binding.debugLoading.setRefreshing(true);
            // The spinner and the toast go through runOnUiThread, so the callback does not need to
            // arrive on the main thread.
            newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.FREE_CON, NewsletterTag.CON, false, s -> {
                requireActivity().runOnUiThread(() -> {
                    binding.debugLoading.setRefreshing(false);
                    Toast.makeText(getContext(), "Status: " + s, Toast.LENGTH_SHORT).show();
                });
            });
        });
        binding.debugFreeTag.setOnClickListener(v -> {
            binding.debugLoading.setRefreshing(true);
            // Same flow as the concession tag button, but with the FREE tag.
            newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.FREE_CON, NewsletterTag.FREE, false, s -> {
                requireActivity().runOnUiThread(() -> {
                    binding.debugLoading.setRefreshing(false);
                    Toast.makeText(getContext(), "Status: " + s, Toast.LENGTH_SHORT).show();
                });
            });
        });
        binding.debugPayTag.setOnClickListener(v -> {
            binding.debugLoading.setRefreshing(true);
            // Same flow again with the PAY tag, and the only one of the three subscribe calls that
            // passes true as the fourth argument.
            newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.FREE_CON, NewsletterTag.PAY, true, s -> {
                requireActivity().runOnUiThread(() -> {
                    binding.debugLoading.setRefreshing(false);
                    Toast.makeText(getContext(), "Status: " + s, Toast.LENGTH_SHORT).show();
                });
            });
        });
        binding.debugSubDelete.setOnClickListener(v -> {
            binding.debugLoading.setRefreshing(true);
            // Removes the subscription and shows the callback value in the toast after switching
            // to the UI thread.
            newsletterApi.delete(s -> {
                requireActivity().runOnUiThread(() -> {
                    binding.debugLoading.setRefreshing(false);
                    Toast.makeText(getContext(), "Deleted: " + s, Toast.LENGTH_SHORT).show();
                });
            });
        });
        return binding.getRoot();
    }

    /**
     * Reads the stored flag (false when absent) before attaching the listener, so setting the
     * initial state does not write back. From then on every toggle stores the new value under the
     * same key.
     */
    private void configSwitch(final String key, SwitchCompat switchCompat) {
        switchCompat.setChecked(preferenceApi.get(key, false));
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> preferenceApi.put(key, isChecked));
    }

    /**
     * Uses the first master, so an empty masters list throws here. Packs are walked in list order
     * and the whole walk stops at the first pack with id 6. Inside pack 5 it stops at session 7.
     * Every session reached gets one result and one open unlock for its lock value. For example,
     * with packs ordered 1 to 6, packs 1–4 are fully covered and pack 5 only up to session 6.
     */
    private void addDemoUnlock() {
        final Master master = getModel().masters().get(0);
        for (Pack pack : master.getPacks()) {
            if (pack.getId() == 6) break;
            for (Session session : pack.getSessions()) {
                if (pack.getId() == 5 && session.getId() == 7) break;
                addOneResult(master.getId(), pack.getId(), session.getId(), session.getLock());
                addUnlock(session.getLock());
            }
        }
    }

    /**
     * Builds an open Unlock whose type is the session lock and posts its own InsertUnlock job.
     * Each call is separate, so one demo run posts one insert job per session.
     */
    private void addUnlock(final String type) {
        final Unlock unlock = new Unlock();
        unlock.setType(type);
        unlock.setOpen(true);
        final UnlockDao dao = appDatabase.unlockDao();
        final InsertUnlock insert = new InsertUnlock(dao, null, unlock);
        jobApi.postJob(insert);
    }

    /**
     * Empties the purchase sync table inside a posted Job, like the other database clears here.
     */
    private void clearSyncedPurchases() {
        final Job job = new Job() {
            @Override
            public void run() {
                super.run();
                appDatabase.purchaseSyncDao().deleteAll();
            }
        };
        jobApi.postJob(job);
    }

    private void clearResult() {
        final Job job = new Job() {
            @Override
            public void run() {
                super.run();
                appDatabase.resultsDao().deleteAll();
            }
        };
        jobApi.postJob(job);
    }

    /**
     * A null value from the backup callback is reported as an error. The activity is checked
     * because the callback can arrive after the fragment is detached, and the toast is posted to
     * the UI thread.
     */
    private void clearRemoteRecords() {
        backupApi.clearUserData(s -> {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(() -> Toast.makeText(activity, s == null ? "Error" : "Cleared", Toast.LENGTH_SHORT).show());
        });
    }

    /**
     * Duration is random in 0–499 because nextInt's bound is exclusive. The time and date strings
     * are formatted from whatever date the new Result already holds. The single result is wrapped
     * in a list for InsertResults, which is posted with a null callback.
     */
    private void addOneResult(final int mid, final int pid, final int sid, final String lock) {
        Result result = new Result();
        result.setMasterId(mid);
        result.setPackId(pid);
        result.setSessionId(sid);
        result.setDuration(new Random().nextInt(500));
        result.setLock(lock);
        final Date date = new Date(result.getDate());
        result.setTimeOS(BackupUtils.TIME_FORMATTER.format(date));
        result.setDateOS(BackupUtils.DATE_FORMATTER.format(date));
        final List<Result> results = new LinkedList<>();
        results.add(result);
        final InsertResults job = new InsertResults(getContext(), results, null);
        jobApi.postJob(job);
    }

    /**
     * Builds results oldest first. For example, with (100, 0), i runs from 99 down to 0, one
     * result per day. If howManyDaysBehind is 0, the loop never runs and an empty array is
     * inserted.
     */
    private void addSequentialResults(final int howManyDaysBehind, final int startingDaysBehind) {
        final List<Result> results = new LinkedList<>();
        for (int i = startingDaysBehind + (howManyDaysBehind - 1); i >= startingDaysBehind; i--) {
            final Calendar calendar = Calendar.getInstance();
            // Moves back i whole days, keeping the current time of day.
            calendar.add(Calendar.DATE, -i);
            final long timeInMilis = calendar.getTimeInMillis();
            final Result result = new Result();
            // ten minutes after the current time of that day
            result.setDate(timeInMilis + 600000L);
            // All seeded results share master, pack and session 1, a duration of 15 and lock "C1";
            // only the date differs.
            result.setMasterId(1);
            result.setPackId(1);
            result.setSessionId(1);
            result.setDuration(15);
            result.setLock("C1");
            // The OS time and date strings are taken from the shifted date, so they agree with the
            // stored timestamp.
            final Date date = new Date(result.getDate());
            result.setTimeOS(BackupUtils.TIME_FORMATTER.format(date));
            result.setDateOS(BackupUtils.DATE_FORMATTER.format(date));
            results.add(result);
        }
        final Job job = new Job() {
            @Override
            public void run() {
                super.run();
                // All rows go in with one insertAll call; the length of the returned array is
                // logged as the inserted count.
                int inserted = appDatabase.resultsDao().insertAll(results.toArray(new Result[0])).length;
                Logger.i("DONE. Debug results inserted: %d.", inserted);
            }
        };
        jobApi.postJob(job);
    }

    /**
     * Creates an active subscription record for the MONTH_SUB_4 active product, stamped with the
     * current time, and posts it as an InsertPurchase job with a null first argument.
     */
    private void addTestPurchase() {
        final PurchaseRecord record = new PurchaseRecord();
        record.setProductId(PurchaseType.MONTH_SUB_4.getActiveProduct());
        record.setType("subs");
        record.setActive(true);
        record.setTime(System.currentTimeMillis());
        final InsertPurchase insert = new InsertPurchase(null, record);
        jobApi.postJob(insert);
    }
}
