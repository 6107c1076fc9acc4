/*
 * Holds one mutable snapshot of loaded content and user state: content groups, completion counts,
 * challenges, onboarding questions, notification texts, cancel answers, custom records and two
 * flags. A loader fills it through the add and set methods, then calls sortAll and sortChallenge
 * once filling is done, because the add methods only append to the end. Every getter returns the
 * live collection, so callers see later additions and sorting and can change the contents
 * themselves.
 */
package com.melraren.peace.meditations.database.asset.data;

import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.database.asset.model.cancel.CancelAnswer;
import com.melraren.peace.meditations.database.asset.model.custom.CustomRecord;
import com.melraren.peace.meditations.database.asset.model.notification.NotificationContent;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardQuestion;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DatabaseData {

    private final List<Master> masters;
    private final List<Single> singles;
    private final List<Daily> daily;
    /**
     * String keys mapped to counts; filled only by merging in setCompletedLinks.
     */
    private final Map<String, Integer> completedLinks;
    private final List<ChallengeItem> challenges;
    /**
     * A HashSet, so challenges that are equal by their own equals and hashCode are kept once, with
     * no defined order.
     */
    private final Set<Challenge> rawChallenges;
    private final List<OnboardQuestion> questions;
    private final List<NotificationContent> notifications;
    private final List<CancelAnswer> cancelAnswers;
    private final List<CustomRecord> customRecords;
    /**
     * Both flags start false until their setters are called.
     */
    private boolean hasPurchase;
    private boolean hasUnlockBlocked;

    public DatabaseData() {
        masters = new LinkedList<>();
        singles = new LinkedList<>();
        daily = new LinkedList<>();
        completedLinks = new HashMap<>();
        challenges = new LinkedList<>();
        rawChallenges = new HashSet<>();
        questions = new LinkedList<>();
        notifications = new LinkedList<>();
        cancelAnswers = new LinkedList<>();
        customRecords = new LinkedList<>();
    }

    public List<Master> getMasters() {
        return masters;
    }

    public void addMaster(Master master) {
        masters.add(master);
    }

    public List<Single> getSingles() {
        return singles;
    }

    public void addSingle(Single single) {
        singles.add(single);
    }

    public void addDaily(Daily daily) {
        this.daily.add(daily);
    }

    public List<Daily> getDaily() {
        return daily;
    }

    public Map<String, Integer> getCompletedLinks() {
        return completedLinks;
    }

    /**
     * Merges rather than replaces: putAll overwrites matching keys and keeps the others, so {a:1}
     * followed by {a:2, b:1} leaves {a:2, b:1}.
     */
    public void setCompletedLinks(Map<String, Integer> count) {
        completedLinks.putAll(count);
    }

    public Set<Challenge> getRawChallenges() {
        return rawChallenges;
    }

    /**
     * Adds to the existing set; earlier entries stay.
     */
    public void setRawChallenges(Collection<Challenge> challenges) {
        rawChallenges.addAll(challenges);
    }

    /**
     * Appends, so calling it twice with the same list stores each item twice; call sortChallenge
     * afterwards to order them.
     */
    public void setChallengeItems(List<ChallengeItem> challenges) {
        this.challenges.addAll(challenges);
    }

    public List<ChallengeItem> getChallenges() {
        return challenges;
    }

    /**
     * Sorts in place by each type's natural ordering, from the top lists down to the packs in each
     * master and single and the sessions in each pack and daily entry. Run it after all content is
     * added, since any later add lands at the end of a list, out of order.
     */
    public void sortAll() {
        Collections.sort(masters);
        Collections.sort(singles);
        for (Master master : masters) {
            Collections.sort(master.getPacks());
            for (Pack pack : master.getPacks()) {
                Collections.sort(pack.getSessions());
            }
        }
        for (Single single : singles) {
            Collections.sort(single.getPacks());
            for (Pack pack : single.getPacks()) {
                Collections.sort(pack.getSessions());
            }
        }

        Collections.sort(daily);
        for (Daily today : daily) {
            Collections.sort(today.getSessions());
        }
    }

    public void sortChallenge() {
        Collections.sort(challenges);
    }

    public void setPurchased(boolean isPurchased) {
        this.hasPurchase = isPurchased;
    }

    public boolean isPurchased() {
        return hasPurchase;
    }

    public void setHasUnlockBlocked(boolean hasUnlockBlocked) {
        this.hasUnlockBlocked = hasUnlockBlocked;
    }

    public boolean isUnlockBlocked() {
        return hasUnlockBlocked;
    }

    public List<OnboardQuestion> getQuestions() {
        return questions;
    }

    /**
     * Clears the list and then copies, so each call replaces the earlier questions. The same holds
     * for notifications, answers and customs below.
     */
    public void addQuestions(List<OnboardQuestion> questions) {
        this.questions.clear();
        this.questions.addAll(questions);
    }

    public List<NotificationContent> getNotifications() {
        return notifications;
    }

    public void addNotifications(List<NotificationContent> notifications) {
        this.notifications.clear();
        this.notifications.addAll(notifications);
    }

    public List<CancelAnswer> getCancelAnswers() {
        return cancelAnswers;
    }

    public void addAnswers(List<CancelAnswer> cancelAnswers) {
        this.cancelAnswers.clear();
        this.cancelAnswers.addAll(cancelAnswers);
    }

    public List<CustomRecord> getCustoms() {
        return customRecords;
    }

    public void addCustoms(List<CustomRecord> customRecords) {
        this.customRecords.clear();
        this.customRecords.addAll(customRecords);
    }
}
