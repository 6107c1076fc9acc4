/*
 * Holds what is gathered while loading content: masters, dailies, strings, completed-session link
 * ids, raw stored challenges, screen challenge items and a purchase flag. Getters return the live
 * collections, so sync jobs built from them change the held objects directly. The set methods add
 * to the existing collections instead of replacing them, so repeated calls accumulate, and the
 * sets collapse duplicates.
 */
package com.melraren.peace.meditations.database.work;

import com.melraren.peace.meditations.challenge.model.ChallengeItem;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.room.entity.Challenge;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * During work it stores data to avoid list array copy. So we transport data by items.
 */
public class TransportData {

    private List<Master> masters = new LinkedList<>();

    private List<String> strings = new LinkedList<>();

    private List<Daily> daily = new LinkedList<>();

    /**
     * A hash set gives fast contains() for the per-session id lookups that the sync jobs perform.
     */
    private Set<String> links = new HashSet<>();

    private List<ChallengeItem> challenges = new LinkedList<>();

    private Set<Challenge> rawChallenges = new HashSet<>();

    private boolean hasPurchase;

    public List<Master> getMasters() {
        return masters;
    }

    public void addMaster(Master master) {
        masters.add(master);
    }

    public List<String> getStrings() {
        return strings;
    }

    public void addString(String string) {
        strings.add(string);
    }

    public void addDaily(Daily daily) {
        this.daily.add(daily);
    }

    public List<Daily> getDaily() {
        return daily;
    }

    public Set<String> getLinks() {
        return links;
    }

    public void setLinks(Set<String> links) {
        this.links.addAll(links);
    }

    public Set<Challenge> getRawChallenges() {
        return rawChallenges;
    }

    public void setRawChallenges(Collection<Challenge> items) {
        rawChallenges.addAll(items);
    }

    public void setChallengeItems(List<ChallengeItem> items) {
        challenges.addAll(items);
    }

    public List<ChallengeItem> getChallenges() {
        return challenges;
    }

    /**
     * Sorts masters, their packs and sessions, then dailies and their sessions, in place by
     * natural order; the session order left here is the order SyncItems follows when it chains
     * sequential unlocks.
     */
    public void sortAll() {
        Collections.sort(masters);
        for (Master master : masters) {
            Collections.sort(master.getPacks());

            for (Pack pack : master.getPacks()) {
                Collections.sort(pack.getSessions());
            }
        }

        Collections.sort(daily);

        for (Daily item : daily) {
            Collections.sort(item.getSessions());
        }
    }

    public void sortChallenge() {
        Collections.sort(challenges);
    }

    public void setPurchased(boolean purchased) {
        this.hasPurchase = purchased;
    }

    public boolean isPurchased() {
        return hasPurchase;
    }
}
