/*
 * Hosts a single promotion screen chosen by a PromoteType passed in the launching intent. start
 * puts the type in the extras under PROMOTE_TYPE. onCreate inflates the layout, reads the type
 * back and places the matching fragment in the navigation container, closing the activity if the
 * type is missing. Back presses finish the activity outright.
 */
package com.melraren.peace.meditations.promote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.databinding.ActivityPromoteBinding;
import com.melraren.peace.meditations.promote.fragments.AlternativeReviewFragment;
import com.melraren.peace.meditations.promote.fragments.ComingSoonFragment;
import com.melraren.peace.meditations.promote.fragments.ConcessionReviewFragment;
import com.melraren.peace.meditations.promote.fragments.PromoteFragment;
import com.melraren.peace.meditations.utils.Logger;

import java.io.Serializable;

public class PromoteActivity extends BaseActivity {

    /**
     * The class name doubles as the extra key shared by start and onCreate.
     */
    public static final String PROMOTE_TYPE = PromoteActivity.class.getName();

    ActivityPromoteBinding binding;

    public enum PromoteType implements Serializable {
        COMING_SOON,
        ALTERNATIVE_REVIEW,
        FINISH_REVIEW,
        POST_UPGRADE,
        CONCESSION_REVIEW
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPromoteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without extras or the key there is nothing to show, so the screen closes right after
        // being created.
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey(PROMOTE_TYPE)) {
            Logger.e("Failed to promote!");

            finish();

            return;
        }

        PromoteType type;
        // A key that is present but holds null also closes the screen, this time without logging.
        if ((type = (PromoteType) getIntent().getExtras().getSerializable(PROMOTE_TYPE)) == null) {
            finish();

            return;
        }

        Logger.i("Promote activity prompted. Type: %s", type);

        switch (type) {
            case COMING_SOON ->
                    placeFragment(new ComingSoonFragment(), navigation(), false, false);
            case ALTERNATIVE_REVIEW ->
                    placeFragment(new AlternativeReviewFragment(), navigation(), false, false);
            // These two types share one fragment, which receives the type to tell them apart.
            case POST_UPGRADE, FINISH_REVIEW ->
                    placeFragment(PromoteFragment.instance(type), navigation(), false, false);
            case CONCESSION_REVIEW ->
                    placeFragment(new ConcessionReviewFragment(), navigation(), false, false);
        }

        // A back press always finishes the whole activity rather than stepping back through
        // fragments.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    @Override
    protected int mainPlane() {
        return R.id.promote_plane;
    }

    @Override
    protected int navigation() {
        return R.id.promote_navigation;
    }

    @Override
    protected String name() {
        return PromoteActivity.class.getCanonicalName();
    }

    public static void start(Context context, PromoteType type) {
        Intent intent = new Intent(context, PromoteActivity.class);
        // The enum is stored as a Serializable extra, which onCreate casts back to PromoteType.
        intent.putExtra(PROMOTE_TYPE, type);

        context.startActivity(intent);
    }

}
