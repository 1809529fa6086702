package com.event.report;

import android.util.Log;

/**
 * Stand-in for the event reporting library (no report server here): each event becomes one Logcat
 * line under the tag "AdEventReport", naming the event, the ad id, where the ad came from and the
 * message where one is given.
 */
public class AdEventReportUtils {
    private static final String TAG = "AdEventReport";

    public static void requestStartNativeAd(String adId, String adFrom) {
        report("requestStartNativeAd", adId, adFrom, null);
    }

    public static void requestSuccessNativeAd(String adId, String adFrom) {
        report("requestSuccessNativeAd", adId, adFrom, null);
    }

    public static void requestFailNativeAd(String adId, String adFrom, String msg) {
        report("requestFailNativeAd", adId, adFrom, msg);
    }

    public static void adExposedNativeAd(String adId, String adFrom) {
        report("adExposedNativeAd", adId, adFrom, null);
    }

    public static void adClickNativeAd(String adId, String adFrom) {
        report("adClickNativeAd", adId, adFrom, null);
    }

    private static void report(String event, String adId, String adFrom, String msg) {
        Log.i(TAG, event + " adId=" + adId + " adFrom=" + adFrom + (msg == null ? "" : " msg=" + msg));
    }
}
