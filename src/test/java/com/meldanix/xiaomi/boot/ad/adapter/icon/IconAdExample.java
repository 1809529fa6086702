/*
 * Drives one NativeIconAdapter through its whole life on a Robolectric activity and prints each
 * callback and where the views ended up, so the output is read by eye rather than checked by
 * asserts. showAd comes only after the load has answered or timed out. The icon and tips
 * containers are found as the parents of child views with known ids.
 */
package com.meldanix.xiaomi.boot.ad.adapter.icon;

import android.view.View;
import android.widget.FrameLayout;

import com.android.boot.faker.MainActivity;
import com.meldanix.mi.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does what the game's Unity scripts do: starts MainActivity, loads an ad, shows it, taps the icon
 * and its close button, then destroys the ad. Run it with
 * mvn test -Dtest=IconAdExample [-DadId=1a2b3c] [-DshowType=1]
 */
@RunWith(RobolectricTestRunner.class)
public class IconAdExample {
    @Test
    public void run() throws InterruptedException {
        // System properties from the mvn command line replace these defaults; a showType that is
        // not an integer makes parseInt throw before anything runs.
        String adId = System.getProperty("adId", "1a2b3c");
        int showType = Integer.parseInt(System.getProperty("showType", "1"));
        // setup() takes the activity through create, start, resume and visible, so the UnityPlayer
        // is attached to a window before the ad is shown.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeIconAdapter adapter = new NativeIconAdapter();
        final CountDownLatch loaded = new CountDownLatch(1);

        adapter.load(adId, "example", new NativeIconLoadListener() {
            @Override
            public void onAdReady() {
                System.out.println("load listener: onAdReady");
                loaded.countDown();
            }

            @Override
            public void onAdFailed() {
                System.out.println("load listener: onAdFailed");
                loaded.countDown();
            }
        });
        // The boolean result is ignored, so after five seconds without an answer the run still
        // goes on to showAd.
        loaded.await(5, TimeUnit.SECONDS);

        adapter.showAd(activity, adId, "example", showType, 0.8f, new NativeIconShowListener() {
            @Override
            public void onAdClick() {
                System.out.println("show listener: onAdClick");
            }

            @Override
            public void onAdShow() {
                System.out.println("show listener: onAdShow");
            }

            @Override
            public void onAdClose() {
                System.out.println("show listener: onAdClose");
            }
        });
        // The photo is searched from the decor view and the tips from the content view, since the
        // icon is expected directly in the decor and the tips inside the UnityPlayer.
        View photo = activity.getWindow().getDecorView().findViewById(R.id.im_ad_des_photo);
        View tips = activity.findViewById(R.id.iv_speed);
        View icon = photo == null ? null : (View) photo.getParent();
        View container = tips == null ? null : (View) tips.getParent();
        System.out.println("icon: " + placement(icon));
        System.out.println("tips: " + placement(container));

        // Taps only while the icon is attached; the close button is looked up inside the icon, so
        // a null lookup there would throw.
        if (icon != null && icon.getParent() != null) {
            System.out.println("tap the icon");
            icon.performClick();
            System.out.println("tap the close button");
            icon.findViewById(R.id.im_native_close).performClick();
        }
        adapter.destroy();
        System.out.println("destroyed; icon: " + placement(icon) + "; tips: " + placement(container));
    }

    /**
     * The cast needs FrameLayout.LayoutParams, as the test expects for both views; any other kind
     * throws ClassCastException, and MATCH_PARENT or WRAP_CONTENT sizes print as negative numbers.
     */
    private static String placement(View view) {
        if (view == null || view.getParent() == null) {
            return "not placed";
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        return "in " + view.getParent().getClass().getSimpleName()
                + (view.getParent().getParent() == null ? "" : " in " + view.getParent().getParent().getClass().getSimpleName())
                + ", " + params.width + "x" + params.height + " px, margins left " + params.leftMargin + " top "
                + params.topMargin + " right " + params.rightMargin + " bottom " + params.bottomMargin;
    }
}
