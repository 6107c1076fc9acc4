/*
 * Shows one promotional screen chosen by a PromoteType extra. start() packs the type into the
 * intent. onCreate places PromoteFragment for FROM_FINISH_VIEW and UPGRADE, or ComingSoonFragment
 * for COMING_SOON, into the navigation container, and finishes at once if the extra is absent.
 */
package com.melraren.peace.meditations.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.fragments.more.ComingSoonFragment;
import com.melraren.peace.meditations.fragments.more.PromoteFragment;
import com.melraren.peace.meditations.utils.Logger;

import java.io.Serializable;

public class PromoteActivity extends BaseActivity {

    public static final String PROMOTE_TYPE = "promote.key";

    public enum PromoteType implements Serializable {
        FROM_FINISH_VIEW, UPGRADE, COMING_SOON
    }

    public static void start(@NonNull Context context, @NonNull PromoteType type) {
        Intent intent = new Intent(context, PromoteActivity.class);
        intent.putExtra(PROMOTE_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        Bundle b = getIntent().getExtras();
        // Without the type the activity closes instead of showing an empty container.
        if (b == null || !b.containsKey(PROMOTE_TYPE)) {
            Logger.e("Failed to promote!");
            finish();
            return;
        }
        // The extra was written with putExtra(String, Serializable) in start(), so it is read back
        // as a Serializable.
        PromoteType type = (PromoteType) getIntent().getExtras().getSerializable(PROMOTE_TYPE);
        switch (type) {
            case FROM_FINISH_VIEW:
            case UPGRADE: {
                Fragment promote = PromoteFragment.instance(type);
                placeFragment(promote, navigation(), false, false);
                return;
            }
            case COMING_SOON: {
                Fragment comingSoon = new ComingSoonFragment();
                placeFragment(comingSoon, navigation(), false, false);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the whole activity instead of going through the default back
        // handling.
        finish();
    }

    @Override
    int mainPlane() {
        return R.id.promote_plane;
    }

    @Override
    int navigation() {
        return R.id.promote_navigation;
    }
}
