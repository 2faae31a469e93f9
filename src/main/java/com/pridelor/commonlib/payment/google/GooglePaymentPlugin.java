/*
 * Bridges the Google Play Billing client to the shared PaymentListener base. init builds the
 * client with a GooglePaymentListener and connects. On success it calls refreshPrice, which caches
 * the SKU details; buy later looks up those cached details to launch the billing flow. Purchase,
 * failure and consume outcomes return asynchronously through the listener, which reads lastSku
 * from here. init must run before buy, consume, refreshPrice or restore, because iap is only
 * assigned there.
 */
package com.pridelor.commonlib.payment.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pridelor.commonlib.payment.PaymentListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePaymentPlugin extends PaymentListener {
    private static final String TAG = "PluginPayment";
    boolean mDebugLog;
    /**
     * Set by buy and read by GooglePaymentListener to attribute failures and consume results.
     */
    private String lastSku = "";
    private GooglePaymentListener googlePaymentListener;
    private GooglePaymentPlugin googleBillingService;
    /**
     * Static, so constructing another plugin replaces the product list for every instance.
     */
    static List<String> skuList;
    /**
     * Stays null until the first SKU-details response arrives. A buy before then throws inside the
     * lookup and is reported as FAILED by the catch.
     */
    private List<SkuDetails> allSkuDetails;
    private BillingClientStateListener billingClientStateListener;
    private int initMaxTime = 5;//最大初始化重试次数
    /**
     * Reset by init, so each init call gets its own set of reconnect attempts.
     */
    private int initTime = 0;// 初始化重试
    private BillingClient iap;
    public GooglePaymentPlugin(Context context,List<String> productIdList,boolean debug){
        super();
        this.context = context;
        skuList = productIdList;
        mDebugLog = debug;
    }
    @Override
    public void buy(Activity activity, String skuid, int requestCode) {
        try {
            SkuDetails skuDetails = getSkuDetailsBySku(skuid);
            lastSku = skuid;
            if (skuDetails==null){
                // No cached details means the SKU was not returned by the last details query. The
                // failure is reported at once, without opening the purchase screen.
                purchaseFailed(PaymentListener.PaymentState.FAILED,skuid,"can't find sku details","");
            }else {
                BillingFlowParams pa = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                // The result of launchBillingFlow is not checked here; the outcome arrives later
                // in GooglePaymentListener.onPurchasesUpdated. requestCode is not used.
                iap.launchBillingFlow(activity, pa);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            purchaseFailed(PaymentListener.PaymentState.FAILED,skuid,"exception: " + e.toString(),"");
        }
    }

    @Override
    public void subscribe(Activity activity, String sku, int requestCode){
        //订阅与购买同属一个步骤，用户只要跳转到购买即可。
        buy(activity,sku, requestCode);
    }

    @Override
    public void unsubscribe(Activity activity, String sku, int requestCode){
        try {
            //跳转到google play取消用户某个订阅的页面。
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");//action与data是一组的
            // The store page is chosen by this app's package name plus the given SKU.
            Uri content_url = Uri.parse("http://play.google.com/store/account/subscriptions?package=" + activity.getPackageName() + "&sku=" + sku);
            intent.setData(content_url);//设置数据
            activity.startActivity(intent);
            // The calling activity is finished right after the store page is started, so the
            // caller must expect to lose it.
            activity.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Empty because the billing library returns results through its listeners, not through
     * activity results.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public boolean consume(String skuId, String purchaseToken) {
        try {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            // true means only that the request was submitted. Whether consumption succeeded
            // arrives later in GooglePaymentListener.onConsumeResponse, and skuId is not used.
            iap.consumeAsync(consumeParams,googlePaymentListener);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }
    String getLastRequestedSku()
    {
        return lastSku;
    }
    /**
     * Returns the cached details for the given sku, or null if none match.
     */
    SkuDetails getSkuDetailsBySku(String sku) {
        // A linear scan with exact string equality. The first match wins, and null is returned
        // when nothing matches.
        for (int i = 0; i <allSkuDetails.size(); i++) {
            SkuDetails skuDetails = allSkuDetails.get(i);
            if(skuDetails.getSku().equals(sku)){
                return skuDetails;
            }
        }
        return null;
    }
    @Override
    public void init(String key,Activity activity) {
        try {
            googlePaymentListener = new GooglePaymentListener(this);
            // enablePendingPurchases must be called before build, or the billing library rejects
            // the client. key is not used.
            iap = BillingClient.newBuilder(activity).setListener(googlePaymentListener).enablePendingPurchases().build();
            initTime = 0;
            billingClientStateListener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    try {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // refreshPrice only queues an async query, so initFinished(true) fires
                            // before any prices or cached details are available.
                            refreshPrice();
                            initFinished(true,"");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        initFinished(false,e.toString());
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    try {
                        // With initMaxTime 5, initTime runs from 0 to 5, giving at most five
                        // reconnect attempts per init. initFinished(false) is reported on every
                        // disconnect, including those that start a retry.
                        if(initTime < initMaxTime){
                            initTime += 1;
                            iap.startConnection(billingClientStateListener);
                        }
                        initFinished(false,"BillingServiceDisconnected");
                    }catch (Exception e){
                        e.printStackTrace();
                        initFinished(false,e.toString());
                    }
                }
            };
            iap.startConnection(billingClientStateListener);
        }catch (Exception e){
            e.printStackTrace();
            initFinished(false,e.toString());
        }
    }

    @Override
    public void refreshPrice() {
        try {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Only in-app product details are requested, for the list given to the constructor.
            params.setSkusList(skuList).setType("inapp");
            iap.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    try {
                        String localCurrency = "";
                        // The whole cache is replaced with the new response. If the list is null,
                        // the loop throws, the catch swallows it, and no price update is sent.
                        allSkuDetails  = skuDetailsList;
                        Map<String,String> prices = new HashMap<String,String>(skuList.size());
                        for (int i = 0; i <skuDetailsList.size(); i++) {
                            SkuDetails skuDetails = skuDetailsList.get(i);
                            // Every pass overwrites the currency, so the reported currency comes
                            // from the last entry. An empty list gives an empty map and an empty
                            // currency.
                            localCurrency = skuDetails.getPriceCurrencyCode();
                            prices.put(skuDetails.getSku(),skuDetails.getPrice());
                        }
                        updatePrices(prices,localCurrency);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void restore() {
        try {
            iap.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                            // An empty result still produces one call, with empty strings and a
                            // count of 0. This lets the receiver know the restore finished with
                            // nothing owned. The response code is not checked before reading the
                            // list.
                            if(purchaseList.size() == 0){
                                productOwned("",true,"","",0,0);
                                return;
                            }
                            for (int i = 0; i <purchaseList.size(); i++) {
                                Purchase purchase = purchaseList.get(i);
                                for (int j = 0; j < purchase.getSkus().size(); j++) {
                                    // The index and total work as in onPurchasesUpdated. The true
                                    // flag marks these calls as restored purchases.
                                    productOwned(purchase.getSkus().get(j),true,purchase.getOrderId(),purchase.getPurchaseToken(),i,purchaseList.size());
                                }
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Empty; mDebugLog is only set by the constructor.
     */
    @Override
    public void enableDebugLogging(boolean debug) {

    }
}
