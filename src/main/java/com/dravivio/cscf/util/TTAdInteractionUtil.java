/*
 * Loads one interstitial express ad, renders it, and shows it over the given activity only when
 * rendering succeeds. Nothing is kept between calls: each call builds its own slot and listener,
 * and the loaded ad lives only in the listener's closure. Load and render failures are only
 * logged, so neither the page nor the caller learns of them.
 */
package com.dravivio.cscf.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Interstitial ads: loaded, rendered, then shown over the activity.
 */
public class TTAdInteractionUtil {

    private static final String TAG = "TTAdInteractionUtil";

    public static void show(String codeId, final Activity activity) {
        // The accepted size is fixed at 300 by 300 whatever the page asks for; AdsTest expects the
        // shown view to be round(300 × density) pixels wide.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .build();

        // Like the banner, this needs TTAdManagerHolder.init to have run first, or get() is null.
        TTAdManagerHolder.get().createAdNative(activity).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "interstitial onError: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result ends the call silently.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Declared final so that the listener's onRenderSuccess can reach it to show it.
                final TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "interstitial clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "interstitial shown");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.d(TAG, "interstitial render failed: " + code + ", " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Showing waits for a successful render, so if rendering fails the ad is
                        // never shown and the failure is only logged.
                        ad.showInteractionExpressAd(activity);
                    }
                });
                // Starts rendering; the listener set just above receives the outcome.
                ad.render();
            }
        });
    }
}
