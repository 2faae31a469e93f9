// Stand-in for Adjust's attribution record, as the attribution service reports it.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;
    public String network;
    public String campaign;
}
