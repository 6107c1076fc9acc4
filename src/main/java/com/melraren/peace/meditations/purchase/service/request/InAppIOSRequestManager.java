/*
 * Sends one iOS receipt to the purchase server and turns the reply into SyncResponse objects for
 * an IOSSyncCallback. sync reports onEmpty at once for an empty receipt; otherwise it posts the
 * receipt through OkHttp, whose worker thread then calls onResponse or onFailure. Reply entries
 * are merged by sku, keeping one product per sku and the subscription with the latest expiry.
 * After reporting, destroy drops the callback and the client, so an instance serves a single
 * request.
 */
package com.melraren.peace.meditations.purchase.service.request;

import android.text.TextUtils;

import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.purchase.service.model.SyncResponse;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppIOSRequestManager implements Callback
{
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String REQUEST_API = BuildConfig.SERVER_URL + "/purchases/ios";
    private static final Object REQUEST_TAG = "request";

    private final String receipt;
    private IOSSyncCallback callback;
    private OkHttpClient okHttpClient;

    public InAppIOSRequestManager(String receipt, IOSSyncCallback callback)
    {
        this.callback = callback;
        this.receipt = receipt;
        this.okHttpClient = new OkHttpClient();
    }

    public void sync()
    {
        // An empty or null receipt goes to onEmpty without any network call.
        if (TextUtils.isEmpty(receipt))
        {
            Logger.w("iOS receipt is empty. Nothing to request.");

            if (callback != null)
            {
                callback.onEmpty();
            }

            destroy();
            return;
        }

        Logger.i("Start request.");
        request();
    }

    @Override
    public void onResponse(Response response) throws IOException
    {
        ResponseBody body = response.body();
        // The body is read fully into a string and closed before parsing starts.
        String res = body.string();
        body.close();

        Logger.i("Response: %s", res);

        try
        {
            JSONObject jsonObject = new JSONObject(res);
            // A reply without a receipt object or its in_app array throws here and is reported
            // through onError. latest_receipt_info is optional.
            JSONObject receiptObject = jsonObject.getJSONObject("receipt");
            JSONArray inAppArray = receiptObject.getJSONArray("in_app");
            JSONArray latestArray = jsonObject.optJSONArray("latest_receipt_info");

            Map<String, SyncResponse> map = new HashMap<>();
            // in_app entries are merged before latest_receipt_info. So for products the later
            // array wins on a shared sku, and for subscriptions a tie in expiry keeps the in_app
            // entry.
            for (int i = 0; i < inAppArray.length(); ++i)
            {
                JSONObject item = inAppArray.getJSONObject(i);
                parseItem(item, map);
            }

            if (latestArray != null)
            {
                for (int i = 0; i < latestArray.length(); ++i)
                {
                    JSONObject item = latestArray.getJSONObject(i);
                    parseItem(item, map);
                }
            }

            List<SyncResponse> list = new ArrayList<>(map.values());
            Logger.i("Parse iOS receipt finished. Dump...");

            for (SyncResponse item : list)
            {
                Logger.i("Sku: %s. Type: %s. Exp: %s", item.getSku(), item.getSkuType(), AppUtils.toDate(item.getExpiryTimeMillis()));
            }

            Logger.i("End Dump...");

            // If every entry was skipped, for example because all were cancelled, the map stays
            // empty and the result goes to onEmpty rather than onResponse.
            if (callback != null)
            {
                if (list.isEmpty())
                {
                    callback.onEmpty();
                }
                else
                {
                    callback.onResponse(list);
                }
            }

            destroy();
            return;
        }
        catch (Exception e)
        {
            Logger.logEx(e, "Error parsing response. Msg: %s", e.getMessage());
            e.printStackTrace();
        }

        // Reached only when something in the try block threw, including a missing product_id
        // inside SyncResponse.parse.
        if (callback != null)
        {
            callback.onError();
        }

        destroy();
    }

    @Override
    public void onFailure(Request request, IOException error)
    {
        error.printStackTrace();
        Logger.e("Request error: %s", error.getMessage());

        if (callback != null)
        {
            callback.onError();
        }

        destroy();
    }

    private void request()
    {
        String data = createReceipt();
        RequestBody body = RequestBody.create(JSON, data);
        Request request = new Request.Builder().url(REQUEST_API).tag(REQUEST_TAG).post(body).build();
        okHttpClient.newCall(request).enqueue(this);
    }

    private String createReceipt()
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            // Fixed request fields; receipt-data carries the receipt string unchanged.
            jsonObject.put("test", false);
            jsonObject.put("appname", "serenity");
            jsonObject.put("receipt-data", this.receipt);
        }
        catch (JSONException e)
        {
            // On a JSONException the object is sent with whatever keys were put before the
            // failure.
            Logger.logEx(e, "Error building receipt.");
        }

        return jsonObject.toString();
    }

    /**
     * Skipped entries come back from SyncResponse.parse as null. A product replaces any earlier
     * entry with the same sku, while a subscription goes through sortSubscriptions.
     */
    private void parseItem(JSONObject jsonObject, Map<String, SyncResponse> map) throws Exception
    {
        SyncResponse item = SyncResponse.parse(jsonObject);
        if (item == null)
        {
            return;
        }

        if (item.isProduct())
        {
            map.put(item.getSku(), item);
        }
        else
        {
            sortSubscriptions(map, item);
        }
    }

    /**
     * The first subscription seen for a sku is stored, and a later one replaces it only when its
     * expiry is strictly greater. For example, with a stored expiry of 1000, a new 2000 replaces
     * it, while a new 1000 or 500 leaves the stored item.
     */
    private void sortSubscriptions(Map<String, SyncResponse> subMap, SyncResponse newItem)
    {
        if (subMap == null || newItem.isProduct())
        {
            return;
        }

        SyncResponse oldItem;
        String key = newItem.getSku();
        if ((oldItem = subMap.get(key)) == null)
        {
            subMap.put(key, newItem);
            Logger.i("Initial iOS sub item was stored. Sku: %s", newItem.getSku());
            return;
        }

        // Keep the subscription entry with the latest expiry
        if (newItem.getExpiryTimeMillis() > oldItem.getExpiryTimeMillis())
        {
            subMap.put(key, newItem);
            Logger.i("iOS sub was overwritten. Sku: %s. Old exp: %s. New exp: %s", newItem.getSku(),
                    AppUtils.toDate(oldItem.getExpiryTimeMillis()), AppUtils.toDate(newItem.getExpiryTimeMillis()));
        }
    }

    private void destroy()
    {
        callback = null;
        okHttpClient = null;
    }

    /**
     * Receives the merged list, an empty result or a failure. Calls after a network round trip
     * arrive on OkHttp's worker thread.
     */
    public interface IOSSyncCallback
    {
        void onResponse(List<SyncResponse> responses);

        void onError();

        void onEmpty();
    }
}
