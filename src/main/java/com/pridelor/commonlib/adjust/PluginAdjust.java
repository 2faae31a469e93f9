/*
 * Static wrappers around the Adjust SDK: each call reads the Adjust device id or attribution, or
 * tracks a plain or revenue event, and a Google advertising id is kept in a static field after
 * being handed in through setGoogleAdid.
 */
package com.pridelor.commonlib.adjust;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.alibaba.fastjson.JSON;

public class PluginAdjust {
    private static final String IAP_EVENT = "z7mbb7";

    /**
     * Starts empty, so getGoogleAdid returns "" until setGoogleAdid is called.
     */
    private static String gps_adid = "";

    public static String getAdid() {
        return Adjust.getAdid();
    }

    public static String getAttribution() {
        String adjust_attribution = "";
        try{
            adjust_attribution = JSON.toJSONString(Adjust.getAttribution());
        } catch(Exception e) {
            e.printStackTrace();
        }

        // An exception while serializing the attribution, or a null JSON result, both yield "".
        return adjust_attribution != null ? adjust_attribution : "";
    }

    public static String getGoogleAdid() {
        return gps_adid;
    }

    public static void setGoogleAdid(String adid) {
        gps_adid = adid;
    }

    public static void trackEvent(String eventName) {
        AdjustEvent eventAdjust = new AdjustEvent(eventName);
        Adjust.trackEvent(eventAdjust);
    }

    public static void trackRevenueEvent(String revenue) {
        // Every revenue event goes out under the fixed IAP_EVENT token.
        AdjustEvent eventAdjust = new AdjustEvent(IAP_EVENT);
        // A non-numeric or null revenue string throws out of this method before any event is
        // tracked, and the currency is always USD.
        eventAdjust.setRevenue(Double.valueOf(revenue), "USD");
        Adjust.trackEvent(eventAdjust);
    }
}
