/*
 * Shows three rounded yellow buttons that share the app, open its store page, or contact support,
 * all handled by one switch on the clicked view's ID. The support button first asks
 * LogCollectorApi to collect logs, and only composes the support email inside that callback. The
 * fragment also has two private checks on the DatabaseModel: one for a completed first-level
 * challenge and one for a purchase.
 */
package com.melraren.peace.meditations.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.challenge.model.ChallengeItem;
import com.melraren.peace.meditations.challenge.model.ChallengeType;
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.model.DatabaseModel;
import com.melraren.peace.meditations.settings.log.LogCollectorApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UIUtils;

public class FeedbackFragment extends ModelFragment implements View.OnClickListener{

    public FeedbackFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feeback, container, false);
        configBar(view, R.string.feedback);

        View support = view.findViewById(R.id.feedback_support);
        View review = view.findViewById(R.id.feedback_review);
        View spread = view.findViewById(R.id.feedback_spread);

        int yellow = ContextCompat.getColor(getContext(), R.color.yellow);

        // Each button gets its own drawable from roundRect, built with the same color and numeric
        // arguments.
        support.setBackground(UIUtils.roundRect(yellow, 5, 30));
        review.setBackground(UIUtils.roundRect(yellow, 5, 30));
        spread.setBackground(UIUtils.roundRect(yellow, 5, 30));

        support.setOnClickListener(this);
        review.setOnClickListener(this);
        spread.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // A switch on view IDs needs the R.id fields to be compile-time constants, which holds in
        // an app module.
        switch (v.getId()){

            case R.id.feedback_spread:
                AppUtils.share(getContext(), getString(R.string.copy_link_and_share_subject), "http://onelink.to/nsc3qr");
                break;
            case R.id.feedback_review:
                AppUtils.openOnStore(getContext());
                break;
            case R.id.feedback_support:
                // The collect result is ignored. The support email is composed once collection
                // calls back, whatever it returned.
                AppServices.get(LogCollectorApi.class).collect(result -> AppUtils.sendSupportEmail(getContext()));
                break;
        }
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }


    /**
     * Returns true at the first COMPLETE_1_LEVEL challenge marked completed. It returns false when
     * the model is null or no such challenge exists.
     */
    private boolean passLevel1(){
        DatabaseModel databaseModel = getModel();
        if(databaseModel == null) return false;

        for(ChallengeItem challengeItem : databaseModel.getChallenges()){
            if(challengeItem.getChallenge() == ChallengeType.COMPLETE_1_LEVEL && challengeItem.isCompleted())
                return true;
        }

        return false;
    }

    private boolean hasPurchase(){
        DatabaseModel databaseModel = getModel();

        // A null model counts as not purchased.
        return databaseModel != null && databaseModel.isPurchased();

    }
}
