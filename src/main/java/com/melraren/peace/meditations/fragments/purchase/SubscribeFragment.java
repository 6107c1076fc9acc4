/*
 * Shows a subscription offer made up of feature lines from a string array, two buttons labelled
 * with prices passed through instance, and two highlighted links. No click starts a purchase
 * directly. Each click posts a PurchaseBus event on the default EventBus: MAKE_PURCHASE with a
 * one-element PurchaseType array, or OPEN_PURCHASES, or OPEN_WHATS_FREE, for whichever subscriber
 * is registered.
 */
package com.melraren.peace.meditations.fragments.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.model.event.PurchaseBus;
import com.melraren.peace.meditations.purchase.PurchaseType;
import com.melraren.peace.meditations.utils.UIUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SubscribeFragment extends BaseFragment {
    /**
     * The prices are ready-made strings that are placed into the button labels without change. The
     * second price is stored under "price.6.month.key".
     */
    public static SubscribeFragment instance(String monthPrice, String year6Price) {
        SubscribeFragment fragment = new SubscribeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("price.month.key", monthPrice);
        bundle.putString("price.6.month.key", year6Price);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subsribe, container, false);

        LinearLayout layout = view.findViewById(R.id.subscribe_list);
        populate(layout);

        Button monthBt = view.findViewById(R.id.subscribe_month);
        Button year6Bt = view.findViewById(R.id.subscribe_year);

        // Each price fills the placeholder in its own format string: subscription_month for the
        // first button and subscription_6_month for the second.
        monthBt.setText(String.format(Locale.getDefault(), getString(R.string.subscription_month),
                getArguments().getString("price.month.key")));
        year6Bt.setText(String.format(Locale.getDefault(), getString(R.string.subscription_6_month),
                getArguments().getString("price.6.month.key")));

        // The class does not declare OnClickListener itself, so this compiles only because
        // BaseFragment supplies that type. onClick below calls super first.
        monthBt.setOnClickListener(this);
        year6Bt.setOnClickListener(this);

        View otherOptions = view.findViewById(R.id.subscribe_other);
        View whatsDifferentView = view.findViewById(R.id.subscribe_whats_free);

        int highlight = ContextCompat.getColor(getContext(), R.color.yellow);
        otherOptions.setBackground(UIUtils.roundRect(highlight, 5, 0));
        // Both links share the same yellow rounded background.
        whatsDifferentView.setBackground(UIUtils.roundRect(highlight, 5, 0));

        otherOptions.setOnClickListener(this);
        whatsDifferentView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.subscribe_month:
                // The month button requests MONTH_SUB_2 and the other button requests
                // MONTH_6_SUB_3.
                EventBus.getDefault().post(new PurchaseBus<>(PurchaseBus.Call.MAKE_PURCHASE,
                        new PurchaseType[] {PurchaseType.MONTH_SUB_2}));
                break;
            case R.id.subscribe_year:
                EventBus.getDefault().post(new PurchaseBus<>(PurchaseBus.Call.MAKE_PURCHASE,
                        new PurchaseType[] {PurchaseType.MONTH_6_SUB_3}));
                break;

            case R.id.subscribe_other:
                EventBus.getDefault().post(new PurchaseBus<>(PurchaseBus.Call.OPEN_PURCHASES));
                break;
            case R.id.subscribe_whats_free:
                EventBus.getDefault().post(new PurchaseBus<>(PurchaseBus.Call.OPEN_WHATS_FREE));
                break;
        }
    }

    /**
     * Adds one TextView per array entry, in array order. The inflate call passes the parent with
     * attachToRoot false, so the parent's layout params apply, and addView attaches the view
     * afterwards. The cast requires item_subscribe's root to be a TextView.
     */
    private void populate(LinearLayout layout) {
        String[] items = getResources().getStringArray(R.array.subscribe);
        for (String s : items) {
            TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_subscribe, layout, false);
            itemView.setText(s);
            layout.addView(itemView);
        }
    }

}
