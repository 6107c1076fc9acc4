/*
 * Keeps a user's concession and free-offer state in preferences, as a cached status string plus
 * timestamps, and mirrors that status to a remote backup through BackupApi. apply() posts an
 * application over OkHttp; on HTTP 200 it pushes the new status remotely and records when the
 * application happened. canShowOffer() uses those timestamps to turn CONCESSION_APPLIED into
 * CONCESSION_OFFER after a delay and to expire an offer after seven days. refreshStatus() fetches
 * the remote status and reconciles it with the previously cached one, covering free offers,
 * reapply and notification cancelling. The in-memory concessionStatus field is loaded from the
 * cache at construction and kept in step by setStatus, which writes both.
 */
package com.melraren.peace.meditations.api.concession;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.concession.types.ConcessionNotification;
import com.melraren.peace.meditations.api.concession.types.ConcessionStatus;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConcessionApiImpl implements ConcessionApi {
	/**
	 * 23 h is 82,800,000 ms. canShowOffer waits this long after the stored apply time, and
	 * refreshStatus backdates the apply time by the same amount.
	 */
	public static final long CONCESSION_APPLY_OFFER_DELAY = 23 * 60 * 60 * 1000L; // 23 hrs
	/**
	 * Also the base of FREE_OFFER_EXPIRATION_DAYS.
	 */
	public static final int FREE_COMPLETE_SHOW_TO_USER_DAYS = 30;

	/**
	 * When true, submitConcessionRemote stores no concession apply time, so applyMillis stays 0
	 * and only the shown-offer branch can make canShowOffer true.
	 */
	private static final boolean DISABLE_APPLY_TIME = false;
	/**
	 * 604,800,000 ms.
	 */
	private static final long SHOW_OFFER_PERIOD = 7L * 24 * 60 * 60 * 1000; // 7 days
	/**
	 * 30 + 15 = 45 days; getFreeOfferExpiration converts this to 3,888,000,000 ms.
	 */
	private static final int FREE_OFFER_EXPIRATION_DAYS = FREE_COMPLETE_SHOW_TO_USER_DAYS + 15;
	/**
	 * 46 h is 165,600,000 ms, used by getFreeOfferAutoApplyDelay.
	 */
	private static final int FREE_AUTO_APPLY_HOURS = 46;

	private static final Object REQUEST_TAG = "TAG";

	private final PreferenceApi preferenceApi;
	private final ReminderApi reminderApi;
	private final AccountApi accountApi;
	private final BackupApi backupApi;
	private final ConfigApi configApi;
	private final LocaleApi localeApi;

	private final OkHttpClient okHttpClient;
	/**
	 * Set when the free-offer requirement breaks during refreshStatus. consumeReapply reads and
	 * clears it in one atomic step, so only one caller sees true.
	 */
	private final AtomicBoolean reapplyActive = new AtomicBoolean(false);

	/**
	 * In-memory copy of the cached status, read by canShowOffer and isFreeUnlocked without going
	 * to preferences.
	 */
	private ConcessionStatus concessionStatus;

	/**
	 * Package-private and non-final. apply appends the model body to these URLs verbatim, so the
	 * body must carry its own separator.
	 */
	static String CONCESSION_URL = BuildConfig.SERVER_URL + "/discount/concession";
	static String FREE_URL = BuildConfig.SERVER_URL + "/discount/free";

	public ConcessionApiImpl(PreferenceApi preferenceApi, ReminderApi reminderApi, AccountApi accountApi,
			BackupApi backupApi, ConfigApi configApi, LocaleApi localeApi) {
		this.preferenceApi = preferenceApi;
		this.reminderApi = reminderApi;
		this.accountApi = accountApi;
		this.backupApi = backupApi;
		this.configApi = configApi;
		this.localeApi = localeApi;

		okHttpClient = new OkHttpClient();

		configureFirstTimeOpen();

		// Read after configureFirstTimeOpen so the field reflects the persisted cache before any
		// method runs. With no cache it is NONE.
		concessionStatus = getConcessionStatus();
	}

	@Override
	public boolean shouldShowConcession() {
		// Defaults to false when the key was never written.
		boolean show = preferenceApi.get("uk.co.serenity.guided.meditation.concession.option.allowed.key", false);
		Logger.i("Should show concession: %s", show);
		return show;
	}

	@Override
	public void disableConcession() {
		preferenceApi.put("uk.co.serenity.guided.meditation.concession.option.allowed.key", false);
		Logger.i("Concession UI has been disabled.");
	}

	@Override
	public boolean hasLevelCompleted() {
		return preferenceApi.get("uk.co.serenity.guided.meditation.concession.level.completed.key", false);
	}

	@Override
	public void checkLevelCompleted(List<ChallengeItem> items) {
		if (items == null) {
			return;
		}

		for (ChallengeItem item : items) {
			if (item.getChallenge() == ChallengeType.COMPLETE_1_LEVEL && item.isCompleted()) {
				preferenceApi.put("uk.co.serenity.guided.meditation.concession.level.completed.key", true);
				Logger.i("Concession: Level 1 has been completed.");
				return;
			}
		}

		Logger.i("Concession: Level 1 not yet completed.");
	}

	@Override
	public void testLevelCompleted() {
		preferenceApi.put("uk.co.serenity.guided.meditation.concession.level.completed.key", true);
	}

	@Override
	public void apply(ConcessionModel model, Observer<Boolean> callback) {
		// A null body means no request can be built, so the callback gets false without any
		// network call.
		String body = model.getBody(accountApi, localeApi);
		if (body == null) {
			if (callback != null) {
				callback.onChanged(false);
			}
			return;
		}

		String url = model.isFree() ? FREE_URL : CONCESSION_URL;
		url = url.concat(body);

		Logger.i("Send concession with body: %s", url);

		// Empty POST body: all data travels in the URL.
		RequestBody requestBody = RequestBody.create(null, new byte[0]);
		Request request = new Request.Builder()
				.url(url)
				.tag(REQUEST_TAG)
				.post(requestBody)
				.build();

		// Picked before enqueueing so the async response knows which flow to submit remotely.
		final ConcessionStatus concessionStatus =
				model.isFree() ? ConcessionStatus.FREE_APPLY : ConcessionStatus.CONCESSION_APPLIED;
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, final IOException e) {
				Logger.e("Send Application failed: %s", e.getMessage());
				if (callback != null) {
					callback.onChanged(false);
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				final ResponseBody body = response.body();

				// Any code other than 200, including other 2xx codes, counts as failure.
				if (response.code() != 200) {
					Logger.e("Send Application failed. Code: %d. Message: %s", response.code(), body.string());
					if (callback != null) {
						callback.onChanged(false);
					}
				} else {
					Logger.i("Completed. Message: %s", body.string());
					// On success the callback is not called here; submitConcessionRemote forwards
					// the result of the remote status update instead.
					submitConcessionRemote(concessionStatus, callback);
				}

				body.close();
			}
		});
	}

	@Override
	public boolean canShowOffer() {
		// Clears both timers. It runs when the status no longer warrants an offer or the offer has
		// expired.
		Runnable runnable = () -> {
			preferenceApi.clear("uk.co.serenity.guided.meditation.concession.apply.time");
			preferenceApi.clear("uk.co.serenity.guided.meditation.concession.offer.time");
		};

		// Only APPLIED and OFFER can lead to an offer. Any other status wipes both timestamps and
		// returns false.
		if (concessionStatus != ConcessionStatus.CONCESSION_APPLIED
				&& concessionStatus != ConcessionStatus.CONCESSION_OFFER) {
			runnable.run();
			Logger.i("Offer won't be shown. Status: '%s' (empty means none)", concessionStatus.getValue());
			return false;
		}

		final long applyTime = preferenceApi.get("uk.co.serenity.guided.meditation.concession.apply.time", 0L);
		final long timeShowOffer = preferenceApi.get("uk.co.serenity.guided.meditation.concession.offer.time", 0L);
		// A zero timestamp means "never set", so the difference is 0 rather than the time since
		// the epoch.
		final long applyMillis = applyTime != 0 ? System.currentTimeMillis() - applyTime : 0;
		final long shownMillis = timeShowOffer != 0 ? System.currentTimeMillis() - timeShowOffer : 0;

		// Example: offer first shown 8 days ago gives shownMillis 691,200,000 > 604,800,000, so
		// NOT_TAKEN is pushed. Timers are cleared and the status is set only inside the backup
		// callback, whatever success is.
		if (shownMillis > SHOW_OFFER_PERIOD) {
			Logger.i("7 days concession overdue.");
			final ConcessionStatus status = ConcessionStatus.CONCESSION_NOT_TAKEN;
			backupApi.updateConcessionStatus(status.getValue(), success -> {
				runnable.run();
				setStatus(status);
			});
			return false;
		}

		// Example: applied 24 h ago with no offer timer gives 86,400,000 > 82,800,000, so the
		// result is true. An offer shown 2 days ago is also true. A shownMillis of exactly
		// SHOW_OFFER_PERIOD passes neither check and gives false.
		boolean canShow = applyMillis > CONCESSION_APPLY_OFFER_DELAY ||
				(shownMillis > 0 && shownMillis < SHOW_OFFER_PERIOD);
		Logger.i("Apply time: %s. Diff: %d", AppUtils.toDate(applyTime), applyMillis);
		Logger.i("Seen time: %s. Diff: %d", AppUtils.toDate(timeShowOffer), shownMillis);

		// The first time the offer becomes showable, APPLIED moves to OFFER. The 7-day timer
		// starts in the backup callback, which ignores success.
		if (canShow && concessionStatus == ConcessionStatus.CONCESSION_APPLIED) {
			Logger.i("Concession Applied status was consumed and turned into Offer.");
			final ConcessionStatus status = ConcessionStatus.CONCESSION_OFFER;
			backupApi.updateConcessionStatus(status.getValue(), success -> {
				startShowOfferTimer();
				setStatus(status);
			});
		}

		// Becomes negative once the delay has passed; the log then shows 0.
		final long timeBeforeShow = applyTime + CONCESSION_APPLY_OFFER_DELAY - System.currentTimeMillis();
		Logger.i("Can show offer: %s. Status: %s. Before Show Left: %s. Already Seen: %s", canShow,
				concessionStatus,
				timeBeforeShow > 0 ? AppUtils.dumpTimeLeftPeriod(timeBeforeShow) : 0,
				AppUtils.dumpTimeLeftPeriod(shownMillis));
		return canShow;
	}

	@Override
	public ConcessionStatus getConcessionStatus() {
		// With no cached value the status is NONE.
		return ConcessionStatus.parse(
				preferenceApi.get("uk.co.serenity.guided.meditation.concession.status.cache",
						ConcessionStatus.NONE.getValue()));
	}

	@Override
	public void updateStatus(ConcessionStatus status) {
		Logger.i("Update remote status with: %s", status);
		// If the remote update fails, the local status is forced to NONE rather than left
		// unchanged.
		backupApi.updateConcessionStatus(status.getValue(), success -> {
			if (success) {
				setStatus(status);
			} else {
				Logger.e("Failed to update concession status. Drop status at NONE.");
				setStatus(ConcessionStatus.NONE);
			}
		});
	}

	@Override
	public void refreshStatus(Context context, Observer<Boolean> onRefreshed) {
		// Offline counts as a completed refresh, so the callback gets true and the cache is
		// untouched.
		if (!AppUtils.isNetworkConnected(context)) {
			Logger.i("Skip concession sync. Out of network.");
			if (onRefreshed != null) {
				onRefreshed.onChanged(true);
			}
			return;
		}

		// Not signed in or not verified: NONE is set locally only, with no remote call.
		if (!isAvailable()) {
			Logger.w("Denied concession fetch per user is not signed in.");
			setStatus(ConcessionStatus.NONE);
			if (onRefreshed != null) {
				onRefreshed.onChanged(true);
			}
			return;
		}

		ConcessionStatus statusCache = getConcessionStatus();
		// A cached REJECT is final locally: no fetch is made, and the field is set directly
		// because the cache already holds REJECT.
		if (statusCache == ConcessionStatus.REJECT) {
			disableConcession();
			cancelAllNotifications();
			concessionStatus = statusCache;
			Logger.w("Denied concession fetch per status. Status: %s", statusCache);
			if (onRefreshed != null) {
				onRefreshed.onChanged(true);
			}
			return;
		}

		backupApi.fetchConcessionStatus(statusName -> {
			ConcessionStatus status = ConcessionStatus.parse(statusName);
			// Read from the cache before this fetch writes anything; every transition below
			// compares against it.
			final ConcessionStatus prevStatus = getConcessionStatus(); // prev
			// Any non-NONE remote status hides the concession UI.
			if (status != ConcessionStatus.NONE) {
				disableConcession();
			}

			if (status == ConcessionStatus.FREE_CANCEL || status == ConcessionStatus.REJECT) {
				Logger.w("Cancel | Reject: Concession free");
				setStatus(ConcessionStatus.NONE);
				cancelAllNotifications();
				if (onRefreshed != null) {
					onRefreshed.onChanged(true);
				}
				return;
			}

			// A remote FREE_OVERRIDE is stored locally as FREE_OFFER. The last completed time is
			// reset to now, so matchFreeRequirement holds for another 45 days.
			if (status == ConcessionStatus.FREE_OVERRIDE) {
				Logger.w("Override: Concession free");
				setStatus(ConcessionStatus.FREE_OFFER);
				resetLasCompletedTime();
				if (onRefreshed != null) {
					onRefreshed.onChanged(true);
				}
				return;
			}

			if (status == ConcessionStatus.CONCESSION_REPEAT) {
				// Backdating by exactly the delay makes applyMillis exceed
				// CONCESSION_APPLY_OFFER_DELAY after any elapsed millisecond. The new offer timer
				// also makes shownMillis small and positive, so canShowOffer returns true.
				final long timeReapply = System.currentTimeMillis() - CONCESSION_APPLY_OFFER_DELAY;
				preferenceApi.put("uk.co.serenity.guided.meditation.concession.apply.time", timeReapply);
				startShowOfferTimer();
				updateStatus(ConcessionStatus.CONCESSION_OFFER);
				Logger.w("Concession repeat has been enabled. Applied at: %s", AppUtils.toDate(timeReapply));
				if (onRefreshed != null) {
					onRefreshed.onChanged(true);
				}
				return;
			}

			if (status == ConcessionStatus.CONCESSION_SUB_EXP) {
				cancelAllNotifications();
				setStatus(ConcessionStatus.CONCESSION_SUB_EXP);
				Logger.i("Disable concession due to %s status.", status);
				if (onRefreshed != null) {
					onRefreshed.onChanged(true);
				}
				return;
			}

			// Returning to OFFER from NOT_TAKEN or SUB_EXP restarts the 7-day window. Control then
			// falls through to the final else branch, which stores OFFER.
			if ((prevStatus == ConcessionStatus.CONCESSION_NOT_TAKEN || prevStatus == ConcessionStatus.CONCESSION_SUB_EXP)
					&& status == ConcessionStatus.CONCESSION_OFFER) {
				// drop timer. reset 7 timer
				preferenceApi.put("uk.co.serenity.guided.meditation.concession.offer.time", System.currentTimeMillis());
				Logger.i("Drop 7 days counter.");
			}

			// Example: free applied 47 h ago gives 169,200,000 > 165,600,000, so it is promoted to
			// FREE_OFFER. If the free apply time is missing or too recent, control falls through
			// and FREE_APPLY is stored unchanged.
			if (prevStatus == ConcessionStatus.FREE_APPLY && status == ConcessionStatus.FREE_APPLY) {
				if (matchFreeAutoApplyTimePassed()) {
					// setStatus runs first so isFreeUnlocked is true at once; the later
					// updateStatus may still drop the status to NONE if the remote write fails.
					setStatus(ConcessionStatus.FREE_OFFER);
					updateStatus(ConcessionStatus.FREE_OFFER); // will trigger concession status change
					resetLasCompletedTime();
					applyConcessionFree();

					if (onRefreshed != null) {
						onRefreshed.onChanged(true);
					}

					Logger.i("Concession free auto-apply passed %d hrs delay. Set to free offer.", FREE_AUTO_APPLY_HOURS);
					return;
				}
			}

			// First arrival at FREE_OFFER: the completion clock restarts and the first-free-offer
			// flag is set. The final else branch then stores FREE_OFFER.
			if (prevStatus != ConcessionStatus.FREE_OFFER && status == ConcessionStatus.FREE_OFFER) {
				resetLasCompletedTime();
				cancelAllNotifications();
				applyConcessionFree();
				Logger.i("Concession free offer first time applied");
			}

			// Only checked while FREE_OFFER persists across fetches. Example: last completion 46
			// days ago gives 3,974,400,000 ≥ 3,888,000,000, so the status drops to FREE_END.
			if (prevStatus == ConcessionStatus.FREE_OFFER && status == ConcessionStatus.FREE_OFFER
					&& !matchFreeRequirement()) {
				status = ConcessionStatus.FREE_END;
				Logger.w("Concession free complete requirement broken! Drop to %s", status);
				setStatus(status);
				updateStatus(status);

				// Reapply is armed only while the persisted reapply flag is unset. consumeReapply
				// sets that flag, so this path can arm it at most once.
				if (!isReapply()) {
					reapplyActive.set(true);
					Logger.i("Concession reapply activated.");
				}

				if (onRefreshed != null) {
					onRefreshed.onChanged(true);
				}
			} else {
				Logger.i("Concession status obtained via fetch: %s", status);
				setStatus(status);
				if (onRefreshed != null) {
					onRefreshed.onChanged(true);
				}
			}
		});
	}

	@Override
	public void updateLastCompletedCompleteTime(long time) {
		// Only moves forward: an older or equal time is ignored.
		final long cacheTime = preferenceApi.get("uk.co.serenity.guided.meditation.free.last.completed.time", 0L);
		if (time > cacheTime) {
			preferenceApi.put("uk.co.serenity.guided.meditation.free.last.completed.time", time);
			Logger.i("Last completed time updated to: %s", AppUtils.toDate(time));
		}
	}

	@Override
	public boolean isFreeUnlocked() {
		return concessionStatus == ConcessionStatus.FREE_OFFER;
	}

	@Override
	public long offerExpiresTime() {
		long time = preferenceApi.get("uk.co.serenity.guided.meditation.concession.offer.time", 0L);
		// Returns the full period when no timer is stored, and goes negative after expiry.
		return SHOW_OFFER_PERIOD - (time != 0 ? (System.currentTimeMillis() - time) : 0L);
	}

	@Override
	public void dropTest(Observer<Boolean> callback) {
		// The callback runs right away, before the remote update finishes, and must be non-null.
		updateStatus(ConcessionStatus.NONE);
		preferenceApi.clear("uk.co.serenity.guided.meditation.concession.apply.time");
		preferenceApi.clear("uk.co.serenity.guided.meditation.concession.offer.time");
		preferenceApi.put("uk.co.serenity.guided.meditation.concession.level.completed.key", false);
		preferenceApi.clear("uk.co.serenity.guided.meditation.concession.email");
		preferenceApi.put("uk.co.serenity.guided.meditation.concession.option.allowed.key", true);
		callback.onChanged(true);
	}

	@Override
	public void schedule(ConcessionNotification... notifications) {
		// Cancels every notification first, so a new call replaces earlier schedules. Each fire
		// time is now plus the notification's offset.
		cancelAllNotifications();

		for (ConcessionNotification notification : notifications) {
			long time = System.currentTimeMillis() + notification.getTimeOffset();
			reminderApi.schedule(time, "uk.co.serenity.guided.meditation.concession.notification.action",
					notification.getId());
			Logger.i("Concession notification {%s} scheduled at: %s", notification.name(), AppUtils.toDate(time));
		}
	}

	@Override
	public void cancelAllNotifications() {
		for (ConcessionNotification notification : ConcessionNotification.values()) {
			reminderApi.cancel("uk.co.serenity.guided.meditation.concession.notification.action", notification.getId());
		}
	}

	@Override
	public void setShowReview() {
		preferenceApi.put("uk.co.serenity.guided.meditation.concession.show.review", true);
	}

	@Override
	public boolean shouldShowReview() {
		boolean show = preferenceApi.get("uk.co.serenity.guided.meditation.concession.show.review", false);
		// One-shot: a true read clears the flag, so the next call returns false.
		if (show) {
			preferenceApi.put("uk.co.serenity.guided.meditation.concession.show.review", false);
		}

		return show;
	}

	@Override
	public boolean consumeReapply() {
		// getAndSet makes checking and clearing a single step, so resetConcession runs once for
		// each armed reapply.
		boolean isActive = reapplyActive.getAndSet(false);
		if (isActive) {
			resetConcession();
			preferenceApi.put("uk.co.serenity.guided.meditation.concession.reapply", true);
			Logger.i("Reapply has been processed. Concession is available again.");
		}

		return isActive;
	}

	@Override
	public boolean isReapply() {
		return preferenceApi.get("uk.co.serenity.guided.meditation.concession.reapply", false);
	}

	@Override
	public String getConcessionEmail() {
		String email = preferenceApi.get("uk.co.serenity.guided.meditation.concession.email", "");
		// Stored as "" when unset; an empty value is returned as null.
		return !email.isEmpty() ? email : null;
	}

	@Override
	public void setConcessionEmail(String email) {
		preferenceApi.put("uk.co.serenity.guided.meditation.concession.email", email);
		Logger.i("Concession email has been stored: %s", email);
	}

	private void resetConcession() {
		// The local status ends at NONE whether or not the remote update succeeds. Timers, free
		// apply time and email are cleared, and the concession UI is allowed again.
		updateStatus(ConcessionStatus.NONE);
		preferenceApi.clear("uk.co.serenity.guided.meditation.concession.apply.time");
		preferenceApi.clear("uk.co.serenity.guided.meditation.concession.offer.time");
		preferenceApi.clear("uk.co.serenity.guided.meditation.free.apply.time");
		preferenceApi.clear("uk.co.serenity.guided.meditation.concession.email");
		resetLasCompletedTime();
		preferenceApi.put("uk.co.serenity.guided.meditation.concession.option.allowed.key", true);
	}

	private void applyConcessionFree() {
		preferenceApi.put("uk.co.serenity.guided.meditation.concession.first.free.offer.key", true);
	}

	private void startShowOfferTimer() {
		preferenceApi.put("uk.co.serenity.guided.meditation.concession.offer.time", System.currentTimeMillis());
	}

	private boolean matchFreeRequirement() {
		// With no stored time lastTime is 0, so period is the whole current epoch time and the
		// check fails.
		final long lastTime = preferenceApi.get("uk.co.serenity.guided.meditation.free.last.completed.time", 0L);
		final long period = System.currentTimeMillis() - lastTime;
		final long expireDelay = getFreeOfferExpiration();
		boolean matched = period < expireDelay;

		Logger.i("Last completed session time: %s. Days: %d. Matched: %s. (%d vs %d)",
				AppUtils.toDate(lastTime), (period / (24 * 60 * 60 * 1000)), matched, period, expireDelay);
		return matched;
	}

	private boolean matchFreeAutoApplyTimePassed() {
		final long freeApplyTime = preferenceApi.get("uk.co.serenity.guided.meditation.free.apply.time", 0L);
		// Without a recorded free apply time, auto-apply never happens.
		if (freeApplyTime == 0) {
			return false;
		}

		final long periodTotal = getFreeOfferAutoApplyDelay();
		final long period = System.currentTimeMillis() - freeApplyTime;

		Logger.i("Free applied on: %s. Period passed: %s (Req: %d)",
				AppUtils.toDate(freeApplyTime),
				AppUtils.dumpTimeLeftPeriod(period), periodTotal);
		return period > periodTotal;
	}

	private void resetLasCompletedTime() {
		updateLastCompletedCompleteTime(System.currentTimeMillis());
	}

	private void setStatus(ConcessionStatus status) {
		// Cache first, then field, so getConcessionStatus and concessionStatus agree once this
		// returns.
		preferenceApi.put("uk.co.serenity.guided.meditation.concession.status.cache", status.getValue());
		concessionStatus = status;
		Logger.i("Concession status has been updated to %s", status);
	}

	// Utils

	private void configureFirstTimeOpen() {
		// On first open the concession UI is allowed.
		if (configApi.isFirstTimeOpen()) {
			preferenceApi.put("uk.co.serenity.guided.meditation.concession.option.allowed.key", true);
			Logger.i("Concession has been disabled per aging.");
		}
	}

	private void submitConcessionRemote(final ConcessionStatus submitStatus, Observer<Boolean> callback) {
		// On remote failure nothing changes locally and the callback gets false.
		backupApi.updateConcessionStatus(submitStatus.getValue(), success -> {
			if (success) {
				setStatus(submitStatus);
				disableConcession();

				final long time = System.currentTimeMillis();
				// The timestamp key depends on the flow. APPLIED feeds canShowOffer's apply delay,
				// and FREE_APPLY feeds matchFreeAutoApplyTimePassed.
				if (submitStatus == ConcessionStatus.CONCESSION_APPLIED) {
					if (!DISABLE_APPLY_TIME) {
						preferenceApi.put("uk.co.serenity.guided.meditation.concession.apply.time", time);
					}
				} else if (submitStatus == ConcessionStatus.FREE_APPLY) {
					preferenceApi.put("uk.co.serenity.guided.meditation.free.apply.time", time);
				}

				Logger.i("Concession|Free logic has started. Remote value updated to: %s at %s", submitStatus, AppUtils.toDate(time));
			}

			if (callback != null) {
				callback.onChanged(success);
			}
		});
	}

	private boolean isAvailable() {
		// Both checks must pass.
		return accountApi.isSingedIn() && accountApi.isEmailVerified();
	}

	private long getFreeOfferAutoApplyDelay() {
		final boolean debugEnabled = preferenceApi.get("uk.co.serenity.guided.meditation.debug.concession.reapply", false);
		if (debugEnabled) {
			Logger.i("Debug ReApply was enabled for free offer auto apply.");
		}

		// The debug preference shortens the delay to 60,000 ms (1 minute) instead of 165,600,000
		// ms.
		return debugEnabled ? 60000 : FREE_AUTO_APPLY_HOURS * 60 * 60 * 1000L;
	}

	private long getFreeOfferExpiration() {
		final boolean debugEnabled = preferenceApi.get("uk.co.serenity.guided.meditation.debug.concession.reapply", false);
		if (debugEnabled) {
			Logger.i("Debug ReApply was enabled for free offer expiration.");
		}

		// The debug preference gives 86,400,000 ms (1 day) instead of 45 days.
		return debugEnabled ? 24 * 60 * 60 * 1000L : FREE_OFFER_EXPIRATION_DAYS * 24 * 60 * 60 * 1000L;
	}
}
