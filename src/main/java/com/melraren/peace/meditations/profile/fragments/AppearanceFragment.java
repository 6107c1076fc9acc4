/*
 * Three switches work like a radio group for the app's light, dark or follow-the-device
 * appearance, which is kept in ConfigApi. updateState redraws all three from the stored value with
 * their listeners detached, then attaches them again. A listener stores its appearance when its
 * switch is turned on and then redraws. Turning off the active switch forces it back on, so one
 * switch always stays checked.
 */
package com.melraren.peace.meditations.profile.fragments;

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
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;

public class AppearanceFragment extends BaseFragment implements View.OnClickListener {

    ConfigApi configApi;

    SwitchCompat alwaysLight;
    SwitchCompat alwaysDark;
    SwitchCompat deviceOs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so configApi is ready when updateState first reads
        // it.
        configApi = AppServices.get(ConfigApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_appearance, container, false);

        configBar(rootView, R.string.dark_light_appearance);
        showBackBtn(rootView, BackAction.BACK);

        alwaysLight = rootView.findViewById(R.id.appearance_light);
        alwaysDark = rootView.findViewById(R.id.appearance_dark);
        deviceOs = rootView.findViewById(R.id.appearance_device);

        updateState();

        return rootView;
    }

    private void updateState() {
        // Detaching first stops the setChecked calls below from firing the listeners. Otherwise
        // they would recurse into setAppearance and updateState, and the switches being unchecked
        // would bounce back on.
        alwaysLight.setOnCheckedChangeListener(null);
        alwaysDark.setOnCheckedChangeListener(null);
        deviceOs.setOnCheckedChangeListener(null);

        Appearance appearance = configApi.getAppearance();

        alwaysLight.setChecked(appearance == Appearance.LIGHT);
        alwaysDark.setChecked(appearance == Appearance.DARK);
        deviceOs.setChecked(appearance == Appearance.DEVICE_OS);

        // Called on every redraw, including the first one from onCreateView, after the switches
        // show the stored value.
        configApi.toggleMode();

        alwaysLight.setOnCheckedChangeListener(lightListener);
        alwaysDark.setOnCheckedChangeListener(darkListener);
        deviceOs.setOnCheckedChangeListener(osListener);
    }

    /**
     * The lambda reads configApi when it runs, not when the field is initialised, so it is set by
     * the time a user taps.
     */
    private final CompoundButton.OnCheckedChangeListener lightListener =
            (compoundButton, checked) -> {
                // Forcing the switch back on fires this listener again with checked true. That
                // stores LIGHT again and redraws.
                if (!checked) {
                    compoundButton.setChecked(true);
                    return;
                }

                configApi.setAppearance(Appearance.LIGHT);
                updateState();
            };

    private final CompoundButton.OnCheckedChangeListener darkListener =
            (compoundButton, checked) -> {
                // Same guard as the light switch: the dark switch can't be turned off directly,
                // only by choosing another option.
                if (!checked) {
                    compoundButton.setChecked(true);
                    return;
                }

                configApi.setAppearance(Appearance.DARK);
                updateState();
            };

    private final CompoundButton.OnCheckedChangeListener osListener =
            (compoundButton, checked) -> {
                // Same guard for the device option: re-checking stores DEVICE_OS again and
                // redraws.
                if (!checked) {
                    compoundButton.setChecked(true);
                    return;
                }

                // After storing, updateState unchecks the other two switches while their listeners
                // are detached.
                configApi.setAppearance(Appearance.DEVICE_OS);
                updateState();
            };

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.DARK_LIGHT);
    }

}
