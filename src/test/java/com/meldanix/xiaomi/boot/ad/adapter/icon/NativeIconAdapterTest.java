/*
 * Tests NativeIconAdapter inside a Robolectric MainActivity by recording every listener callback
 * in calls, reading the event lines logged under the AdEventReport tag, and checking where the
 * icon and tips views sit and how they are laid out. The icon is expected directly in the window's
 * decor view, outside the content, and the tips container inside the UnityPlayer. Loads go through
 * TaskManager, so the load helper waits for an empty worker queued behind the load before any
 * assertion.
 */
package com.meldanix.xiaomi.boot.ad.adapter.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.boot.faker.MainActivity;
import com.meldanix.mi.R;
import com.xyz.network.task.TaskManager;
import com.xyz.network.task.Worker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeIconAdapterTest {
    /**
     * Synchronized because load callbacks can be added from the TaskManager thread while the test
     * thread reads the list; entries keep the order the callbacks came in.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /**
     * One object serves as both load and show listener, so every callback lands in the same list
     * in order.
     */
    private final Listener listener = new Listener();
    private MainActivity activity;
    private FrameLayout decor;
    private NativeIconAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The decor is cast to FrameLayout because the icon is expected to be added to it
        // directly.
        decor = (FrameLayout) activity.getWindow().getDecorView();
        adapter = new NativeIconAdapter();
    }

    @Test
    public void startHoldsTheUnityPlayerAsContent() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.getUnityPlayer(), content.getChildAt(0));
    }

    @Test
    public void loadReportsReadyOrFailedWithItsEvents() throws Exception {
        // An empty id is expected to fail at once, with no wait and no event logged, so it is
        // checked without the load helper.
        adapter.load("", "game", listener);
        assertEquals(Arrays.asList("onAdFailed"), calls);
        assertEquals(Collections.emptyList(), events());

        load("1a2b3c");
        assertEquals(Arrays.asList("onAdFailed", "onAdReady"), calls);
        assertEquals(Arrays.asList("https://ad.invalid/1a2b3c.png"), adapter.getmNativeAdData().getImageList());
        assertEquals(Arrays.asList("requestSuccessNativeAd", "requestStartNativeAd"), events());

        // Cleared so events() holds only the failing load's lines; otherwise the first load's two
        // events would still be listed.
        ShadowLog.clear();
        load("no-such-ad");
        // calls is never cleared, so each check lists every callback since the test began.
        assertEquals(Arrays.asList("onAdFailed", "onAdReady", "onAdFailed"), calls);
        assertEquals(Arrays.asList("requestFailNativeAd", "requestStartNativeAd"), events());
    }

    @Test
    public void showPlacesIconAndTipsByShowType() throws Exception {
        // Shown before any load, the adapter is expected to place nothing, so the photo lookup
        // gives null.
        adapter.showAd(activity, "1a2b3c", "game", IconContant.SHOW_TYPE_ONE, 0.5f, listener);
        assertNull(decor.findViewById(R.id.im_ad_des_photo));

        load("1a2b3c");
        adapter.showAd(activity, "1a2b3c", "game", IconContant.SHOW_TYPE_ONE, 0.5f, listener);
        // Robolectric's screen is 320 px wide at density 1.
        ImageView photo = decor.findViewById(R.id.im_ad_des_photo);
        View icon = (View) photo.getParent();
        assertSame(decor, icon.getParent());
        // Expected icon layout in px: 44 wide, 32 high, pinned top-right with a 32 top margin and
        // a 16 right margin.
        assertParams(icon, 44, 32, Gravity.RIGHT | Gravity.TOP, 0, 32, 16, 0);
        // The alpha passed to showAd is expected on the photo view itself, not on its container.
        assertEquals(0.5f, photo.getAlpha(), 0f);
        // resIdOf tells which drawable resource the photo was built from; here the default one is
        // expected.
        assertEquals(R.drawable.aap_ad_default, resIdOf(photo.getDrawable()));

        View tips = activity.findViewById(R.id.iv_speed);
        View container = (View) tips.getParent();
        // The tips container is expected two levels below the UnityPlayer, with one wrapper
        // between them.
        assertSame(activity.getUnityPlayer(), container.getParent().getParent());
        // 120 by 30 px, centred at the bottom, 120 px up from the bottom edge.
        assertParams(container, 120, 30, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 0, 120);
        assertEquals(R.drawable.aap_ad_details_icon, resIdOf(tips.getBackground()));

        // A second show with another type is expected to take both earlier views off screen.
        adapter.showAd(activity, "1a2b3c", "game", IconContant.SHOW_TYPE_FIVE, 1f, listener);
        assertNull(icon.getParent());
        assertNull(container.getParent());
    }

    @Test
    public void bothViewsReportShowAndClick() throws Exception {
        load("1a2b3c");
        adapter.showAd(activity, "1a2b3c", "game", IconContant.SHOW_TYPE_ONE, 1f, listener);
        // Two onAdShow calls are expected, one for the icon and one for the tips container.
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onAdShow"), calls);

        // Cleared so that only the click events are counted below.
        ShadowLog.clear();
        ((View) decor.findViewById(R.id.im_ad_des_photo).getParent()).performClick();
        ((View) activity.findViewById(R.id.iv_speed).getParent()).performClick();
        // Each tap on either wrapper is expected to reach onAdClick and log one adClickNativeAd.
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onAdShow", "onAdClick", "onAdClick"), calls);
        assertEquals(Arrays.asList("adClickNativeAd", "adClickNativeAd"), events());
    }

    @Test
    public void closeButtonClosesTheAd() throws Exception {
        load("1a2b3c");
        adapter.showAd(activity, "1a2b3c", "game", IconContant.SHOW_TYPE_THREE, 1f, listener);
        // The close button is searched from the decor, which holds the icon; its tap must leave
        // onAdClose as the last call.
        decor.findViewById(R.id.im_native_close).performClick();
        assertEquals("onAdClose", calls.get(calls.size() - 1));
    }

    @Test
    public void destroyRemovesTheViewsAndEndsTheAd() throws Exception {
        load("1a2b3c");
        adapter.showAd(activity, "1a2b3c", "game", IconContant.SHOW_TYPE_ONE, 1f, listener);
        View icon = (View) decor.findViewById(R.id.im_ad_des_photo).getParent();
        View container = (View) activity.findViewById(R.id.iv_speed).getParent();

        adapter.destroy();
        // destroy is expected to drop the loaded data, which is why the later showAd places
        // nothing.
        assertNull(adapter.getmNativeAdData());
        assertNull(icon.getParent());
        assertNull(container.getParent());
        adapter.showAd(activity, "1a2b3c", "game", IconContant.SHOW_TYPE_ONE, 1f, listener);
        assertNull(decor.findViewById(R.id.im_ad_des_photo));
    }

    private void load(String adId) throws InterruptedException {
        adapter.load(adId, "game", listener);
        // TaskManager runs its workers in order, so this one ends after the load's.
        CountDownLatch done = new CountDownLatch(1);
        TaskManager.getInstance().run(new Worker() {
            @Override
            public void work() {
                done.countDown();
            }
        });
        // assertTrue fails the test if the queue does not drain within five seconds; once it does,
        // the load's callbacks are already in calls.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private static List<String> events() {
        // Keeps only the first word of each AdEventReport line, the event name, and drops the adId
        // and adFrom parts.
        return ShadowLog.getLogsForTag("AdEventReport").stream().map(log -> log.msg.split(" ")[0]).collect(Collectors.toList());
    }

    private static int resIdOf(Drawable drawable) {
        return Shadows.shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Compares all seven values as one list, so a failure shows every actual value at once in the
     * order width, height, gravity, left, top, right, bottom.
     */
    private static void assertParams(View view, int width, int height, int gravity, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Arrays.asList(width, height, gravity, left, top, right, bottom),
                Arrays.asList(params.width, params.height, params.gravity, params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
    }

    /**
     * Records each callback by name; the same instance is passed to both load and showAd.
     */
    private class Listener implements NativeIconLoadListener, NativeIconShowListener {
        public void onAdReady() { calls.add("onAdReady"); }
        public void onAdFailed() { calls.add("onAdFailed"); }
        public void onAdClick() { calls.add("onAdClick"); }
        public void onAdShow() { calls.add("onAdShow"); }
        public void onAdClose() { calls.add("onAdClose"); }
    }
}
