/*
 * Sends a batch of stored purchases to the purchase server and pairs each result with the item it
 * was sent for. sync turns each PurchaseSync into a SyncItem and puts its token and sku into the
 * products or subscriptions array. It also records the item in requestMap under its type, so the
 * reply can be matched by position. OkHttp then calls onResponse or onFailure on its worker
 * thread. The reply is accepted only when it yields one SyncResponse per sent item; otherwise the
 * whole batch goes back through onError, and destroy then drops the callback and client.
 */
package com.melraren.peace.meditations.purchase.service.request;

import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.database.room.entity.PurchaseSync;
import com.melraren.peace.meditations.purchase.service.model.SyncItem;
import com.melraren.peace.meditations.purchase.service.model.SyncResponse;
import com.melraren.peace.meditations.utils.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppRequestManager implements Callback
{
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Object REQUEST_TAG = "request";

    private static final String REQUEST_API = BuildConfig.SERVER_URL + "/purchases/android";
    private static final String PACKAGE_NAME_VALUE = "com.example.guided.meditation";

    private static final String PRODUCTS_KEY = "products";
    private static final String SUBS_KEY = "subscriptions";
    private static final String PACKAGE_NAME_KEY = "packageName";
    private static final String SUB_ID_KEY = "subscriptionId";
    private static final String PRODUCT_ID_KEY = "productId";
    private static final String TOKEN_KEY = "token";

    /**
     * Maps each product type to the JSON array key used in both request and reply. As a HashMap,
     * its iteration order, and so the grouping order of the result list, is not fixed.
     */
    private final Map<String, String> responseMap = new HashMap<String, String>()
    {{
        put("inapp", PRODUCTS_KEY);
        put("subs", SUBS_KEY);
    }};

    /**
     * Holds sent items grouped by their type string exactly as stored, in send order within each
     * group. onResponse looks the groups up by the keys of responseMap, inapp and subs.
     */
    private final Map<String, LinkedList<SyncItem>> requestMap = new LinkedHashMap<>();

    private final List<PurchaseSync> syncItems;
    private InAppSyncCallback callback;
    private OkHttpClient okHttpClient;

    public InAppRequestManager(List<PurchaseSync> syncItems, InAppSyncCallback callback)
    {
        okHttpClient = new OkHttpClient();
        this.syncItems = syncItems;
        this.callback = callback;
    }

    public void sync()
    {
        Logger.i("Start request. Size: %d", syncItems.size());

        JSONObject requestBody = new JSONObject();

        try
        {
            // An empty syncItems list still sends a body holding only the package name. A JSON
            // reply with no arrays then matches the zero count and reaches onResponse with empty
            // lists.
            requestBody.put(PACKAGE_NAME_KEY, PACKAGE_NAME_VALUE);
            JSONArray products = new JSONArray();
            JSONArray subs = new JSONArray();

            List<SyncItem> list = new ArrayList<>();
            for (PurchaseSync item : syncItems)
            {
                SyncItem syncItem = new SyncItem(item.getToken(), item.getSku(), item.getSkuType());
                list.add(syncItem);
            }

            for (SyncItem syncItem : list)
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(TOKEN_KEY, syncItem.getToken());

                // Only a type equal to inapp, ignoring case, goes to products; any other type,
                // including null, is sent as a subscription.
                if ("inapp".equalsIgnoreCase(syncItem.getType()))
                {
                    jsonObject.put(PRODUCT_ID_KEY, syncItem.getSku());
                    products.put(jsonObject);
                }
                else
                {
                    jsonObject.put(SUB_ID_KEY, syncItem.getSku());
                    subs.put(jsonObject);
                }

                // Grouping uses the raw type string, while the split above ignores case. So only
                // items typed exactly inapp or subs can be matched in onResponse.
                LinkedList<SyncItem> list2 = requestMap.get(syncItem.getType());
                if (list2 == null)
                {
                    list2 = new LinkedList<>();
                    requestMap.put(syncItem.getType(), list2);
                }

                list2.add(syncItem);
            }

            if (products.length() > 0)
            {
                requestBody.put(PRODUCTS_KEY, products);
            }

            if (subs.length() > 0)
            {
                requestBody.put(SUBS_KEY, subs);
            }

            Logger.i("Request items: %d:%d", products.length(), subs.length());
            Logger.i("Request body: %s", requestBody.toString());
        }
        catch (JSONException e)
        {
            Logger.logEx(e, "Error building sync request");
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON, requestBody.toString());
        Request request = new Request.Builder().url(REQUEST_API).tag(REQUEST_TAG).post(body).build();
        okHttpClient.newCall(request).enqueue(this);
    }

    @Override
    public void onResponse(Response response) throws IOException
    {
        // The HTTP status is not read; a body that is not JSON throws below and is reported
        // through onError.
        String res = response.body().string();
        Logger.i("Response: %s", res);

        List<SyncResponse> list = new LinkedList<>();

        try
        {
            JSONObject jsonObject = new JSONObject(res);

            for (Map.Entry<String, String> entry : responseMap.entrySet())
            {
                String key = entry.getKey();
                String value = entry.getValue();

                // A missing or empty array for a type adds nothing, so if items of that type were
                // sent, the count check below fails.
                JSONArray array = jsonObject.optJSONArray(value);
                if (array != null && array.length() > 0)
                {
                    Logger.i("Response. Key: %s, Size: %d", value, array.length());

                    // Response entries are matched to request items by position
                    List<SyncItem> syncItemList = requestMap.get(key);
                    for (int i = 0; i < array.length(); ++i)
                    {
                        JSONObject item = array.getJSONObject(i);
                        // A reply array for a type with no sent items is logged and skipped, which
                        // also leads to a count mismatch.
                        if (syncItemList == null || syncItemList.isEmpty())
                        {
                            Logger.e("No sync items on list: %s", value);
                        }
                        else
                        {
                            // If the reply array is longer than the group, get throws
                            // IndexOutOfBoundsException and the catch sends the batch to onError.
                            // SyncResponse.parse itself never throws, so a bad entry still counts
                            // as one failed response.
                            SyncItem syncItem = syncItemList.get(i);
                            SyncResponse syncResponse = SyncResponse.parse(item, syncItem.getToken(), syncItem.getSku(), key, syncItem.getOrderId());
                            list.add(syncResponse);
                        }
                    }
                }
            }

            Logger.i("Response list: %d", list.size());
            // For example, sending two products and one subscription needs three parsed entries. A
            // reply with two products and no subscriptions gives 2 against 3, and the whole batch
            // fails.
            if (syncItems.size() != list.size())
            {
                Logger.e("Mismatch in response: %d to %d", syncItems.size(), list.size());

                if (callback != null)
                {
                    callback.onError(syncItems);
                }

                destroy();
                return;
            }

            if (callback != null)
            {
                // syncItems keeps its original order while list is grouped by type, so the two
                // lists need not line up by index.
                callback.onResponse(syncItems, list);
            }

            destroy();
            return;
        }
        catch (Exception e)
        {
            Logger.logEx(e, "Error parsing response. Mes: %s", e.getMessage());
        }

        if (callback != null)
        {
            callback.onError(syncItems);
        }

        destroy();
    }

    @Override
    public void onFailure(Request request, IOException error)
    {
        error.printStackTrace();
        Logger.e("In app request error: %s", error.getMessage());

        if (callback != null)
        {
            callback.onError(syncItems);
        }

        destroy();
    }

    private void destroy()
    {
        callback = null;
        okHttpClient = null;
    }

    /**
     * onError receives the whole batch as sent, since no per-item result is kept once the batch
     * fails.
     */
    public interface InAppSyncCallback
    {
        void onResponse(List<PurchaseSync> syncItems, List<SyncResponse> response);

        void onError(List<PurchaseSync> syncItems);
    }
}
