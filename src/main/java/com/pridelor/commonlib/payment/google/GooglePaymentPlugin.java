package com.pridelor.commonlib.payment.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.k;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.pridelor.commonlib.payment.PaymentListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePaymentPlugin extends PaymentListener {
    private static final String TAG = "PluginPayment";
    boolean mDebugLog;
    private String lastSku = "";
    private GooglePaymentListener googlePaymentListener;
    private GooglePaymentPlugin googleBillingService;
    static List<String> skuList;
    private List<SkuDetails> allSkuDetails;
    private e_2 billingClientStateListener;
    private int initMaxTime = 5;//最大初始化重试次数
    private int initTime = 0;// 初始化重试
    private c_2 iap;
    public GooglePaymentPlugin(Context context,List<String> productIdList,boolean debug){
        super();
        this.context = context;
        skuList = productIdList;
        mDebugLog = debug;
    }
    @Override
    public void buy(Activity activity, String skuid, int userId) {
        try {
            SkuDetails skuDetails = getSkuDetailsBySku(skuid);
            lastSku = skuid;
            if (skuDetails==null){
                purchaseFailed(PaymentListener.PaymentState.FAILED,skuid,"can't find sku details","");
            }else {
                f pa = f.a()
                        .b(skuDetails)
                        .a();
                g responseCode = iap.b(activity, pa);
                responseCode.b();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            purchaseFailed(PaymentListener.PaymentState.FAILED,skuid,"exception: " + e.toString(),"");
        }
    }

    @Override
    public void subscribe(Activity activity, String sku, int userId){
        //订阅与购买同属一个步骤，用户只要跳转到购买即可。
        buy(activity,sku, userId);
    }

    @Override
    public void unsubscribe(Activity activity, String sku, int userId){
        try {
            //跳转到google play取消用户某个订阅的页面。
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");//action与data是一组的
            Uri content_url = Uri.parse("http://play.google.com/store/account/subscriptions?package=" + activity.getPackageName() + "&sku=" + sku);
            intent.setData(content_url);//设置数据
            activity.startActivity(intent);
            activity.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public boolean consume(String skuId, String purchuseToken) {
        try {
            h consumeParams =
                    h.b()
                            .b(purchuseToken)
                            .a();
            iap.a(consumeParams,googlePaymentListener);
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
        for (int i = 0; i <allSkuDetails.size(); i++) {
            SkuDetails skuDetails = allSkuDetails.get(i);
            if(skuDetails.c().equals(sku)){
                return skuDetails;
            }
        }
        return null;
    }
    @Override
    public void init(String uiUnityActivity,Activity activity) {
        try {
            googlePaymentListener = new GooglePaymentListener(this);
            iap = c_2.c(activity).c(googlePaymentListener).b().a();
            initTime = 0;
            billingClientStateListener = new e_2() {
                @Override
                public void onBillingSetupFinished(g billingResult) {
                    try {
                        if (billingResult.b() == 0) {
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
                        if(initTime < initMaxTime){
                            initTime += 1;
                            iap.f(billingClientStateListener);
                        }
                        initFinished(false,"BillingServiceDisconnected");
                    }catch (Exception e){
                        e.printStackTrace();
                        initFinished(false,e.toString());
                    }
                }
            };
            iap.f(billingClientStateListener);
        }catch (Exception e){
            e.printStackTrace();
            initFinished(false,e.toString());
        }
    }

    @Override
    public void refreshPrice() {
        try {
            n.a_2 params = n.c();
            params.b(skuList).c("inapp");
            iap.e(params.a(), new o() {
                @Override
                public void onSkuDetailsResponse(g billingResult, List<SkuDetails> skuDetailsList) {
                    try {
                        String lockalCurrency = "";
                        allSkuDetails  = skuDetailsList;
                        Map<String,String> prices = new HashMap<String,String>(skuList.size());
                        for (int i = 0; i <skuDetailsList.size(); i++) {
                            SkuDetails skuDetails = skuDetailsList.get(i);
                            lockalCurrency = skuDetails.b();
                            prices.put(skuDetails.c(),skuDetails.a());
                        }
                        updatePrices(prices,lockalCurrency);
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
            iap.d(
                    m.a().b("inapp").a(),
                    new k() {
                        @Override
                        public void onQueryPurchasesResponse(g billingResult, List<Purchase> purchaseList) {
                            if(purchaseList.size() == 0){
                                productOwned("",true,"","",0,0);
                                return;
                            }
                            for (int i = 0; i <purchaseList.size(); i++) {
                                Purchase purchase = purchaseList.get(i);
                                for (int j = 0; j < purchase.d().size(); j++) {
                                    productOwned(purchase.d().get(j),true,purchase.c(),purchase.a(),i,purchaseList.size());
                                }
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void enableDebugLogging(boolean debug) {

    }
}
