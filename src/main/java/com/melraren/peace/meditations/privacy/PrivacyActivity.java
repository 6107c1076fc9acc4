/*
 * Hosts the privacy flow in one navigation container. It opens on the welcome fragment, and
 * openSettings places the settings fragment into that same container.
 */
package com.melraren.peace.meditations.privacy;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);

        placeFragment(new PrivacyWelcomeFragment(), navigation(), true, true, false);

        // The callback is always enabled, so every system back press is consumed here. It pops the
        // back stack only while the settings fragment is current, and does nothing on any other
        // screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment fragment = fetchCurrent(navigation());

                if (fragment instanceof PrivacySettingsFragment) {
                    handlePopBackStack();
                }
            }
        });

    }

    @Override
    protected String name() {
        return null;
    }

    @Override
    protected int mainPlane() {
        return R.id.privacy_main;
    }

    @Override
    protected int navigation() {
        return R.id.privacy_navigation;
    }

    public void openSettings() {
        placeFragment(new PrivacySettingsFragment(), navigation(), true, true, false);
    }

}
