package com.miui.zeus.mimo.sdk;

import java.util.List;

/**
 * Stand-in for the Mimo ad SDK's native ad data: only the image URLs of the ad.
 */
public class NativeAdData {
    private final List<String> imageList;

    public NativeAdData(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
