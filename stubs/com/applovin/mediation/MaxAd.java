// Stand-in for the AppLovin MAX SDK's MaxAd: a loaded ad of one ad unit and its revenue.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final double revenue;

    public MaxAd(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return "exact";
    }
}
