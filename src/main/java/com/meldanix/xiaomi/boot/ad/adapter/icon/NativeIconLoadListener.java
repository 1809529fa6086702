/*
 * Reports the result of NativeIconAdapter.load: ready when data is stored, failed otherwise.
 */
package com.meldanix.xiaomi.boot.ad.adapter.icon;

public interface NativeIconLoadListener {
    public void onAdReady();
    public void onAdFailed();
}
