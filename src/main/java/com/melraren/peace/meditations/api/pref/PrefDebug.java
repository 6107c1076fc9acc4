/*
 * Key names for debug switches, kept alongside PrefConstants and sharing its prefix, with .debug
 * after that prefix.
 */
package com.melraren.peace.meditations.api.pref;

public interface PrefDebug {

    /**
     * DEBUG is a bare fragment starting with a dot, not a full key like the entries below it.
     */
    String DEBUG = ".debug";
    String ALWAYS_PROMPT_RATE = "uk.co.serenity.guided.meditation.debug.always.prompt.rate.key";
    String DEBUG_FREE_TRIAL = "uk.co.serenity.guided.meditation.debug.free.trial.option.key";
    String DEBUG_PAYWALL_BOUNCE = "uk.co.serenity.guided.meditation.debug.paywall.bounce";

    String DEBUG_ALWAYS_ONBOARD = "uk.co.serenity.guided.meditation.debug.always.onboard";
    String SHOW_PURCHASE_OFFER = "uk.co.serenity.guided.meditation.debug.show.boarding.offer";
    /**
     * The stored text reads keep.subs, not cut sessions; lookups go only by this string, whatever
     * the constant is called.
     */
    String CUT_SESSIONS = "uk.co.serenity.guided.meditation.debug.keep.subs.key";
    String CONCESSION_REAPPLY = "uk.co.serenity.guided.meditation.debug.concession.reapply";
    String DEBUG_PURCHASE = "uk.co.serenity.guided.meditation.debug.fake.purchase.key";
    /**
     * This key and DEBUG_SHOW_REVIEW contain debug twice in their text, and a lookup must use that
     * exact spelling.
     */
    String DEBUG_SHOW_CANCEL_FEEDBACK = "uk.co.serenity.guided.meditation.debug.debug.show.cancel.feedback";
    String SHOW_FEEDBACK_FORM = "uk.co.serenity.guided.meditation.debug.show.feedback.form";
    String DEBUG_TRIAL_LAST_CHANCE = "uk.co.serenity.guided.meditation.debug.trial.last.chance";
    String DEBUG_SHOW_REVIEW = "uk.co.serenity.guided.meditation.debug.debug.show.review";
    String DEBUG_TRIAL_EXPIRED = "uk.co.serenity.guided.meditation.debug.trial.expired";
    String DEBUG_WEB_ACCESS = "uk.co.serenity.guided.meditation.debug.web.access";
    String DEBUG_WEB_ACCESS_ACCOUNT = "uk.co.serenity.guided.meditation.debug.web.access.account";
}
