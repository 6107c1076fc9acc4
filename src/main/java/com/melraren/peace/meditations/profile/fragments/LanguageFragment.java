/*
 * Shows the app's language choices as a vertical list and asks before switching to a new language.
 * The list comes from LocaleApi.buildLocaleList() and goes into a LanguageAdapter. The fragment is
 * subscribed to the default EventBus from onCreate to onDestroy. A LANGUAGE_CHANGE LanguageEvent
 * with a LanguagePack opens a confirm dialog. Confirming saves the pack's locale through the same
 * LocaleApi and then posts a HomeEvent RESTART.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.profile.adapter.LanguageAdapter;
import com.melraren.peace.meditations.profile.entities.LanguageEvent;
import com.melraren.peace.meditations.profile.entities.LanguagePack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanguageFragment extends BaseFragment {

    /**
     * Set in onCreate. onCreateView and the dialog callback both use it, so the view must not be
     * built before onCreate runs.
     */
    private LocaleApi localeApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.localeApi = AppServices.get(LocaleApi.class);
        // Registration lasts the whole fragment lifetime, not just the view's, so events can
        // arrive while no view exists. onEvent guards against that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. Without it the default bus keeps a reference to the
        // destroyed fragment and still delivers events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.LANGUAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_language, container, false);
        configBar(root, R.string.language);
        showBackBtn(root, BackAction.BACK);

        RecyclerView languageRecycle = root.findViewById(R.id.language_recycle);
        languageRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        languageRecycle.addItemDecoration(new DividerItemDecoration(requireContext(),
                DividerItemDecoration.VERTICAL));

        // The locale list is built once, when the view is created. It is not refreshed while the
        // view lives.
        LanguageAdapter adapter = new LanguageAdapter(localeApi.buildLocaleList());
        languageRecycle.setAdapter(adapter);

        return root;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageEvent<?> event) {
        // Events posted while the fragment is detached are dropped. getString and requireContext
        // below would throw without an attached host.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (event.getCall() == LanguageEvent.Call.LANGUAGE_CHANGE) {
            // The cast assumes every LANGUAGE_CHANGE event carries a LanguagePack. Any other value
            // type throws ClassCastException here.
            LanguagePack pack = (LanguagePack) event.getValue();
            FragmentActivity activity = getActivity();

            // The dialog helper lives on BaseActivity. Under any other host activity the event is
            // ignored silently.
            if (activity instanceof BaseActivity) {
                int color =
                        ContextCompat.getColor(requireContext(), R.color.accent);

                ((BaseActivity) activity)
                        .showConfirmDialog(getString(R.string.restart_app),
                                           getString(R.string.restart_app_description),
                                           getString(R.string.lang_restart_in),
                                           getString(R.string.cancel_str),
                                           color, color,
                                           () -> {
                                               // Runs only when the confirm button is tapped. The
                                               // locale is saved first and the restart is requested
                                               // after it. Cancelling saves nothing.
                                               localeApi.persistLocale(pack.getLocale());
                                               EventBus.getDefault().post(
                                                       new HomeEvent<>(HomeEvent.Call.RESTART));
                                           }, null);
            }
        }
    }
}
