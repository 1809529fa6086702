package com.meldanix.xiaomi.boot.ad.adapter.icon;

/**
 * Show-type codes passed to NativeIconAdapter.showAd. The main icon is placed only for ONE to
 * THREE and the tips view only for ONE to FOUR.
 */
public class IconContant {
    public static final int SHOW_TYPE_ONE = 0x01;

    public static final int SHOW_TYPE_TWO = 0x02;

    public static final int SHOW_TYPE_THREE = 0x03;

    public static final int SHOW_TYPE_FOUR = 0x04;

    public static final int SHOW_TYPE_FIVE = 0x05;

    public static final int SHOW_TYPE_SIX = 0x06;

    public static final int SHOW_TYPE_SEVEN = 0x07;
}
