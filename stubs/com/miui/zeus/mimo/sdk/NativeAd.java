package com.miui.zeus.mimo.sdk;

import android.view.View;

import java.util.Collections;

/**
 * Stand-in for the Mimo ad SDK's native ad (no ad server here). load answers at once on the
 * calling thread: an ad id of hex digits only fills with one image URL made from the id, which
 * nothing fetches; any other id fails. A registered view reports its show when it is attached to a
 * window and each click, until destroy.
 */
public class NativeAd {
    private static final int ERROR_NO_FILL = 204;

    private boolean destroyed;

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData adData);

        void onAdLoadFailed(int code, String msg);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }

    public void load(String adId, NativeAdLoadListener listener) {
        if (adId.matches("[0-9a-fA-F]+")) {
            listener.onAdLoadSuccess(new NativeAdData(Collections.singletonList("https://ad.invalid/" + adId + ".png")));
        } else {
            listener.onAdLoadFailed(ERROR_NO_FILL, "no ad for id " + adId);
        }
    }

    public void registerAdView(View view, final NativeAdInteractionListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    listener.onAdClick();
                }
            }
        });
        if (view.isAttachedToWindow()) {
            listener.onAdShow();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (!destroyed) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
