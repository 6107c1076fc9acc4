/*
 * Keeps the app's purchase state in memory and answers every premium, price and paywall question
 * from it. Purchases from Play (isBillingLocal) and from the verification server share one set.
 * Play's list replaces only the former, while sign-out and replaceVerified replace only the
 * latter. getActive ranks the held purchases to pick one, and getState and isPremium combine it
 * with web access, research and the concession unlock. Writes to the set are synchronized, and
 * readers iterate a copy taken by held(). Per-product purchase counts live in preferences, and a
 * counter of running validations holds back the paywall check.
 */
package com.melraren.peace.meditations.api.purchase;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.pref.PrefConstants;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.renewal.BillingPeriod;
import com.melraren.peace.meditations.api.purchase.renewal.Iso8601Duration;
import com.melraren.peace.meditations.api.purchase.renewal.SubscriptionPlan;
import com.melraren.peace.meditations.api.purchase.renewal.SubscriptionTrial;
import com.melraren.peace.meditations.api.research.ResearchApi;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.room.entity.PurchaseSync;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.adapter.PurchaseIndividualAdapter;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseIndividualItem;
import com.melraren.peace.meditations.purchase.model.PurchaseCountType;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseStatusData;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.model.PurchaseViewState;
import com.melraren.peace.meditations.purchase.service.model.SyncResponse;
import com.melraren.peace.meditations.purchase.service.request.InAppRequestManager;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Constants;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * Holds the purchases reported by Play and by the verification server, the product details and
 * the individual pack catalogue in memory, and keeps purchase counts and choices in preferences.
 * Premium comes only from a purchase (a subscription, the full unlock or a valid upfront), web
 * access, research or a concession free unlock.
 */
public class PurchaseApiImpl implements PurchaseApi {

    /**
     * A format pattern taking the count type and the product id, like AUDIO_CLEAN_PASS_KEY.
     */
    private static final String PURCHASE_COUNT_KEY = "uk.co.serenity.guided.meditation.purchase.count.key:%s:%s";
    /**
     * The free trial is offered for 48 hours from the first open (172,800,000 ms).
     */
    private static final long FREE_TRIAL_OFFER_PERIOD = 48 * 60 * 60 * 1000L;
    private static final String SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions";

    private final PreferenceApi preferenceApi;
    private final ConcessionApi concessionApi;
    private final LocaleApi localeApi;
    private final ResearchApi researchApi;
    private final ConfigApi configApi;
    /**
     * Read on every hasWebAccess call, so the current user's id is used.
     */
    private final Supplier<String> uid;
    /**
     * Shares the same preferences; cleanup clears it on sign-out.
     */
    private final WebAccess webAccess;

    /**
     * Equality is by token, so a model added again replaces the one held.
     */
    private final Set<PurchaseModel> purchases = new LinkedHashSet<>();
    /**
     * Keyed by product id; patchDetails adds or overwrites entries and nothing removes them.
     */
    private final Map<String, ProductDetails> details = new ConcurrentHashMap<>();
    /**
     * Swapped as a whole list; readers get a copy from getPurchaseItems.
     */
    private volatile List<PurchaseIndividualItem> items = Collections.emptyList();
    /**
     * Incremented by beginValidation and decremented by endValidation; shouldCheckPaywall needs it
     * at zero.
     */
    private final AtomicInteger validations = new AtomicInteger(0);

    public PurchaseApiImpl(PreferenceApi preferenceApi,
                           ConcessionApi concessionApi,
                           LocaleApi localeApi,
                           ResearchApi researchApi,
                           ConfigApi configApi,
                           Supplier<String> uid) {
        this.preferenceApi = preferenceApi;
        this.concessionApi = concessionApi;
        this.localeApi = localeApi;
        this.researchApi = researchApi;
        this.configApi = configApi;
        this.uid = uid;
        this.webAccess = new WebAccess(preferenceApi);
    }

    @Override
    public void patchIndividualPacks(List<Master> individualFiles) {
        // One header per master and one item per pack that the catalogue sells. The status colour
        // must parse, or this throws and the caller reports the failure.
        List<PurchaseIndividualItem> patched = new ArrayList<>();
        for (Master master : individualFiles) {
            // Parsed once per master and shared by its header and all its packs.
            int color = UiUtils.parseColor(master.getStatusColor());
            add(patched, PurchaseType.with(master.getPurchase()), master.getStatusColorCode(), color,
                    master.getMasterTotalSessions(), master.getName(), null, PurchaseIndividualAdapter.TYPE_HEADER);
            // A pack is kept even when its master's header was dropped for having no purchase
            // type.
            for (Pack pack : master.getPacks()) {
                add(patched, PurchaseType.with(pack.getPurchase()), master.getStatusColorCode(), color,
                        pack.getSessions().size(), pack.getTitle(), pack.getDescription(), PurchaseIndividualAdapter.TYPE_PACK);
            }
        }
        // Assigned only after the whole list is built, so a colour that fails to parse leaves the
        // previous list in place.
        items = patched;
        // Prices come from the details held right now, and patchPrice fills them again later.
        patchPrice();
    }

    private static void add(List<PurchaseIndividualItem> items, PurchaseType type, String colorCode, int color,
                            int sessions, String title, String description, int viewType) {
        // Entries whose purchase type is none are not sold and are left out.
        if (!type.isNone()) {
            items.add(new PurchaseIndividualItem(type, colorCode, color, sessions, title, description, viewType));
        }
    }

    @Override
    public boolean hasFreeTrial(String alias) {
        ProductDetails detail = getDetail(alias);
        List<ProductDetails.SubscriptionOfferDetails> offers = detail == null ? null : detail.getSubscriptionOfferDetails();
        // Only the first offer is checked; with no details or no offers the answer is false.
        return offers != null && !offers.isEmpty() && !PurchaseUtils.freeTrial(offers.get(0)).isZero();
    }

    @Override
    public boolean hasPurchaseTaken(String alias) {
        // Stored counts are checked first, for example 0 local plus 1 remote history gives true;
        // failing that, any held purchase with the same product id counts, ignoring case.
        if (count(PurchaseCountType.LOCAL_PURCHASE, alias) + count(PurchaseCountType.REMOTE_HISTORY, alias) > 0) {
            return true;
        }
        for (PurchaseModel model : held()) {
            if (model.getProductId() != null && model.getProductId().equalsIgnoreCase(alias)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PurchaseStatusData buildStateData() {
        PurchaseModel active = getActive();
        String endDate = null;
        // A valid upfront ends at its purchase time plus the upfront timeline of its type; a
        // subscription uses its expiry date; otherwise no end date.
        if (active != null && PurchaseUtils.isUpfrontAndValid(active)) {
            endDate = format(active.getPurchaseTime() + PurchaseType.with(active.getProductId()).getUpfrontTimeline());
        } else if (active != null && active.getExpireDate() != null) {
            endDate = format(active.getExpireDate().getTime());
        }
        String product = active == null ? null : active.getProductId();
        // The last value tells whether the active purchase came from Play rather than the server.
        return new PurchaseStatusData(getState(), endDate, product,
                getPrice(PurchaseType.with(product)), active != null && active.isBillingLocal());
    }

    private String format(long time) {
        // A new formatter on each call, in the locale LocaleApi reports.
        return new SimpleDateFormat(Constants.DATE_FORMAT_VALUE, localeApi.getLocaleSupport().getLocale())
                .format(new Date(time));
    }

    @Override
    public String getPrice(PurchaseType purchaseType) {
        return getDirectPrice(purchaseType.getActiveProduct());
    }

    @Override
    public String getIntroPrice(PurchaseType purchaseType) {
        // Only an offer with an earlier phase before the recurring one has an introductory price.
        List<ProductDetails.PricingPhase> phases = phases(getDetail(purchaseType.getActiveProduct()));
        // For phases [intro, recurring] this gives the intro's formatted price; a single phase
        // gives null.
        return phases.size() > 1 ? phases.get(0).getFormattedPrice() : null;
    }

    private static List<ProductDetails.PricingPhase> phases(ProductDetails detail) {
        // The first offer's phases are read only when PurchaseUtils.pricing found pricing for the
        // detail.
        if (PurchaseUtils.pricing(detail) == null) {
            return Collections.emptyList();
        }
        return detail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
    }

    @Override
    public String findAnySubscriptionTaken() {
        // Returns the first product taken, walking the subscription types in the order
        // subscriptions() gives.
        for (PurchaseType type : PurchaseType.subscriptions()) {
            for (String product : type.getProducts()) {
                if (hasPurchaseTaken(product)) {
                    return product;
                }
            }
        }
        return null;
    }

    @Override
    public ProductDetails getDetail(String id) {
        // A null id returns null before the lookup, since ConcurrentHashMap.get throws on a null
        // key.
        return id == null ? null : details.get(id);
    }

    @Override
    public SubscriptionPlan getSubscriptionPlan(String alias) {
        PurchaseType type = PurchaseType.with(alias);
        if (!type.isSub()) {
            return null;
        }
        // The recurring phase is the last one. Without details the catalogue period is used,
        // with no price.
        List<ProductDetails.PricingPhase> phases = phases(getDetail(alias));
        if (phases.isEmpty()) {
            // A month period maps to monthly billing, and any other period to six-monthly.
            return SubscriptionPlan.of(type.getPeriod() == R.string.month_period ? BillingPeriod.MONTHLY : BillingPeriod.SIX_MONTHLY);
        }
        ProductDetails.PricingPhase recurring = phases.get(phases.size() - 1);
        // Uses the recurring phase's period, price in micros and currency, plus the first offer's
        // free trial.
        return new SubscriptionPlan(Iso8601Duration.parse(recurring.getBillingPeriod()),
                PurchaseUtils.freeTrial(getDetail(alias).getSubscriptionOfferDetails().get(0)),
                recurring.getPriceAmountMicros(), recurring.getPriceCurrencyCode());
    }

    @Override
    public List<PurchaseIndividualItem> getPurchaseItems() {
        // A copy, so callers cannot change the held list.
        return new ArrayList<>(items);
    }

    @Override
    public int savePurchaseCount(String alias, PurchaseCountType type) {
        // The key is made from the count type's name and the alias, so the first save returns 1.
        int count = count(type, alias) + 1;
        preferenceApi.put(String.format(PURCHASE_COUNT_KEY, type.name(), alias), count);
        return count;
    }

    private int count(PurchaseCountType type, String alias) {
        return preferenceApi.get(String.format(PURCHASE_COUNT_KEY, type.name(), alias), 0);
    }

    @Override
    public void dropPurchaseHistoryCount() {
        // Only remote history counts are cleared; local purchase counts stay.
        for (PurchaseType type : PurchaseType.values()) {
            for (String product : type.getProducts()) {
                preferenceApi.clear(String.format(PURCHASE_COUNT_KEY, PurchaseCountType.REMOTE_HISTORY.name(), product));
            }
        }
    }

    @Override
    public boolean hasPurchaseForBackup() {
        return purchasesArray().length > 0;
    }

    @Override
    public synchronized void replace(PurchaseModel model) {
        // Removing by product id first leaves at most one held purchase for that product; the
        // removal by token covers a model whose product id is null.
        purchases.removeIf(held -> held.getProductId() != null && held.getProductId().equals(model.getProductId()));
        purchases.remove(model);
        purchases.add(model);
        Logger.i("Purchase replaced: %s", model);
    }

    @Override
    public synchronized void configure(List<PurchaseModel> purchases) {
        // Play's list replaces every purchase Play reported before.
        this.purchases.removeIf(PurchaseModel::isBillingLocal);
        // The new Play models replace any verified ones with the same token.
        update(purchases.toArray(new PurchaseModel[0]));
    }

    @Override
    public synchronized void update(PurchaseModel... purchaseModels) {
        for (PurchaseModel model : purchaseModels) {
            // LinkedHashSet.add keeps an equal element already held, so the removal lets the new
            // instance replace it and moves it to the end.
            purchases.remove(model);
            purchases.add(model);
        }
        Logger.i("Purchases held: %d", purchases.size());
    }

    @Override
    public void queryPurchaseFromServer(String purchaseToken, boolean isSubscription, Observer<PurchaseModel> callback) {
        // Callers may pass the product id in place of the token; either finds the held purchase.
        PurchaseModel found = null;
        // The loop does not stop at a match, so the last matching purchase held is used.
        for (PurchaseModel model : held()) {
            if (purchaseToken != null && (purchaseToken.equals(model.getToken()) || purchaseToken.equals(model.getProductId()))) {
                found = model;
            }
        }
        // Without a held purchase no request is made.
        if (found == null) {
            callback.onChanged(null);
            return;
        }
        // The returned model keeps the origin of the held purchase.
        final boolean fromBilling = found.isBillingLocal();
        PurchaseSync sync = new PurchaseSync();
        sync.setToken(found.getToken());
        sync.setSku(found.getProductId());
        // The type sent comes from the caller's flag, not from the held model.
        sync.setSkuType(isSubscription ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP);
        new InAppRequestManager(Collections.singletonList(sync), new InAppRequestManager.InAppSyncCallback() {
            @Override
            public void onResponse(List<PurchaseSync> syncItems, List<SyncResponse> response) {
                // Only the first response is read; an empty or failed response gives null.
                SyncResponse answer = response.isEmpty() ? null : response.get(0);
                callback.onChanged(answer == null || answer.isFailed() ? null : PurchaseModel.as(answer, fromBilling));
            }

            @Override
            public void onError(List<PurchaseSync> syncItems) {
                callback.onChanged(null);
            }
        }).sync();
    }

    @Override
    public boolean isPremium() {
        // Any one of the four sources is enough.
        return getActive() != null || hasWebAccess() || researchApi.isResearchInvolved() || concessionApi.isFreeUnlocked();
    }

    @Override
    public boolean shouldCheckPaywall() {
        // Not while purchases are still being validated, and never for a premium user.
        return validations.get() == 0 && !isPremium();
    }

    @Override
    public void patchDetails(List<ProductDetails> details) {
        for (ProductDetails detail : details) {
            this.details.put(detail.getProductId(), detail);
        }
    }

    @Override
    public void patchPrice() {
        for (PurchaseIndividualItem item : items) {
            item.setPrice(getPrice(item.getPurchaseType()));
        }
    }

    @Override
    public synchronized void cleanup() {
        // Signing out drops what came with the account: the verified purchases and web access.
        purchases.removeIf(model -> !model.isBillingLocal());
        webAccess.clear();
    }

    @Override
    public void beginValidation() {
        validations.incrementAndGet();
    }

    @Override
    public void endValidation() {
        // The floor keeps the counter at zero, so begin, end, end leaves 0 rather than -1, which
        // would block the paywall check until the next begin.
        validations.updateAndGet(count -> Math.max(0, count - 1));
    }

    @Override
    public PurchaseViewState getState() {
        // Checked first, so the concession unlock shows as FREE even when a purchase is held.
        if (concessionApi.isFreeUnlocked()) {
            return PurchaseViewState.FREE;
        }
        PurchaseModel active = getActive();
        // getActive returns null when nothing ranks above zero, which covers having only packs or
        // expired upfronts.
        if (active == null) {
            if (hasWebAccess() || researchApi.isResearchInvolved()) {
                return PurchaseViewState.PREMIUM;
            }
            return isFreeTrialAllowed() ? PurchaseViewState.NONE_TRIAL : PurchaseViewState.NONE;
        }
        PurchaseType type = PurchaseType.with(active.getProductId());
        if (type.isAll()) {
            return PurchaseViewState.PREMIUM;
        }
        if (type.isUpfront()) {
            return PurchaseViewState.UPFRONT;
        }
        // A subscription that no longer renews shows as cancelled even if its paid period has not
        // ended.
        if (!active.isAutoRenewing()) {
            return PurchaseViewState.CANCELLED;
        }
        if (isCurrentlyFreeTrial()) {
            return PurchaseViewState.SUBSCRIBE_TRIAL;
        }
        return type.getPeriod() == R.string.month_period ? PurchaseViewState.SUBSCRIBE_MONTH : PurchaseViewState.SUBSCRIBE_SIX_MONTH;
    }

    @Override
    public synchronized void replaceVerified(PurchaseModel... models) {
        // Unlike configure, this replaces the server's purchases and keeps Play's.
        purchases.removeIf(model -> !model.isBillingLocal());
        update(models);
    }

    @Override
    public String getFreeTrialOfferEnds(Context context) {
        return AppUtils.parseTimeLeftPeriodHoursMin(context, offerTimeLeft());
    }

    private long offerTimeLeft() {
        long firstOpen = configApi.getFirstTimeOpen();
        // With first open at time F this gives F + 172,800,000 − now; a first open of zero or less
        // gives -1, so the offer is never allowed.
        return firstOpen <= 0 ? -1L : firstOpen + FREE_TRIAL_OFFER_PERIOD - System.currentTimeMillis();
    }

    @Override
    public boolean isFreeTrialTimingAllowed() {
        return offerTimeLeft() > 0;
    }

    @Override
    public boolean isFreeTrialAllowed() {
        return !isPremium() && hasFreeTrial();
    }

    @Override
    public boolean isCurrentlyFreeTrial() {
        PurchaseModel active = getActive();
        PurchaseType type = active == null ? PurchaseType.NONE : PurchaseType.with(active.getProductId());
        // Only subscriptions of a trial type can be in a trial.
        if (!type.isSub() || !type.isTrial()) {
            return false;
        }
        // The trial recorded for this token, or the default trial of a product sold with one.
        BillingPeriod trial = SubscriptionTrial.resolve(SubscriptionTrial.store(preferenceApi), active.getToken(), type.isSoldWithTrial());
        // The trial runs from the purchase time for the resolved period; the answer is true until
        // the calendar passes that end.
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(active.getPurchaseTime());
        trial.advance(end);
        return System.currentTimeMillis() < end.getTimeInMillis();
    }

    @Override
    public PurchaseType getActiveSubscription() {
        PurchaseModel active = getActive();
        PurchaseType type = active == null ? null : PurchaseType.with(active.getProductId());
        // Upfronts and the full unlock give null here.
        return type != null && type.isSub() ? type : null;
    }

    @Override
    public PurchaseModel[] purchasesArray() {
        // Only what Play reported is backed up; the rest came from the backup or the server.
        List<PurchaseModel> local = new ArrayList<>();
        // Iterates a copy, so no lock is held while filtering.
        for (PurchaseModel model : held()) {
            if (model.isBillingLocal()) {
                local.add(model);
            }
        }
        return local.toArray(new PurchaseModel[0]);
    }

    private synchronized List<PurchaseModel> held() {
        // The copy is taken under the lock, so callers can iterate it while other threads change
        // the set.
        return new ArrayList<>(purchases);
    }

    @Override
    public PurchaseModel getActive() {
        // The full unlock wins, then a valid upfront, then a renewing subscription, then a
        // cancelled one. Packs and expired upfronts never count.
        PurchaseModel active = null;
        for (PurchaseModel model : held()) {
            // The strict comparison keeps the earlier of two purchases with the same rank, for
            // example two renewing subscriptions.
            if (rank(model) > rank(active)) {
                active = model;
            }
        }
        return active;
    }

    /**
     * Ranks: full unlock 4, valid upfront 3, renewing subscription 2, cancelled subscription 1,
     * anything else or null 0.
     */
    private static int rank(PurchaseModel model) {
        if (model == null) {
            return 0;
        }
        PurchaseType type = PurchaseType.with(model.getProductId());
        if (type.isAll()) {
            return 4;
        }
        if (PurchaseUtils.isUpfrontAndValid(model)) {
            return 3;
        }
        if (!type.isSub()) {
            return 0;
        }
        return model.isAutoRenewing() ? 2 : 1;
    }

    @Override
    public PurchaseType getUpfront(boolean upfront, int level) {
        // Callers pass whether the concession offer shows, which picks the concession product.
        for (PurchaseType type : PurchaseType.values()) {
            // Returns the first upfront type in values() order with matching years and concession
            // flag, or NONE.
            if (type.isUpfront() && type.getUpfrontYears() == level && type.isConcession() == upfront) {
                return type;
            }
        }
        return PurchaseType.NONE;
    }

    @Override
    public boolean hasFreeTrial() {
        String trial = getFreeTrialActive().getActiveProduct();
        // The trial counts only if its product has a trial offer and was never taken before.
        return hasFreeTrial(trial) && !hasPurchaseTaken(trial);
    }

    @Override
    public PurchaseType getSixMonth(boolean monthly) {
        // As with getUpfront, the flag tells whether the concession offer shows.
        return monthly ? PurchaseType.MONTH_6_CONCESSION_2 : PurchaseType.MONTH_6_SUB_6;
    }

    @Override
    public PurchaseType getMonthly(boolean monthly) {
        // The flag tells whether the concession offer shows, as in getSixMonth.
        return monthly ? PurchaseType.MONTH_CONCESSION_2 : PurchaseType.MONTH_SUB_4;
    }

    @Override
    public PurchaseType getFreeTrialActive() {
        return PurchaseUtils.getTrialPurchase();
    }

    @Override
    public boolean isUpfrontPreferred() {
        // Defaults to false when nothing is stored.
        return preferenceApi.get(PrefConstants.PREFER_UPFRONT_CHOICE, false);
    }

    @Override
    public List<PurchaseType> getPurchaseTaken() {
        List<PurchaseType> taken = new ArrayList<>();
        for (PurchaseType type : PurchaseType.values()) {
            for (String product : type.getProducts()) {
                // Each type is added once, even when several of its products were taken, in
                // values() order.
                if (!type.isNone() && hasPurchaseTaken(product) && !taken.contains(type)) {
                    taken.add(type);
                }
            }
        }
        return taken;
    }

    @Override
    public String getDirectPrice(String productId) {
        ProductDetails detail = getDetail(productId);
        // One-time products use their one-time offer price; anything else uses the last pricing
        // phase. Both give Constants.NA when there is nothing to show.
        if (detail != null && BillingClient.ProductType.INAPP.equals(detail.getProductType())) {
            ProductDetails.OneTimePurchaseOfferDetails offer = detail.getOneTimePurchaseOfferDetails();
            return offer == null ? Constants.NA : offer.getFormattedPrice();
        }
        List<ProductDetails.PricingPhase> phases = phases(detail);
        return phases.isEmpty() ? Constants.NA : phases.get(phases.size() - 1).getFormattedPrice();
    }

    @Override
    public String getRedirectUrl() {
        PurchaseModel active = getActive();
        if (active == null || !PurchaseType.with(active.getProductId()).isSub()) {
            return SUBSCRIPTIONS_URL;
        }
        // Only an active subscription adds its product and the app's package to the link.
        return SUBSCRIPTIONS_URL + "?sku=" + active.getProductId() + "&package=" + BuildConfig.APPLICATION_ID;
    }

    @Override
    public WebAccess getWebAccess() {
        return webAccess;
    }

    @Override
    public boolean hasWebAccess() {
        // Checked against the current user id and the current time on every call.
        return webAccess.covers(uid.get(), System.currentTimeMillis());
    }
}
