/*
 * Receives icon ad events: exposure and clicks from either registered view, and the close button's
 * tap.
 */
package com.meldanix.xiaomi.boot.ad.adapter.icon;

public interface NativeIconShowListener {

    public void onAdClick();

    public void onAdShow();

    public void onAdClose();
}
