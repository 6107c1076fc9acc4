/*
 * Keeps the expanded state of list groups across launches by storing it in preferences as
 * comma-separated booleans, for example "true,false,true" for three groups. prepareState parses
 * that string into a fresh Bundle under the adapter's key, and getState returns that Bundle.
 * update writes the array back to preferences. prepareState must run before update or getState,
 * because state starts null. One shared instance is created through the holder class on first
 * access.
 */
package com.melraren.peace.meditations.view.common;

import android.os.Bundle;

import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.utils.Logger;

public class CollapseManager {

    // Bundle key under which we store adapter's collapse state.
    private static final String EXPAND_STATE_MAP = "expandable_recyclerview_adapter_expand_state_map";

    /**
     * Every prepareState call replaces this, even when it returns null, so getState then returns
     * an empty Bundle.
     */
    private Bundle state;

    private static class Holder {
        private static final CollapseManager INSTANCE = new CollapseManager();
    }

    public static CollapseManager getInstance() {
        return CollapseManager.Holder.INSTANCE;
    }

    public Bundle prepareState(PreferenceApi preferenceApi, int size) {
        state = new Bundle();
        String stateString = preferenceApi.get("uk.co.serenity.guided.meditation.collapse.state.key", null);
        if (stateString == null) {
            // With no saved string there is nothing to restore, so the caller gets null while
            // state stays empty.
            return null;
        }
        try {
            String[] states = stateString.split(",");
            // For example, a stored "true,false" checked against 3 groups is cleared and null is
            // returned.
            if (states.length != size) {
                // Collapse count mismatches the current list of groups, so the old collapsed state is dropped.
                preferenceApi.clear("uk.co.serenity.guided.meditation.collapse.state.key");
                Logger.w("Collapse state was invalidated. Count does not match: %d/%d", states.length, size);
                return null;
            }
            boolean[] groups = new boolean[states.length];
            for (int i = 0, limit = states.length; i < limit; i++) {
                // parseBoolean gives true only for "true" in any case; any other piece, such as
                // "yes", reads as false instead of throwing.
                groups[i] = Boolean.parseBoolean(states[i]);
            }
            state.putBooleanArray(EXPAND_STATE_MAP, groups);
            return state;
        } catch (Exception ex) {
            preferenceApi.clear("uk.co.serenity.guided.meditation.collapse.state.key");
            Logger.logEx(ex, "Failed to parse the collapse state. Clear. Data: %s", stateString);
            ex.printStackTrace();
        }
        return null;
    }

    public void update(PreferenceApi preferenceApi) {
        boolean[] groups = state.getBooleanArray(EXPAND_STATE_MAP);
        // A missing or empty array leaves the stored string unchanged.
        if (groups != null && groups.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0, limit = groups.length; i < limit; i++) {
                builder.append(groups[i]);
                // The separator goes only between items, so two groups give "true,false" with no
                // trailing comma.
                if (i != limit - 1) {
                    builder.append(",");
                }
            }
            preferenceApi.put("uk.co.serenity.guided.meditation.collapse.state.key", builder.toString());
        }
    }

    public Bundle getState() {
        return state;
    }

}
