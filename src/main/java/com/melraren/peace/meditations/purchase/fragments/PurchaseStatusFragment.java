/*
 * Shows the user's current plan screen from a PurchaseStatusData passed in the fragment arguments.
 * onCreate fetches the services and unpacks that data. onCreateView binds the views, wires the
 * buttons and clickable spans, then calls populateViews to show only the views that fit the data's
 * view state. Every action posts a PurchaseEvent on the default EventBus, so a subscriber
 * elsewhere carries it out. The onPause/onResume pair asks the hosting PurchaseActivity to
 * re-query purchases when the user comes back to the page.
 */
package com.melraren.peace.meditations.purchase.fragments;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.purchase.PurchaseActivity;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.purchase.model.PurchaseStatusData;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.model.PurchaseViewState;
import com.melraren.peace.meditations.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PurchaseStatusFragment extends Hilt_PurchaseStatusFragment {

    /**
     * Read from the arguments in onCreate and used without null checks in onCreateView and
     * populateViews, so the fragment has to be built through instance().
     */
    private PurchaseStatusData purchaseStateData;

    private EventApi eventApi;
    private AccountApi accountApi;
    private ConfigApi configApi;

    private TextView statusPlan;
    private TextView endDate;
    private View endExpiresView;
    private TextView cancelPlan;
    private TextView statusDescription;
    private TextView statusImportant;
    private Button renewBtn;
    private Button otherBtn;
    /**
     * Set by onPause and cleared by the next onResume, so each return to the page triggers exactly
     * one purchase query.
     */
    private boolean pageHasBeenLeft = false;

    /**
     * The bundle key must match the one read in onCreate, or purchaseStateData stays null.
     */
    public static PurchaseStatusFragment instance(PurchaseStatusData purchaseState) {
        PurchaseStatusFragment fragment = new PurchaseStatusFragment();
        Bundle args = new Bundle();
        args.putParcelable("purchase.status.state.key", purchaseState);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onPause() {
        super.onPause();
        pageHasBeenLeft = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after creation the flag is still false, so no query runs on the
        // initial display; only a resume that follows a pause queries.
        if (pageHasBeenLeft) {
            //query purchases

            pageHasBeenLeft = false;
            // The isAdded and instanceof checks make the cast safe when the fragment is hosted by
            // another activity or is detached.
            if (isAdded() && getActivity() instanceof PurchaseActivity) {
                PurchaseActivity activity = (PurchaseActivity)requireActivity();
                activity.queryPurchaseData(null);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventApi = AppServices.get(EventApi.class);
        accountApi = AppServices.get(AccountApi.class);
        configApi = AppServices.get(ConfigApi.class);

        // getArguments() is non-null here only when the fragment came from instance().
        purchaseStateData = getArguments().getParcelable("purchase.status.state.key");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.fragment_purchase_status, container, false);
        configBar(view, R.string.premium);
        showBackBtn(view, BackAction.BACK);

        this.statusPlan = view.findViewById(R.id.purchase_status_plan);
        this.endExpiresView = view.findViewById(R.id.purchase_end_view);
        this.endDate = view.findViewById(R.id.purchase_end_date);
        this.cancelPlan = view.findViewById(R.id.purchase_cancel);
        this.statusDescription = view.findViewById(R.id.purchase_description);
        this.statusImportant = view.findViewById(R.id.purchase_important);

        {
            // An active offer selects the concession wording; otherwise the regular subscription
            // wording is used.
            int importantStringResource = purchaseStateData.isActiveOffer() ?
                    R.string.concession_important :
                    R.string.subscribe_important;

            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Tapping the linked part of the notice starts a support email, built with the
                    // account and config services.
                    AppUtils.sendSupportEmail(getContext(), accountApi, configApi);
                }
            };
            String string = getString(importantStringResource);
            // Newlines become <br> so line breaks survive the HTML rendering, where a bare newline
            // counts only as whitespace.
            string = string.replace("\n","<br>");
            setTextViewHTML(statusImportant, string, clickSpan);
        }

        this.renewBtn = view.findViewById(R.id.purchase_renew_btn);
        // In the FREE state populateViews later overwrites this title and the click listener.
        this.renewBtn.setText(purchaseStateData.getRenewTitle(getContext()));
        this.renewBtn.setOnClickListener(__ -> {
            // The fragment only posts the request; it sends a one-element array holding the type
            // of the currently active product.
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE,
                    new PurchaseType[]{PurchaseType.with(purchaseStateData.getActiveProduct())}));
        });

        this.otherBtn = view.findViewById(R.id.purchase_other_btn);
        this.otherBtn.setOnClickListener(__ -> {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.OPEN_INDIVIDUAL_PACKS));
        });

        {
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The span both asks a subscriber to open subscription management and logs a
                    // cancel-subscription analytics event.
                    EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.MANAGE_SUBSCRIPTIONS));
                    eventApi.logCancelSubscriptionEvent();
                }
            };
            setTextViewHTML(this.cancelPlan, getString(R.string.plan_cancel), clickSpan);
        }

        // Runs last because it reads every view field assigned above.
        populateViews();

        return view;
    }

    private void populateViews() {
        {
            // Every optional view starts hidden, so each case below only turns on what its state
            // needs; anything a case leaves alone stays hidden.
            this.cancelPlan.setVisibility(View.GONE);
            this.endExpiresView.setVisibility(View.GONE);
            this.renewBtn.setVisibility(View.GONE);
            this.otherBtn.setVisibility(View.GONE);
            this.statusImportant.setVisibility(View.GONE);
        }

        PurchaseViewState viewState = purchaseStateData.getViewState();

        // This renewal-date text is the default. UPFRONT replaces it with an expiry wording; it is
        // visible only in cases that show endExpiresView.
        this.endDate.setText(getString(R.string.renewal_date_format, purchaseStateData.getEndDate(getContext())));

        boolean concessionApplied = purchaseStateData.isActiveOffer();
        // A view state with no case here leaves the optional views hidden and the plan label
        // unset.
        switch (viewState) {
            case FREE: {
                this.statusPlan.setText(getString(R.string.plan_format, getString(R.string.free)));
                // The free description fills the free_important format with 30 and 30, then adds
                // the support text after a blank line.
                this.statusDescription.setText(String.format("%s\n\n%s",
                        getString(R.string.free_important, 30, 30),
                        getString(R.string.concession_free_support)));
                // FREE reuses the renew button as a store-review button. The new listener replaces
                // the MAKE_PURCHASE one, so no purchase event is posted from this state.
                this.renewBtn.setVisibility(View.VISIBLE);
                this.renewBtn.setText(R.string.leave_a_5_stars_review);
                // getDimensionPixelSize returns pixels, hence the COMPLEX_UNIT_PX unit.
                this.renewBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.medium_ts));
                this.renewBtn.setOnClickListener(v -> {
                    AppUtils.openOnStore(requireActivity());
                });
                break;
            }
            case PREMIUM: {
                this.statusPlan.setText(getString(R.string.plan_format, getString(R.string.full_upgrade_plan)));
                this.statusDescription.setText(R.string.purchase_full_premium);
                break;
            }
            case UPFRONT: {
                // The number of upfront years comes from the PurchaseType of the active product.
                PurchaseType type = PurchaseType.with(purchaseStateData.getActiveProduct());
                this.statusPlan.setText(getString(R.string.plan_format, getString(R.string.upfront_years, type.getUpfrontYears())));

                this.endExpiresView.setVisibility(View.VISIBLE);
                this.endDate.setText(getString(R.string.upfront_expires, purchaseStateData.getEndDate(getContext())));
                this.statusDescription.setText(R.string.upfront_plan_info);
                break;
            }
            case SUBSCRIBE_MONTH: {
                this.statusPlan.setText(getString(R.string.plan_format, getString(R.string.monthly_subscription)));

                this.endExpiresView.setVisibility(View.VISIBLE);
                this.cancelPlan.setVisibility(View.VISIBLE);

                String base = getString(R.string.subscribe_current_plan,
                        getString(R.string.subscribe_current_month));
                if (concessionApplied) {
                    String concessionString = getString(R.string.concession_rate);
                    // Every period becomes a space before the concession text is appended. For
                    // example, "Current plan: monthly." becomes "Current plan: monthly " plus the
                    // concession text.
                    base = base.replace(".", " ").concat(concessionString);
                }

                // The price info always follows after a single space, whether or not the
                // concession text was added.
                base = base.concat(" ").concat(getString(R.string.subscribe_month_price_info));

                this.statusDescription.setText(base);
                // The important notice, with its support-email link, is shown only for the monthly
                // and six-month subscription states.
                this.statusImportant.setVisibility(View.VISIBLE);
                break;
            }
            case SUBSCRIBE_SIX_MONTH: {
                this.statusPlan.setText(getString(R.string.plan_format, getString(R.string.six_month_subscription)));

                this.cancelPlan.setVisibility(View.VISIBLE);
                this.endExpiresView.setVisibility(View.VISIBLE);

                String base = getString(R.string.subscribe_current_plan,
                        getString(R.string.subscribe_current_6_month));
                if (concessionApplied) {
                    String concessionString = getString(R.string.concession_rate);
                    base = base.replace(".", " ").concat(concessionString);
                }

                base = base.concat(" ").concat(getString(R.string.subscribe_6_month_price_info));

                this.statusDescription.setText(base);
                this.statusImportant.setVisibility(View.VISIBLE);
                break;
            }
            case CANCELLED: {
                this.statusPlan.setText(getString(R.string.plan_format, getString(R.string.cancelled_subscription)));
                this.statusDescription.setText(getString(R.string.subscribe_cancelled_info, purchaseStateData.getEndDate(getContext())));

                // With an active offer, a cancelled plan offers no renew button; the button for
                // other packs is always shown.
                if (!concessionApplied) {
                    this.renewBtn.setVisibility(View.VISIBLE);
                }
                this.otherBtn.setVisibility(View.VISIBLE);
                break;

            }
            case SUBSCRIBE_TRIAL: {
                this.statusPlan.setText(getString(R.string.plan_format, getString(R.string.free_trial_subscription)));
                this.statusDescription.setText(getString(R.string.subscribe_free_trial_info, purchaseStateData.getEndDate(getContext())));

                // The trial shows the end date and the cancel link but no important notice.
                this.endExpiresView.setVisibility(View.VISIBLE);
                this.cancelPlan.setVisibility(View.VISIBLE);

                break;
            }
        }
    }
}
