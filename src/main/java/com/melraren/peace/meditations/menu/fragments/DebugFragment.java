/*
 * Gives testers a screen for changing app state by hand. Its buttons post background jobs that
 * insert or delete purchases, meditation results and unlocks in the Room database, open
 * promotional screens, post home events, and call the newsletter, concession and backup services.
 * Its switches mirror boolean preference flags. Services are resolved once in onCreate and then
 * used by the listeners wired in onCreateView, so onCreate must run first. Database work goes
 * through JobApi.postJob, and newsletter and backup callbacks switch to the UI thread with
 * runOnUiThread before touching views or showing a toast.
 */
package com.melraren.peace.meditations.menu.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
     * Assigned in onCreateView; every listener reads views through it, so it is only valid while
     * the view exists.
     */
    FragmentDebugBinding binding;

    /**
     * These service handles stay null until onCreate runs; the click listeners assume they are
     * already set.
     */
    JobApi jobApi;
    BackupApi backupApi;
    AppDatabase appDatabase;
    PreferenceApi preferenceApi;
    ConcessionApi concessionApi;
    ConfigApi configApi;
    NewsletterApi newsletterApi;

    /**
     * Looks up each service once per fragment instance from the AppServices registry, before any
     * listener that needs it can fire.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobApi = AppServices.get(JobApi.class);
        backupApi = AppServices.get(BackupApi.class);
        appDatabase = AppServices.get(AppDatabase.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        configApi = AppServices.get(ConfigApi.class);
        newsletterApi = AppServices.get(NewsletterApi.class);
    }

    @Nullable @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState ) {
        // Passes false for attach because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDebugBinding.inflate(inflater, container, false);

        configBar(binding.getRoot(), R.string.debug);
        showBackBtn(binding.getRoot(), BackAction.BACK);

        // The swipe-refresh view serves only as a busy spinner: it starts not refreshing and is
        // disabled so the user cannot pull it. The newsletter buttons turn it on and off.
        binding.debugLoading.setRefreshing(false);
        binding.debugLoading.setEnabled(false);

        // A plain EventBus post, not a sticky one, so only subscribers registered at this moment
        // receive the review request.
        binding.debugShowReviewTrigger.setOnClickListener(view -> {
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SHOW_REVIEW));
        });

        // Removes purchase rows of both the "inapp" and "subs" types on the job thread; the user
        // gets no toast when it finishes.
        binding.debugClearPurchase.setOnClickListener(view -> {
            jobApi.postJob(new Job() {
                @Override public void run() {
                    super.run();

                    PurchaseDao dao = appDatabase.purchaseDao();
                    dao.cleanType("inapp");
                    dao.cleanType("subs");
                }
            });
        });

        binding.debugAddPurchase.setOnClickListener(view -> addTestPurchase());
        // With count 100 and start 0 this adds one result per day, for each of the 100 days from
        // 99 days ago to today.
        binding.debugAddResult.setOnClickListener(view -> addSequentialResults(100, 0));
        binding.debugClearUserRecords.setOnClickListener(view -> clearRemoteRecords());
        binding.debugClearResults.setOnClickListener(view -> clearResult());
        binding.debugAddUnlock.setOnClickListener(view -> addDemoUnlock());
        binding.debugClearSyncPurchases.setOnClickListener(view -> clearSyncedPurchases());
        binding.debugShowConReview.setOnClickListener(view -> {
            PromoteActivity.start(requireContext(), PromoteActivity.PromoteType.CONCESSION_REVIEW);
        });
        binding.debugShowUpgradeReview.setOnClickListener(view -> {
            PromoteActivity.start(requireContext(), PromoteActivity.PromoteType.POST_UPGRADE);
        });
        binding.debugCompleteLevel1.setOnClickListener(view -> {
            // The toast appears right after the call returns, whereas dropTest below shows it from
            // its completion callback.
            concessionApi.testLevelCompleted();
            Toast.makeText(getContext(), "Done", Toast.LENGTH_SHORT).show();
        });
        binding.debugDropConcession.setOnClickListener(view -> {
            concessionApi.dropTest(b -> Toast.makeText(getContext(), "Done", Toast.LENGTH_SHORT).show());
        });

        // Each switch is bound to one boolean preference key, defaulting to false, so toggling it
        // takes effect wherever that key is read.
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

        binding.debugClearGender.setOnClickListener(view -> {
            preferenceApi.clear("uk.co.serenity.guided.meditation.user.gender.key");
            Toast.makeText(getContext(), "Done", Toast.LENGTH_SHORT).show();
        });
        binding.debugBearTest.setOnClickListener(view -> {
            // Checks every end-of-pack bear image for masters, singles and dailies. It logs an
            // error for each name that defineImageID resolves to 0 and keeps going rather than
            // stopping at the first miss.
            for(Master master: getModel().masters()) {
                for(Pack pack: master.getPacks()) {
                    String bear = UiResources.prepareBear(pack.getEndImage());
                    if(AppUtils.defineImageID(requireContext(), bear) == 0)
                        Logger.e("Failed to load bear image: %s. [%s|%s]", bear, master.getName(), pack.getTitle());
                }
            }
            for(Single single: getModel().singles()) {
                for(Pack pack: single.getPacks()) {
                    String bear = UiResources.prepareBear(pack.getEndImage());
                    if(AppUtils.defineImageID(requireContext(), bear) == 0)
                        Logger.e("Failed to load bear image: %s. [%s|%s]", bear, single.getName(), pack.getTitle());
                }
            }
            for(Daily daily: getModel().dailies()) {
                String bear = UiResources.prepareBear(daily.getEndImage());
                if(AppUtils.defineImageID(requireContext(), bear) == 0)
                    Logger.e("Failed to load bear image: %s. [%s|%s]", bear, daily.getDaily().getValue(), daily.getTitle());
            }
        });
        // Uses Locale.ENGLISH so the scale is printed with a dot decimal separator whatever the
        // device locale.
        binding.debugFontScale.setText(String.format(Locale.ENGLISH, "Font Scale: %s", configApi.getFontScale()));

        configSwitch("uk.co.serenity.guided.meditation.debug.show.feedback.form", binding.debugShowFeedbackForm);
        configSwitch("uk.co.serenity.guided.meditation.debug.concession.reapply", binding.debugFreeReapply);

        // The three tag buttons differ only in the tag sent and in the boolean argument, which is
        // true only for PAY. Each subscribes the concession email to the FREE_CON list and shows
        // the callback's status in a toast.
        binding.debugConTag.setOnClickListener(view -> {
            binding.debugLoading.setRefreshing(true);
            newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.FREE_CON, NewsletterTag.CON, false, b -> {
                // The callback may arrive off the main thread, so stopping the spinner and showing
                // the toast are both posted to the UI thread.
                requireActivity().runOnUiThread(() -> {
                    binding.debugLoading.setRefreshing(false);
                    Toast.makeText(getContext(), "Status: " + b, Toast.LENGTH_SHORT).show();
                });
            });
        });
        binding.debugFreeTag.setOnClickListener(view -> {
            binding.debugLoading.setRefreshing(true);
            newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.FREE_CON, NewsletterTag.FREE, false, b -> {
                requireActivity().runOnUiThread(() -> {
                    binding.debugLoading.setRefreshing(false);
                    Toast.makeText(getContext(), "Status: " + b, Toast.LENGTH_SHORT).show();
                });
            });
        });
        binding.debugPayTag.setOnClickListener(view -> {
            binding.debugLoading.setRefreshing(true);
            newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.FREE_CON, NewsletterTag.PAY, true, b -> {
                requireActivity().runOnUiThread(() -> {
                    binding.debugLoading.setRefreshing(false);
                    Toast.makeText(getContext(), "Status: " + b, Toast.LENGTH_SHORT).show();
                });
            });
        });
        binding.debugSubDelete.setOnClickListener(view -> {
            binding.debugLoading.setRefreshing(true);
            // Reports the delete callback's value in a toast after stopping the spinner, on the UI
            // thread, in the same way as the subscribe buttons.
            newsletterApi.delete(b -> {
                requireActivity().runOnUiThread(() -> {
                    binding.debugLoading.setRefreshing(false);
                    Toast.makeText(getContext(), "Deleted: " + b, Toast.LENGTH_SHORT).show();
                });
            });
        });

        return binding.getRoot();
    }

    /**
     * Sets the checked state from the stored preference before attaching the listener, so that
     * this first setChecked does not write the value back. After that, every toggle is persisted
     * at once.
     */
    private void configSwitch(String key, @NonNull SwitchCompat compat) {
        compat.setChecked(preferenceApi.get(key, false));
        compat.setOnCheckedChangeListener((buttonView, isChecked) -> preferenceApi.put(key,
                isChecked));
    }

    /**
     * Builds the results on the calling thread, then inserts them all in one background job. The
     * loop runs i from count + start - 1 down to start; for example, count 100 and start 0 give i
     * = 99 down to 0, so the oldest day is added first. Every row uses master, pack and session 1,
     * duration 15 and lock "C1".
     */
    private void addSequentialResults(int count, int start) {
        final List<Result> results = new LinkedList<>();
        for(int i = count + (start - 1); i >= start; i--) {
            final Calendar date = Calendar.getInstance();
            // Subtracting i days with Calendar.add rolls across month and year boundaries
            // correctly; the time of day stays the current time.
            date.add(Calendar.DAY_OF_MONTH, -i);
            final long dateTime = date.getTimeInMillis();
            Result result = new Result();
            // Adds 10 * 60 * 1000 = 600000 ms, which moves each result ten minutes past the
            // current time of day on its day.
            result.setDate(dateTime + 10 * 60 * 1000);
            result.setMasterId(1);
            result.setPackId(1);
            result.setSessionId(1);
            result.setDuration(15);
            result.setLock("C1");
            final Date resultDate = new Date(result.getDate());
            // Both text fields are formatted from the same Date, so the time and date strings
            // always agree with the stored millis.
            result.setTimeOS(BackupUtils.TIME_FORMATTER.format(resultDate));
            result.setDateOS(BackupUtils.DATE_FORMATTER.format(resultDate));
            results.add(result);
        }
        jobApi.postJob(new Job() {
            @Override public void run() {
                super.run();
                // Logs the length of the array insertAll returns, which is the number of rows the
                // DAO reports inserted.
                Logger.i("DONE. Debug results inserted: %d.", appDatabase.resultsDao()
                    .insertAll(results.toArray(new Result[0])).length);
            }
        });
    }

    /**
     * Walks the first master's packs in list order and records a result and an unlock for each
     * session. For example, if pack ids run 1 to 8, packs 1–4 are fully done, pack 5 stops before
     * session 7, and the walk ends at pack 6.
     */
    private void addDemoUnlock() {
        Master master = getModel().masters().get(0);
        packs: for(Pack pack: master.getPacks()) {
            // The labelled break leaves both loops, so no pack after the one with id 6 is visited,
            // whatever its id.
            if(pack.getId() == 6) break packs;
            for(Session session: pack.getSessions()) {
                // This unlabelled break only leaves the session loop for pack 5; the walk then
                // moves on to the next pack.
                if(pack.getId() == 5 && session.getId() == 7) break;
                // Each result and each unlock is posted as its own job, so one pass queues two
                // jobs per session.
                addOneResult(master.getId(), pack.getId(), session.getId(), session.getLock());
                addUnlock(session.getLock());
            }
        }
    }
    /**
     * Creates a single result with a random duration from 0 to 499 and inserts it through an
     * InsertResults job, passing null for its last argument.
     */
    private void addOneResult(int master, int pack, int session, String lock) {
        final Result result = new Result();
        result.setMasterId(master);
        result.setPackId(pack);
        result.setSessionId(session);
        result.setDuration(new Random().nextInt(500));
        result.setLock(lock);
        // The date was never set here, so the text fields are formatted from whatever value
        // getDate returns on a new Result.
        final Date date = new Date(result.getDate());
        result.setTimeOS(BackupUtils.TIME_FORMATTER.format(date));
        result.setDateOS(BackupUtils.DATE_FORMATTER.format(date));

        final List<Result> results = new LinkedList<>();
        results.add(result);

        InsertResults insertResults = new InsertResults(getContext(), results, null);
        jobApi.postJob(insertResults);
    }

    /**
     * Marks the given lock as open by inserting an Unlock of that type through an InsertUnlock
     * job; the array always holds exactly one element.
     */
    private void addUnlock(String lock) {
        final Unlock unlock = new Unlock();
        unlock.setType(lock);
        unlock.setOpen(true);
        UnlockDao dao = appDatabase.unlockDao();
        InsertUnlock insertUnlock = new InsertUnlock(dao, null, new Unlock[]{ unlock });
        jobApi.postJob(insertUnlock);
    }

    /**
     * Deletes every row in the results table on the job thread and gives no feedback to the user.
     */
    private void clearResult() {
        Job job = new Job() {
            @Override public void run() {
                super.run();
                appDatabase.resultsDao().deleteAll();
            }
        };
        jobApi.postJob(job);
    }
    /**
     * Empties the purchase sync table rather than the purchase table, which is cleared by the
     * clear-purchase button.
     */
    private void clearSyncedPurchases() {
        Job job = new Job() {
            @Override public void run() {
                super.run();
                appDatabase.purchaseSyncDao().deleteAll();
            }
        };
        jobApi.postJob(job);
    }
    /**
     * Inserts one active "subs" record for MONTH_SUB_4's active product, stamped with the current
     * time, so the app can act as if a subscription exists.
     */
    private void addTestPurchase() {
        final PurchaseRecord record = new PurchaseRecord();
        record.setProductId(PurchaseType.MONTH_SUB_4.getActiveProduct());
        record.setType("subs");
        record.setActive(true);
        record.setTime(System.currentTimeMillis());
        jobApi.postJob(new InsertPurchase(null, record));
    }
    /**
     * Treats a null callback value as failure and any other value as success. If the fragment has
     * already left its activity by the time the callback runs, nothing is shown.
     */
    private void clearRemoteRecords() {
        backupApi.clearUserData(b -> {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, b == null? "Error": "Cleared", Toast.LENGTH_SHORT)
                        .show();
            });
        });
    }
}
