/*
 * Holds the show-type codes that select where NativeIconAdapter places its icon ad and its tips
 * container; the adapter lays out codes one to three for the icon and one to four for the tips.
 */
package com.meldanix.xiaomi.boot.ad.adapter.icon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.boot.faker.MainActivity;
import com.event.report.AdEventReportUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.meldanix.mi.R;
import com.meldanix.xiaomi.boot.ad.utils.DensityTool;
import com.meldanix.xiaomi.boot.ad.utils.LogUtils;
import com.xyz.network.task.TaskManager;
import com.xyz.network.task.Worker;

import java.util.List;

import org.trade.saturn.stark.nativead.api.NVNativeImageView;

public class NativeIconAdapter {
    private static final String TAG = "NativeIconAdapter";
    /**
     * Inflated once by initView and reused across shows; it holds imPhoto and imClose.
     */
    private View mAdContentView;
    private NVNativeImageView imPhoto;

    private ImageView imClose;


    private TextView tv_more_welfare;

    private ImageView iv_speed;

    /**
     * Set inside the load worker; each load replaces any earlier instance without destroying it.
     */
    private NativeAd mNativeAd;

    /**
     * Stored only when the SDK returns non-null data and a load listener was given, so a load
     * without a listener never makes showAd proceed.
     */
    private NativeAdData mNativeAdData;

    /**
     * Inflated from the tips layout and registered as an ad view as well as the icon.
     */
    private View moreContainer;

    /**
     * Recreated on every setTipsView call; destroy detaches it but keeps the reference.
     */
    private FrameLayout tipsFrame;

    /**
     * An empty adId fails at once on the caller's thread without starting a worker; otherwise the
     * result arrives only through the listener.
     */
    public void load(final String adId, final String adFrom, final NativeIconLoadListener listener) {
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        TaskManager.getInstance().run(new Worker() {
            @Override
            public void work() {
                mNativeAd = new NativeAd();
                mNativeAd.load(adId, new NativeAd.NativeAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(NativeAdData adData) {
                        LogUtils.e(TAG, "onAdLoadSuccess");
                        // A success with null data still reports success but neither stores data
                        // nor notifies the listener.
                        if (adData != null && listener != null) {
                            mNativeAdData = adData;
                            listener.onAdReady();
                        }
                        AdEventReportUtils.requestSuccessNativeAd(adId, adFrom);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String msg) {
                        LogUtils.e(TAG, "onAdLoadFailed====" + code + msg);
                        if (listener != null) {
                            listener.onAdFailed();
                        }
                        AdEventReportUtils.requestFailNativeAd(adId, adFrom, msg);
                    }
                });
                // Reported after load is called, so if the SDK called back synchronously the
                // success or failure report would come before this start report.
                AdEventReportUtils.requestStartNativeAd(adId, adFrom);
            }
        });
    }

    public void showAd(final Activity activity, final String adId, final String adFrom, int showType, float alpha, final NativeIconShowListener showListener) {
        // Returns silently when no ad has loaded, so showListener gets no callback in that case.
        if (activity == null || mNativeAd == null || mNativeAdData == null) {
            return;
        }
        bindView(activity, adId, adFrom, showType, alpha, showListener);
    }


    /**
     * setMainView and setTipsView must run first: they inflate mAdContentView, imPhoto and
     * moreContainer, which the image binding and registerAdView use below.
     */
    private void bindView(final Activity activity, final String adId, final String adFrom, int showType, float alpha, final NativeIconShowListener showListener) {
        setMainView(activity, showType);
        setTipsView(activity, showType);
        if (imPhoto != null) {
            List<String> imageList = mNativeAdData.getImageList();
            // Only the first image URL is used; an empty URL or an empty or null list falls back
            // to the fixed placeholder with the default drawable.
            if (imageList != null && !imageList.isEmpty()) {
                String imgUrl = imageList.get(0);
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = "sssss";
                }
                imPhoto.setImage(imgUrl, R.drawable.aap_ad_default);
            } else {
                imPhoto.setImage("sssss", R.drawable.aap_ad_default);
            }
            // Alpha is applied to the photo only, not to the close button or the tips container.
            imPhoto.setAlpha(alpha);
        }
        if (imClose != null) {
            imClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.e(TAG, "adClose：关闭广告");
                    if (showListener != null) {
                        showListener.onAdClose();
                    }
                }
            });
        }

        if (mNativeAd != null) {
            // Registering the tips container means interactions reported for it reach the same
            // listener and reports as the icon itself.
            mNativeAd.registerAdView(moreContainer, new NativeAd.NativeAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LogUtils.e(TAG, "onAdShow");
                    if (showListener != null) {
                        showListener.onAdShow();
                    }
                    AdEventReportUtils.adExposedNativeAd(adId, adFrom);
                }

                @Override
                public void onAdClick() {
                    LogUtils.e(TAG, "onAdClick");
                    if (showListener != null) {
                        showListener.onAdClick();
                    }
                    AdEventReportUtils.adClickNativeAd(adId, adFrom);
                }
            });
            mNativeAd.registerAdView(mAdContentView, new NativeAd.NativeAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LogUtils.e(TAG, "onAdShow");
                    if (showListener != null) {
                        showListener.onAdShow();
                    }
                    AdEventReportUtils.adExposedNativeAd(adId, adFrom);
                }

                @Override
                public void onAdClick() {
                    LogUtils.e(TAG, "onAdClick");
                    if (showListener != null) {
                        showListener.onAdClick();
                    }
                    AdEventReportUtils.adClickNativeAd(adId, adFrom);
                }
            });
        }
    }

    /**
     * An existing container is kept and only its children are looked up again; the cast requires
     * the layout's root to be a LinearLayout.
     */
    private void initTipsView(final Activity activity) {
        if (moreContainer == null) {
            moreContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.aap_native_tv_tips, null);
        }
        tv_more_welfare = moreContainer.findViewById(R.id.tv_more_welfare);
        iv_speed = moreContainer.findViewById(R.id.iv_speed);
    }

    /**
     * Called only while mAdContentView is null, so each inflation happens once until destroy
     * clears the field.
     */
    private void initView(final Activity activity) {
        mAdContentView = View.inflate(activity, R.layout.aap_native_icon_layout, null);
        imPhoto = mAdContentView.findViewById(R.id.im_ad_des_photo);
        imClose = mAdContentView.findViewById(R.id.im_native_close);
    }

    /**
     * Sizes are fractions of the screen width and height. On a 1080-pixel-wide screen, type ONE
     * gives a 151 by 108 view with a 108 top margin and a 54 right margin, and type THREE a 216
     * square with a 162 right margin.
     */
    private void setMainView(final Activity activity, int showType) {
        FrameLayout.LayoutParams layoutParams = null;
        final FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        int height = DensityTool.getScreenHeight(activity);
        int width = DensityTool.getScreenWidth(activity);

        if (mAdContentView == null) {
            initView(activity);
        }
        // A view that still has a parent cannot be added again, so it is detached first; for show
        // types other than one to three it stays detached.
        ViewGroup contentParent = (ViewGroup) mAdContentView.getParent();
        if (contentParent != null) {
            contentParent.removeView(mAdContentView);
        }

        switch (showType) {
            case IconContant.SHOW_TYPE_ONE:
                layoutParams = new FrameLayout.LayoutParams((int) (width * 0.14f), (int) (width * 0.1f));
                layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                layoutParams.setMargins(0, (int) (width * 0.1f), (int) (width * 0.05f), 0);
                decorView.addView(mAdContentView, layoutParams);
                break;
            case IconContant.SHOW_TYPE_TWO:
                // With a screen 2340 pixels high, the height here is 280, and the margins on a
                // 1080-wide screen are 21 right and 183 bottom.
                layoutParams = new FrameLayout.LayoutParams((int) (width * 0.14f), (int) (height * 0.12f));
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                layoutParams.setMargins(0, 0, (int) (width * 0.02f), (int) (width * 0.17f));
                decorView.addView(mAdContentView, layoutParams);
                break;
            case IconContant.SHOW_TYPE_THREE:
                int size = (int) (width * 0.2f);
                layoutParams = new FrameLayout.LayoutParams(size, size);
                layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                layoutParams.setMargins(0, 0, (int) (width * 0.15f), 0);
                decorView.addView(mAdContentView, layoutParams);
                break;
        }
    }


    /**
     * The activity must be a MainActivity or the cast throws. A new FrameLayout replaces the
     * previous one in the Unity player on every call, and the tips container goes into it.
     */
    private void setTipsView(final Activity activity, int showType) {
        FrameLayout.LayoutParams layoutParams = null;
        if (tipsFrame != null && tipsFrame.getParent() != null) {
            ((ViewGroup) tipsFrame.getParent()).removeView(tipsFrame);
        }
        tipsFrame = new FrameLayout(activity);

        ((MainActivity) activity).getUnityPlayer().addViewToPlayer(tipsFrame, false);

        if (moreContainer != null) {
            //容器一旦被使用过一次，移除parent，重新使用
            if (moreContainer.getParent() != null) {
                ((ViewGroup) moreContainer.getParent()).removeView(moreContainer);
            }
        }
        // Any missing reference triggers initTipsView, which inflates only when the container
        // itself is null.
        if (moreContainer == null || tv_more_welfare == null || iv_speed == null) {
            initTipsView(activity);
        }

        // For show types outside one to four the container stays out of tipsFrame, yet bindView
        // still registers it with the ad.
        if (moreContainer != null && tv_more_welfare != null && iv_speed != null) {
            switch (showType) {
                case IconContant.SHOW_TYPE_ONE:
                    tv_more_welfare.setVisibility(View.GONE);
                    iv_speed.setBackgroundResource(R.drawable.aap_ad_details_icon);
                    iv_speed.setVisibility(View.VISIBLE);
                    // Tips sizes and margins go through DensityTool.dp2px rather than the screen
                    // fractions used by setMainView.
                    layoutParams = new FrameLayout.LayoutParams(DensityTool.dp2px(activity, 120), DensityTool.dp2px(activity, 30));
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    layoutParams.setMargins(0,0,0,DensityTool.dp2px(activity, 120));
                    tipsFrame.addView(moreContainer, layoutParams);
                    break;
                case IconContant.SHOW_TYPE_TWO:
                    tv_more_welfare.setVisibility(View.GONE);
                    iv_speed.setBackgroundResource(R.drawable.aap_ad_details_icon);
                    iv_speed.setVisibility(View.VISIBLE);
                    layoutParams = new FrameLayout.LayoutParams(DensityTool.dp2px(activity, 66), DensityTool.dp2px(activity, 26));
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    layoutParams.setMargins(DensityTool.dp2px(activity, 18), DensityTool.dp2px(activity, 140),0, 0);
                    tipsFrame.addView(moreContainer, layoutParams);
                    break;
                case IconContant.SHOW_TYPE_THREE:
                    tv_more_welfare.setVisibility(View.GONE);
                    // Type THREE shows a different drawable in a square container and anchors it
                    // to the bottom right.
                    iv_speed.setBackgroundResource(R.drawable.aap_car_dq);
                    iv_speed.setVisibility(View.VISIBLE);
                    layoutParams = new FrameLayout.LayoutParams(DensityTool.dp2px(activity, 60), DensityTool.dp2px(activity, 60));
                    layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    layoutParams.setMargins(0, 0, DensityTool.dp2px(activity, 100), DensityTool.dp2px(activity, 120));
                    tipsFrame.addView(moreContainer, layoutParams);
                    break;
                case IconContant.SHOW_TYPE_FOUR:
                    tv_more_welfare.setVisibility(View.GONE);
                    iv_speed.setBackgroundResource(R.drawable.aap_ad_details_icon);
                    iv_speed.setVisibility(View.VISIBLE);
                    layoutParams = new FrameLayout.LayoutParams(DensityTool.dp2px(activity, 66), DensityTool.dp2px(activity, 26));
                    layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    layoutParams.setMargins(0, 0, DensityTool.dp2px(activity, 70), 0);

                    tipsFrame.addView(moreContainer, layoutParams);
                    break;
            }
        }

    }

    /**
     * Steps run in order inside one try block, so an exception from mNativeAd.destroy skips the
     * remaining cleanup and is only printed.
     */
    public void destroy() {
        try {
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
            if (mNativeAdData != null) {
                mNativeAdData = null;
            }
            if (mAdContentView != null) {
                // Views are detached and nulled only when attached; an unattached mAdContentView
                // or moreContainer stays cached for the next show.
                if (mAdContentView.getParent() != null) {
                    ((ViewGroup) mAdContentView.getParent()).removeView(mAdContentView);
                    mAdContentView = null;
                }
            }
            if (moreContainer != null) {
                if (moreContainer.getParent() != null) {
                    ((ViewGroup) moreContainer.getParent()).removeView(moreContainer);
                    moreContainer = null;
                }
            }
            if (tipsFrame != null && tipsFrame.getParent() != null) {
                ((ViewGroup) tipsFrame.getParent()).removeView(tipsFrame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns null before a load stores data and after destroy.
     */
    public NativeAdData getmNativeAdData() {
        return mNativeAdData;
    }


}
