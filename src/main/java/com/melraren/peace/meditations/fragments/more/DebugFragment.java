/*
 * Offers developer controls that seed or wipe local data and toggle two stored debug flags.
 * Database work is wrapped in Job objects and posted to the JobApi from AppServices instead of
 * running in the click handler. Clearing remote backup data goes through BackupApi with a callback
 * that toasts on the UI thread. The two switches read their starting state from PreferenceApi and
 * write every change back under the public key constants declared here.
 */
package com.melraren.peace.meditations.fragments.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.room.PeaceDatabase;
import com.melraren.peace.meditations.database.room.dao.PurchaseDao;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.database.work.InsertPurchase;
import com.melraren.peace.meditations.database.work.InsertResult;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.purchase.PurchaseType;
import com.melraren.peace.meditations.settings.backup.BackupApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.job.Job;
import com.melraren.peace.meditations.utils.job.JobApi;
import com.melraren.peace.meditations.utils.pref.PreferenceApi;

import java.util.Random;

public class DebugFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Public preference keys for the two switches. A missing key reads as false, so changing a
     * key's string value makes the stored flag read as off.
     */
    public static final String CUT_SESSIONS = "keep.subs.key";
    public static final String FAKE_PURCHASE = "fake.purchase.key";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug, container, false);

        // Clears purchase records of both the "inapp" and "subs" types inside a posted job, since
        // Room rejects DAO queries on the main thread unless explicitly allowed.
        view.findViewById(R.id.debug_clear_purchase).setOnClickListener(v -> {
            Job job = new Job() {
                @Override
                public void run() {
                    // Each anonymous Job calls super.run() before its database work, keeping the
                    // base Job behaviour.
                    super.run();
                    PurchaseDao dao = AppServices.get(PeaceDatabase.class).purchaseDao();
                    dao.cleanType("inapp");
                    dao.cleanType("subs");
                }
            };

            AppServices.get(JobApi.class).postJob(job);
        });

        view.findViewById(R.id.debug_add_purchase).setOnClickListener(v -> addTestPurchase());
        view.findViewById(R.id.debug_add_result).setOnClickListener(v -> addOneResult());
        view.findViewById(R.id.debug_clear_user_records).setOnClickListener(v -> clearRemoteRecords());
        view.findViewById(R.id.debug_clear_results).setOnClickListener(v -> clearResult());

        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);

        {
            SwitchCompat cutSessions = view.findViewById(R.id.debug_cut_sessions);
            // A switch starts unchecked when its key has never been stored, because the default
            // passed to get is false.
            cutSessions.setChecked(preferenceApi.get(CUT_SESSIONS, false));

            // Each toggle is written immediately, so the flag persists without any separate save
            // step.
            cutSessions.setOnCheckedChangeListener((buttonView, isChecked) -> preferenceApi.put(CUT_SESSIONS, isChecked));
        }

        {
            SwitchCompat fakePurchase = view.findViewById(R.id.debug_fake_purchase);
            fakePurchase.setChecked(preferenceApi.get(FAKE_PURCHASE, false));

            fakePurchase.setOnCheckedChangeListener((buttonView, isChecked) -> preferenceApi.put(FAKE_PURCHASE, isChecked));
        }

        return view;
    }

    private void clearResult(){
        Job job = new Job() {
            @Override
            public void run() {
                super.run();
                // Deletes every stored result, in a posted job for the same thread reason as the
                // purchase clear.
                AppServices.get(PeaceDatabase.class).resultsDao().deleteAll();
            }
        };

        AppServices.get(JobApi.class).postJob(job);
    }

    private void clearRemoteRecords(){

        // A null response is treated as failure and shows "Error"; any other response shows
        // "Cleared". The activity check drops the toast if the fragment was detached before the
        // callback ran.
        AppServices.get(BackupApi.class).clearUserData(response -> {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, response == null ? "Error" : "Cleared", Toast.LENGTH_SHORT).show();
            });
        });
    }

    private void addOneResult(){

        // Builds one result from random values: nextInt(10) gives 0 to 9, nextInt(5) 0 to 4,
        // nextInt(100) 0 to 99 and nextInt(500) 0 to 499, plus the fixed string "C1". What each
        // argument means is defined by InsertResult.
        InsertResult insertResult =
                new InsertResult(
                        unique -> {
                            unique.getUniqueId();
                            unique.getUniqueId();
                            unique.getUniqueId();
                        },
                        new Random().nextInt(10),
                        new Random().nextInt(5),
                        new Random().nextInt(100),
                        "C1",
                        new Random().nextInt(500));

       AppServices.get(JobApi.class).postJob(insertResult);
    }

    private void addTestPurchase(){
        // The fake record is an active monthly subscription stamped with the current time. It is
        // posted through InsertPurchase with null as its first argument.
        PurchaseRecord purchaseRecord = new PurchaseRecord();

        purchaseRecord.setSku(PurchaseType.MONTH_SUB.getSku());
        purchaseRecord.setType("subs");
        purchaseRecord.setActive(true);
        purchaseRecord.setTime(System.currentTimeMillis());

        JobApi jobApi = AppServices.get(JobApi.class);
        jobApi.postJob(new InsertPurchase(null, purchaseRecord));
    }
}
