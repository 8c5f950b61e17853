/*
 * Drives the ad bridge from the page's side under Robolectric. Each test starts MainAc, calls
 * JsApi methods as the page would, and idles the main looper so the ad callbacks land. It then
 * checks the container, the latest dialog or toast, or the page's last javascript: call. Reward
 * results are read back from the URL that callPage loaded, through Page.lastCall.
 */
package com.dravivio.cscf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dravivio.cscf.activity.MainAc;
import com.dravivio.cscf.js.JsApi;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The tests expect this name and amount to come back to the page with rewardVerify true.
     */
    private static final String REWARD = "{\"rewardName\":\"gold\",\"rewardAmount\":30}";
    private static final String BANNER = "{\"expressViewWidth\":320,\"expressViewHeight\":50}";

    @Test
    public void preloadedRewardVideoVerifiesTheShownReward() throws Exception {
        MainAc ac = Page.start();
        // The preload uses a different reward ("other", 1), so when assertGoldReward later finds
        // gold and 30, it proves the JSON from the show call is the one reported.
        Page.jsApi(ac).preLoadRewardVideoAd("{\"rewardName\":\"other\",\"rewardAmount\":1}");
        // Runs the queued main-looper tasks so that the preload's callbacks have happened before
        // the show.
        idle();

        Page.jsApi(ac).showRewardVideoAd(REWARD);
        idle();

        assertGoldReward(ac);

        // The ad SDK reports the reward as not verified: so is the page told.
        Object ad = field(Page.jsApi(ac), "mttPreLoadRewardVideoAd");
        ((TTRewardVideoAd.RewardAdInteractionListener) field(ad, "listener")).onRewardVerify(false, 30, "gold");
        // The reward callback is invoked directly on the preloaded ad's private listener, then the
        // looper is idled so the resulting page call is made.
        idle();
        assertFalse(Page.lastCall(ac, "onRewardVerify").get("rewardVerify").getAsBoolean());
    }

    @Test
    public void rewardVideoReloadsWhenNothingIsLoadedAndRefusesBadJson() {
        MainAc ac = Page.start();
        // Nothing was preloaded here, so the show must load an ad itself and still report gold and
        // 30.
        Page.jsApi(ac).showRewardVideoAd(REWARD);
        idle();
        assertGoldReward(ac);

        // A fresh activity gives a lastUrl that is still the game page, untouched by the earlier
        // calls.
        MainAc fresh = Page.start();
        String page = Page.lastUrl(fresh);
        Page.jsApi(fresh).showRewardVideoAd("{bad");
        idle();
        assertEquals("解析激励视频广告数据出错", ShadowToast.getTextOfLatestToast());
        // The last URL is unchanged, which means malformed JSON led to no javascript: call at all.
        assertEquals(page, Page.lastUrl(fresh));
    }

    @Test
    public void bannerFillsTheContainerAndCloseEmptiesIt() {
        MainAc ac = Page.start();
        FrameLayout container = ac.binding.mExpressContainer;
        JsApi js = Page.jsApi(ac);

        js.showBannerAd(BANNER);
        idle();
        assertEquals(1, container.getChildCount());
        // The layout size is the JSON's size scaled by display density; for example, at density
        // 2.0 a 320 by 50 request becomes 640 by 100 pixels.
        float density = ac.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(320 * density), container.getChildAt(0).getLayoutParams().width);
        assertEquals(Math.round(50 * density), container.getChildAt(0).getLayoutParams().height);

        js.closeBannerAd();
        // Checked without idling, so closing must empty the container synchronously.
        assertEquals(0, container.getChildCount());

        // A banner that lands after the first clear is gone 500 ms later.
        js.showBannerAd(BANNER);
        idle();
        assertEquals(1, container.getChildCount());
        // Advances the paused main looper's clock by 500 ms, so that tasks posted with that delay
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedAdShowsOneViewAndBadBannerJsonLeavesIt() {
        MainAc ac = Page.start();
        FrameLayout container = ac.binding.mExpressContainer;

        Page.jsApi(ac).showNativeExpressAd("{}");
        idle();
        View first = container.getChildAt(0);
        Page.jsApi(ac).showNativeExpressAd("{}");
        idle();
        assertEquals(1, container.getChildCount());
        // A second feed ad replaces the first view instead of being added beside it.
        assertNotSame(first, container.getChildAt(0));

        View feed = container.getChildAt(0);
        // Malformed banner JSON must not clear the container, so the feed view is still the same
        // object afterwards.
        Page.jsApi(ac).showBannerAd("{bad");
        idle();
        assertEquals(1, container.getChildCount());
        assertSame(feed, container.getChildAt(0));
    }

    @Test
    public void interstitialShowsOverMainAc() {
        MainAc ac = Page.start();

        Page.jsApi(ac).showTTNativeExpressAd("{}");
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps MainAc, which shows the interstitial was shown over that
        // activity.
        assertSame(ac, ((ContextWrapper) dialog.getContext()).getBaseContext());
        // The ad view is the first child of the dialog's content frame.
        View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Math.round(300 * ac.getResources().getDisplayMetrics().density), ad.getLayoutParams().width);
    }

    private static void assertGoldReward(MainAc ac) {
        JsonObject reward = Page.lastCall(ac, "onRewardVerify");
        assertEquals("gold", reward.get("rewardName").getAsString());
        assertEquals(30, reward.get("rewardAmount").getAsInt());
        assertTrue(reward.get("rewardVerify").getAsBoolean());
    }

    /**
     * getDeclaredField finds only fields declared on the runtime class itself; an inherited field
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Runs every main-looper task that is due now, without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
