/*
 * Settings screen whose three switches form a choice of exactly one appearance: light, dark or
 * device. The Appearance stored in ConfigApi decides what is shown. Each listener saves its choice
 * and then calls updateState. updateState reads the stored value back into all three switches,
 * with the listeners detached while it does so, and then calls toggleMode. onCreate must run
 * before onCreateView, because updateState uses configApi.
 */
package com.melraren.peace.meditations.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.config.model.Appearance;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;

public class AppearanceFragment extends BaseFragment implements View.OnClickListener {
    ConfigApi configApi;
    SwitchCompat alwaysLight;
    SwitchCompat alwaysDark;
    SwitchCompat deviceOs;

    /**
     * Runs when the view is built and after each choice the user makes, which turns off the two
     * switches that were not chosen.
     */
    private void updateState() {
        // Detach listeners so the programmatic state changes below don't fire them
        alwaysLight.setOnCheckedChangeListener(null);
        alwaysDark.setOnCheckedChangeListener(null);
        deviceOs.setOnCheckedChangeListener(null);

        Appearance appearance = configApi.getAppearance();
        alwaysLight.setChecked(appearance == Appearance.LIGHT);
        alwaysDark.setChecked(appearance == Appearance.DARK);
        deviceOs.setChecked(appearance == Appearance.DEVICE_OS);

        // Also runs on the first refresh at view creation, not only after the user changes the
        // choice.
        configApi.toggleMode();

        alwaysLight.setOnCheckedChangeListener(lightListener);
        alwaysDark.setOnCheckedChangeListener(darkListener);
        deviceOs.setOnCheckedChangeListener(osListener);
    }

    private final CompoundButton.OnCheckedChangeListener lightListener = (view, checked) -> {
        // Unchecking the active switch is undone by checking it again, so the user cannot leave
        // all three switches off. Checking it again fires this listener with checked true, which
        // saves LIGHT again and refreshes.
        if (!checked) {
            view.setChecked(true);
            return;
        }

        configApi.setAppearance(Appearance.LIGHT);
        updateState();
    };

    private final CompoundButton.OnCheckedChangeListener darkListener = (view, checked) -> {
        if (!checked) {
            view.setChecked(true);
            return;
        }

        configApi.setAppearance(Appearance.DARK);
        updateState();
    };

    private final CompoundButton.OnCheckedChangeListener osListener = (view, checked) -> {
        if (!checked) {
            view.setChecked(true);
            return;
        }

        configApi.setAppearance(Appearance.DEVICE_OS);
        updateState();
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configApi = AppServices.get(ConfigApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_appearance, container, false);
        configBar(content, R.string.dark_light_appearance);
        showBackBtn(content, BackAction.BACK);

        alwaysLight = content.findViewById(R.id.appearance_light);
        alwaysDark = content.findViewById(R.id.appearance_dark);
        deviceOs = content.findViewById(R.id.appearance_device);

        // Needs the three switches found above, because updateState dereferences them.
        updateState();
        return content;
    }
}
