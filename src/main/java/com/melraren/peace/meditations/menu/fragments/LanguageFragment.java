/*
 * Lists the available languages and, when one is picked, asks to restart the app before saving it.
 * onCreate takes the locale service and registers on the default EventBus until onDestroy, so the
 * fragment reacts to MenuEvent posts rather than direct callbacks. onCreateView fills a vertical
 * list from the locale service's locale list. On a LANGUAGE_CHANGE event a confirm dialog appears,
 * and only confirming saves the chosen locale and posts a RESTART HomeEvent.
 */
package com.melraren.peace.meditations.menu.fragments;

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
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.menu.MenuEvent;
import com.melraren.peace.meditations.menu.adapter.LanguageAdapter;
import com.melraren.peace.meditations.menu.entities.LanguagePack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanguageFragment extends BaseFragment {

   private LocaleApi localeApi;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.localeApi = AppServices.get(LocaleApi.class);
      // Registering in onCreate keeps the subscription alive across view teardown; it must stay
      // paired with the unregister in onDestroy, or the bus keeps a reference to the finished
      // fragment.
      EventBus.getDefault().register(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_language, container, false);
      configBar(view, R.string.language);
      showBackBtn(view, BackAction.BACK);

      RecyclerView recyclerView = view.findViewById(R.id.language_recycle);
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
      recyclerView.setAdapter(new LanguageAdapter(this.localeApi.buildLocaleList()));

      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   /**
    * Runs on the main thread because it touches the activity and shows a dialog.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(MenuEvent<?> event) {
      // Events can arrive while the fragment is detached; without these checks, requireContext and
      // getString would throw.
      if (isAdded() && getActivity() != null && event.getCall() == MenuEvent.Call.LANGUAGE_CHANGE) {
         // The cast relies on a LANGUAGE_CHANGE event carrying a LanguagePack; any other value
         // throws ClassCastException.
         LanguagePack value = (LanguagePack) event.getValue();

         FragmentActivity activity = getActivity();
         if (activity instanceof BaseActivity) {
            int accent = ContextCompat.getColor(requireContext(), R.color.accent);
            // Switching the locale needs an app restart, so ask first.
            ((BaseActivity) activity).showConfirmDialog(
                    getString(R.string.restart_app),
                    getString(R.string.restart_app_description),
                    getString(R.string.lang_restart_in),
                    getString(R.string.cancel_str),
                    accent,
                    accent,
                    () -> {
                       // Saving comes first, so the locale is stored before the RESTART request is
                       // posted; the cancel action is null, leaving the current locale in place.
                       this.localeApi.persistLocale(value.getLocale());
                       EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.RESTART));
                    },
                    null
            );
         }
      }
   }
}
