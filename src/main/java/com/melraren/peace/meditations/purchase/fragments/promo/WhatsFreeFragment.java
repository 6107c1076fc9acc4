/*
 * Shows a screen describing what is free, and its main button changes with how the screen was
 * opened. When it is launched through fromFreeNotice, its arguments mark it as a free notice and
 * pick a continue or an upgrade label, and the button then closes the screen through onHome. When
 * it is opened without those arguments, the button reads leave a review and opens a review link in
 * the browser. A link inside the body text posts an OPEN_CONCESSION purchase event on the default
 * EventBus and then goes back.
 */
package com.melraren.peace.meditations.purchase.fragments.promo;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.home.dialog.PresentDialog;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class WhatsFreeFragment extends BaseFragment {
    private static final String PURCHASE_WHAT_FREE_STATE = "what.free.state";
    private static final String PURCHASE_WHAT_FREE_CONTINUE = "what.free.continue";

    private EventApi eventApi;
    private LocaleApi localeApi;

    /**
     * Both flags are stored as fragment arguments, so they are restored when the system recreates
     * the fragment. The state flag is always true here, and that flag is what moves the button
     * from review mode into notice mode.
     */
    public static WhatsFreeFragment fromFreeNotice(boolean instant) {
        WhatsFreeFragment purchaseFreeFragment = new WhatsFreeFragment();
        Bundle args = new Bundle();
        args.putBoolean(PURCHASE_WHAT_FREE_STATE, true);
        args.putBoolean(PURCHASE_WHAT_FREE_CONTINUE, instant);
        purchaseFreeFragment.setArguments(args);

        return purchaseFreeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localeApi = AppServices.get(LocaleApi.class);
        eventApi = AppServices.get(EventApi.class);
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, not once per fragment instance. The service it uses
        // was fetched in onCreate, which the lifecycle calls before this.
        eventApi.logWhatFreeEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_whats_free, container, false);
        configBar(root, R.string.other_upgrade_whats_free);
        showBackBtn(root, BackAction.BACK);

        final Bundle args = getArguments();
        // Missing arguments count as false for both flags, which gives review mode with the leave
        // a review label.
        boolean freeNotice = args != null && args.getBoolean(PURCHASE_WHAT_FREE_STATE);
        boolean instant = args != null && args.getBoolean(PURCHASE_WHAT_FREE_CONTINUE);

        TextView theContent = (TextView) root.findViewById(R.id.whats_free_content);
        String contentText = getString(R.string.whats_free_text);
        // Raw newlines are replaced with <br> because HTML rendering collapses them. The converted
        // text is then placed into the apply_here format string.
        String theHtmlText = getString(
                R.string.apply_here,
                contentText.replaceAll("\n", "<br>")
        );

        setTextViewHTML(theContent, theHtmlText, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_CONCESSION));
                onBaseBackPressed();
            }
        });

        Button actionBtn = (Button) root.findViewById(R.id.whats_free_action);
        // Free notice with instant gives continue, free notice without instant gives upgrade, and
        // anything else gives leave a review.
        actionBtn.setText(
                freeNotice ? (instant ? R.string._continue : R.string.upgrade) : R.string.leave_a_review
        );
        actionBtn.setOnClickListener(v -> {
            if (freeNotice) onHome();
            else AppUtils.followToBrowser(getContext(), AppUtils.buildAlternativeReview(localeApi.getLocale()));
        });

        return root;
    }

    @Override
    protected void onHome() {
        // Dismisses the parent PresentDialog as a whole when the fragment is hosted in one. In any
        // other host it falls back to the base back action.
        if (getParentFragment() instanceof PresentDialog) {
            ((PresentDialog) getParentFragment()).dismiss();
        } else onBaseBackPressed();
    }
}
