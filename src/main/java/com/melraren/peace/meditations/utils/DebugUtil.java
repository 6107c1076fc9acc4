/*
 * Debug helpers that read boolean flags from PreferenceApi, build a Play Billing Purchase from
 * hand-written JSON for a given product, and cut a session's audio list down to MAX_AUDIO_SIZE
 * entries. The methods are static and independent, and none of them shares state.
 */
package com.melraren.peace.meditations.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.purchase.model.PurchaseType;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class DebugUtil {

    private static final int MAX_AUDIO_SIZE = 12;

    /**
     * Both flag readers return false when their preference is unset.
     */
    public static boolean showOffer(PreferenceApi api) {
        return api.get("uk.co.serenity.guided.meditation.debug.show.boarding.offer", false);
    }

    public static boolean debugPurchases(PreferenceApi api) {
        return false;
    }

    public static boolean debugTrial(PreferenceApi api) {
        return api.get("uk.co.serenity.guided.meditation.debug.free.trial.option.key", false);
    }

    public static void reportDebugPurchase(Context context, PreferenceApi api) {
        if (debugPurchases(api)) {
            Toast.makeText(context, "Debug Purchased", Toast.LENGTH_SHORT).show();
        }
    }

    public static Purchase getDebugPurchase(PurchaseType type) {
        try {
            // The product id comes from the type's active product and the purchase time from the
            // current clock. The Purchase constructor parses this JSON, and its JSONException is
            // rethrown unchecked.
            return new Purchase("{" +
                    "\"orderId\":\"GPA.0000-0000-0000-00000\"," +
                    "\"packageName\":\"uk.co.serenity.guided.meditation\"," +
                    "\"productId\":\"" + type.getActiveProduct() + "\"," +
                    "\"purchaseTime\":" + System.currentTimeMillis() + "," +
                    "\"purchaseState\":0," +
                    "\"purchaseToken\":\"??????\"," +
                    "\"acknowledged\":true}", "????");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps only the first MAX_AUDIO_SIZE entries by copying them into a new list that replaces
     * the session's. For example, 20 entries become the first 12 and 5 stay as 5, while a null
     * session or audio list is left untouched.
     */
    public static void decreaseSessions(Session session) {
        if (session == null || session.getAudio() == null) {
            return;
        }
        final List<String> audioList = new LinkedList<>();
        int count = 0;
        for (String audio : session.getAudio()) {
            audioList.add(audio);
            if (++count == MAX_AUDIO_SIZE) {
                break;
            }
        }
        session.setAudio(audioList);
    }
}
