package com.meldanix.xiaomi.boot.ad.utils;

public class CommUtils {
    /**
     * The mis-click switch: when on, the close button gets no listener, so a tap on it reaches the
     * ad view under it. Its value would come from a remote ad config that this project does not
     * have, so it stays off and the close button closes.
     */
    private static boolean sClickValid;

    public static boolean isClickValid() {
        return sClickValid;
    }
}
