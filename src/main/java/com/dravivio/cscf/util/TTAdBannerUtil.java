/*
 * Loads one express banner for a code id and size, renders it, and puts its view in the given
 * container only once rendering succeeds. The static mBannerAd is the single banner held across
 * calls: each successful load destroys the previous banner before keeping the new one, and
 * dismissAd releases it. Both loading and rendering report through SDK listeners. A load error
 * empties the container, while a render failure is only logged and leaves the container as it was.
 */
package com.dravivio.cscf.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Banner ads in a container; the banner last shown is kept so that dismissAd can drop it.
 */
public class TTAdBannerUtil {

    private static final String TAG = "TTAdBannerUtil";

    /**
     * Static, so it is shared by every container and activity, and at most one banner is held at a
     * time.
     */
    private static TTNativeExpressAd mBannerAd;

    public static void show(String codeId, int width, int height, final FrameLayout container, Activity activity) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        // This relies on TTAdManagerHolder.init having run in BaseApplication.onCreate, because
        // get() returns null before then.
        TTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "banner onError: " + code + ", " + message);
                // A failed load clears everything in the container, including a banner shown
                // earlier, even though no new banner arrived.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result returns early and leaves both the held banner and the
                // container untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous banner is destroyed before the field is overwritten, because
                // otherwise it would no longer be reachable to destroy.
                dismissAd();
                mBannerAd = ads.get(0);
                mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "banner clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "banner shown");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.d(TAG, "banner render failed: " + code + ", " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container is cleared first so that it always holds exactly one view;
                        // AdsTest expects a child count of 1 after a show.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                // Nothing appears until render finishes, which ends in either onRenderSuccess or
                // onRenderFail.
                mBannerAd.render();
            }
        });
    }

    /**
     * With nothing held, this does nothing. It destroys the ad but does not itself remove views
     * from the container.
     */
    public static void dismissAd() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }
}
