/*
 * Bridges a WebView page to native WeChat login and sharing, and to rewarded-video, banner, feed
 * and interstitial ads, through methods the page calls with JSON strings. Those calls arrive off
 * the UI thread, so anything that touches views or shows an ad is posted to the activity's UI
 * thread. Rewarded video works in two phases: a preload stores the loaded ad in a field, and a
 * later show call plays it. If the ad is missing, the show call loads it again and retries up to a
 * shared limit. The reward result goes back to the page through the activity as JSON built from
 * postBean, which collects the reward name and amount at show time and the verify flag when the
 * SDK reports the reward.
 */
package com.dravivio.cscf.js;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.dravivio.cscf.R;
import com.dravivio.cscf.activity.MainAc;
import com.dravivio.cscf.base.BaseApplication;
import com.dravivio.cscf.bean.BannerBean;
import com.dravivio.cscf.bean.OnRewardVerifyJSBean;
import com.dravivio.cscf.bean.ShowRewardVideoAdBean;
import com.dravivio.cscf.util.GsonUtil;
import com.dravivio.cscf.util.TTAdBannerUtil;
import com.dravivio.cscf.util.TTAdInteractionUtil;
import com.dravivio.cscf.util.TTAdManagerHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class JsApi {

    private static final String TAG = "JsApiLog";

    /**
     * These ad IDs replace any code ID the page sends. The rewarded one is parsed to an int and
     * turned back into a string for the AdSlot, so it must stay a plain decimal that fits in an
     * int.
     */
    private static final String ADID_REWARD_VIDEO = "900000001";            // 激励视频广告，ID

    private static final String ADID_NATIVE_EXPRESS = "900000002";          // 信息流广告
    private static final String ADID_BANNER         = "900000003";          // banner 广告
    private static final String ADID_TT_NATIVE_EXPRESS = "900000004";       // 插屏广告

    /**
     * Activity that owns the WebView and the ad container; it is used for toasts, UI-thread
     * posting and passing results back to the page.
     */
    private MainAc ac;

    /**
     * Made with the application context and used only for rewarded-video loads; the general native
     * below is made with the activity.
     */
    private TTAdNative mTTPreLoadRewardVideoAdNative;                   //预加载视频广告
    /**
     * Replaced on each successful rewarded load and read by showRewardVideoAd; it stays null until
     * the first load finishes.
     */
    private TTRewardVideoAd mttPreLoadRewardVideoAd;
    private TTAdNative mTTAdNative;

    /**
     * postBean must exist before any reward callback can fire. Both ad natives are built eagerly
     * here, and the SDK holder is asked for any permissions it needs.
     */
    public JsApi( MainAc ac ) {
        this.ac = ac;
        postBean = new OnRewardVerifyJSBean();
        getMTTPreLoadRewardVideoAdNative();
        getMTTAdNative();
        TTAdManagerHolder.get().requestPermissionIfNecessary(ac);
    }

    /**
     * Opens a plain GET with default connection settings; the caller owns the returned stream and
     * must close it.
     */
    public static InputStream getImageStream(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        return conn.getInputStream();
    }

    /**
     * A single shared instance: showRewardVideoAd fills in the name and amount, and onRewardVerify
     * adds the verify flag before the whole bean is sent as JSON.
     */
    private OnRewardVerifyJSBean postBean;              //请求体

    /**
     * Lazy getters create each native once and return the same instance after that.
     */
    public TTAdNative getMTTPreLoadRewardVideoAdNative() {
        if (mTTPreLoadRewardVideoAdNative == null) {
            mTTPreLoadRewardVideoAdNative = TTAdManagerHolder.get().createAdNative(BaseApplication.getApplication().getApplicationContext());
        }
        return mTTPreLoadRewardVideoAdNative;
    }

    public TTAdNative getMTTAdNative( ) {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(ac);
        }
        return mTTAdNative;
    }

    @JavascriptInterface
    public void login(String data) {
        Log.d(TAG, "[01] JS -> Native: 登录游戏: login(): " + data);
        // Without WeChat installed the page only sees a toast; no request is sent and nothing is
        // reported back to the page.
        if (!BaseApplication.getApplication().mWxApi.isWXAppInstalled()) {
            Toast.makeText(ac, "未检测到微信客户端，请检查微信是否已经安装", Toast.LENGTH_SHORT).show();
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();

        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";

        // sendReq only hands the auth request to WeChat; the outcome does not come back through
        // this method.
        BaseApplication.getApplication().mWxApi.sendReq(req);
    }

    @JavascriptInterface
    public void purchaseReport( String data ) {
        Log.d(TAG, "[03] JS -> Native: 巨量上报 (无需对接): purchaseReport: " + data);
    }

    /**
     * Static, so the budget is shared by every instance and never refilled in this class; it only
     * goes down, which allows at most 10 reload-and-retry rounds in the process.
     */
    private static int showRewardVideoAdTry   = 10;     //展示时广告尚未加载的话，重新加载的次数
    private long       startTime              = 0;

    /**
     * Reward name and amount are saved into postBean before the ad is shown, so that
     * onRewardVerify later reports the values this call asked for.
     */
    @JavascriptInterface
    public void showRewardVideoAd(String data) {
        Log.d( TAG, "showRewardVideoAd: 激励视频广告 (需要回调): " + data );

        ShowRewardVideoAdBean bean;
        // A parse failure returns early, before postBean or the ad is touched.
        try {
            bean = GsonUtil.fromJson(data, ShowRewardVideoAdBean.class);
        } catch (Exception e) {
            Toast.makeText(ac, "解析激励视频广告数据出错", Toast.LENGTH_SHORT).show();
            return;
        }

        postBean.setRewardName(bean.getRewardName());
        postBean.setRewardAmount(bean.getRewardAmount());

        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d( TAG, "[07] 穿山甲: 展示激励视频");
                try {
                    // If no ad has loaded yet, the field is null and this throws. The catch turns
                    // that into a reload, so the exception is the signal for the retry path.
                    mttPreLoadRewardVideoAd.showRewardVideoAd(ac);
                } catch (Exception e) {
                    Log.d( TAG, "展示激励视频时，广告尚未加载。尝试再加载次数：" + showRewardVideoAdTry);
                    MobclickAgent.reportError(ac, "展示激励视频时，广告尚未加载。尝试再加载次数：" + showRewardVideoAdTry);
                    if ( showRewardVideoAdTry > 0 ) {
                        showRewardVideoAdTry--;
                        // Reloads with the same payload and passes a callback that calls this
                        // method again once the new ad is stored. For example, with 10 left, one
                        // failed show uses a try (9 left), loads, and then calls showRewardVideoAd
                        // again. If loading keeps failing, the callback never runs and the chain
                        // stops.
                        _preLoadRewardVideoAd(data, ( new Runnable() {
                            @Override
                            public void run() {
                                showRewardVideoAd(data);
                            }
                        }));
                    }

                }
            }
        });
    };

    @JavascriptInterface
    public void preLoadRewardVideoAd(String data) {
        Log.d( TAG, "[04] JS -> Native: 预加载视频广告: preLoadRewardVideoAd(): " + data ); //默认激励视频广告

        // A plain preload has no follow-up; the ad is only stored for a later show call.
        _preLoadRewardVideoAd(data, null);

    };

    /**
     * The runnable runs only after a successful load and after listeners are attached. Parse
     * errors and SDK load errors end the call without running it.
     */
    private void _preLoadRewardVideoAd(String data, Runnable runnable) {

        ShowRewardVideoAdBean bean;
        try {
            bean = GsonUtil.fromJson(data, ShowRewardVideoAdBean.class);
            // The page's code ID is always overridden with the fixed rewarded ID.
            bean.setCodeId(Integer.parseInt(ADID_REWARD_VIDEO));
        } catch (Exception e) {
            Toast.makeText(ac, "解析预加载激励视频广告数据出错", Toast.LENGTH_SHORT).show();
            return;
        }

        // The reward fields, user ID, orientation and extra data come from the page payload. The
        // ad count and image size are fixed here.
        AdSlot pre_adSlot = new AdSlot.Builder()
                .setCodeId(String.valueOf(bean.getCodeId()))
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(bean.getRewardName()) //奖励的名称
                .setRewardAmount(bean.getRewardAmount())  //奖励的数量
                .setUserID(bean.getUserID())//用户id
                .setOrientation(bean.getOrientation())
                .setMediaExtra(bean.getMediaExtra()) //用户透传的信息
                .build();

        getMTTPreLoadRewardVideoAdNative().loadRewardVideoAd(pre_adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // The SDK's error message is shown as a toast; the stored ad is left as it was.
                Toast.makeText(ac, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardVideoCached() {
                Log.d( TAG, "[06] 穿山甲: 视频广告文件资源已缓存到本地" );
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d( TAG, "[05] 穿山甲: 加载激励视频" );
                // A newer load replaces the old ad, so a show call always plays the most recently
                // loaded one.
                mttPreLoadRewardVideoAd = ad;
                mttPreLoadRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d( TAG, "[08] 穿山甲: 播放激励视频" );
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d( TAG, "[11] 穿山甲: 点击了广告");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d( TAG, "[10] 穿山甲: 关闭激励视频" );
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d( TAG, "[09] 穿山甲: 激励视频播放完毕" );
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TAG, "rewardVideoAd onVideoError");
                    }

                    //视频广告奖励有效回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Passes on the SDK's flag and posts the result to the page on the UI thread,
                        // because the activity call reaches the WebView.
                        postBean.setRewardVerify(rewardVerify);
                        ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ac.onRewardVerifyJS(GsonUtil.toJson(postBean));
                            }
                        });
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "rewardVideoAd onSkippedVideo");
                    }
                });

                mttPreLoadRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() { }
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) { }
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) { }
                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) { }
                    @Override
                    public void onInstalled(String fileName, String appName) { }
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) { }
                });

                // This runs on whatever thread the SDK uses for the load callback. That works
                // because showRewardVideoAd posts its own work to the UI thread.
                if ( runnable != null ) {
                    runnable.run();
                }

            }
        });
    }

    /**
     * BannerBean is parsed from the page, its code ID is forced to the fixed banner ID, and the
     * width, height, container and activity are passed to TTAdBannerUtil. A parse failure only
     * logs.
     */
    @JavascriptInterface
    public void showBannerAd(String data) {
        BannerBean bean;
        try {
            bean = GsonUtil.fromJson(data, BannerBean.class);
            bean.setCodeId(ADID_BANNER);
        } catch (Exception e) {
            Log.d(TAG, "showBannerAd: banner 广告解析出错");
            return;
        }
        TTAdBannerUtil.show(bean.getCodeId(), bean.getExpressViewWidth(), bean.getExpressViewHeight(), ac.binding.mExpressContainer, ac); //banner广告
        Log.d(TAG, "showBannerAd: banner 广告: " + data);
    }

    @JavascriptInterface
    public void preLoadBannerAd(String data) {

    }

    // 信息流广告
    @JavascriptInterface
    public void showNativeExpressAd(String data) {
        Log.d( TAG, "showNativeExpressAd: 信息流广告: " + data );
        // Requests one feed ad at a fixed 600 by 600 accepted size; the page payload is only
        // logged and does not shape the request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId( ADID_NATIVE_EXPRESS )
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600,600)
                .build();

        getMTTAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d( TAG, "preLoadNativeExpressAd: 预加载信息流广告: onError: " + code + ", " + message );
                // A load error clears the shared ad container, which also removes any banner shown
                // there.
                ac.binding.mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is ignored and leaves the container unchanged.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                TTNativeExpressAd ad = ads.get(0);

                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d( TAG, "preLoadNativeExpressAd: 广告被点击" );
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d( TAG, "preLoadNativeExpressAd: 广告展示" );
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.d( TAG, "preLoadNativeExpressAd: 渲染失败: " + code );
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d( TAG, "preLoadNativeExpressAd: 渲染成功" );
                        // The view is only added after rendering succeeds, and it replaces
                        // whatever the container held.
                        ac.binding.mExpressContainer.removeAllViews();
                        ac.binding.mExpressContainer.addView(view);
                    }
                });

                // startTime is written just before rendering starts.
                startTime = System.currentTimeMillis();
                ad.render();
            }
        });
    }

    @JavascriptInterface
    public void preLoadNativeExpressAd(String data) {

    }

    // 插屏广告
    @JavascriptInterface
    public void showTTNativeExpressAd(String data) {
        Log.d( TAG, "showTTNativeExpressAd: 插屏广告: " + data );
        // The interstitial is delegated to TTAdInteractionUtil with the fixed ID; the payload is
        // only logged.
        TTAdInteractionUtil.show( ADID_TT_NATIVE_EXPRESS, ac );
    }

    @JavascriptInterface
    public void preLoadTTNativeExpressAd(String data) {

    }

    @JavascriptInterface
    public void showFullScreenVideoAd(String data) {
        Log.d( TAG, "showFullScreenVideoAd: 全屏广告: " + data);
    }


    @JavascriptInterface
    public void share(String data) {
        Log.d(TAG, "share: 分享: " + data);
        Toast.makeText(ac, "功能维护中，暂未开放", Toast.LENGTH_SHORT).show();
    }

    /**
     * The thumbnail starts as a 120 by 120 copy of the app icon. A background thread tries to
     * replace it with a 64 by 64 copy of the image at iconURL. If the download or decoding throws,
     * the app icon is kept, and the share is still sent.
     */
    public void shareUrlToWx(String url, String title, String desc, final String iconURL) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;


        Bitmap tempBitmap = BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), R.mipmap.icon);
        // A one-element array lets the inner thread replace the thumbnail, because a captured
        // local variable cannot be reassigned.
        final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(tempBitmap, 120, 120, true)};
        // Recycling is safe here because the scaled copy has already been made from tempBitmap.
        tempBitmap.recycle();
        // The network fetch must stay off the main thread, so the whole share, including sendReq,
        // runs on this new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream iconStream = getImageStream(iconURL)) {
                    Bitmap webBitmap = BitmapFactory.decodeStream(iconStream);
                    thumbBmp[0] = Bitmap.createScaledBitmap(webBitmap, 64, 64, true);
                    webBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // bmpToByteArray recycles the thumbnail, so it must not be used after this line.
                msg.thumbData = bmpToByteArray(thumbBmp[0], true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Each share gets a transaction such as "webpage" followed by the current
                // milliseconds, so requests made at different moments carry different IDs.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // The session scene sends the web page to a chat rather than to another WeChat
                // destination.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                BaseApplication.getApplication().mWxApi.sendReq(req);
            }
        }).start();

    }

    /**
     * Encodes the bitmap as PNG and optionally recycles it. Recycling right after compress is fine
     * because the bytes are already in the stream.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch only guards the declared
            // exception.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null type gives only the millisecond count. Otherwise the count is appended, so a type of
     * "webpage" at 12345 ms gives "webpage12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Removes every view from the shared ad container, including feed ads added by
     * showNativeExpressAd, and dismisses the banner. Rewarded video is not affected.
     */
    @JavascriptInterface
    public void closeBannerAd( ) {
        Log.d( TAG, "closeBannerAd: 关闭广告(除了视频广告外的): ");
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ac.binding.mExpressContainer.removeAllViews();
                TTAdBannerUtil.dismissAd();
            }
        });

        // Clears again 500 ms later, so a view added to the container soon after the first clear
        // is removed too. The delayed run is also posted to the UI thread, because the container
        // is a view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ac.binding.mExpressContainer.removeAllViews();
                        TTAdBannerUtil.dismissAd();
                    }
                });
            }
        }, 500);

    };

    /**
     * The download, install and launch calls below only log the page payload and send nothing back
     * to the page.
     */
    @JavascriptInterface
    public void download(String data) {
        Log.d( TAG, "download: 下载游戏: " + data );
    }

    @JavascriptInterface
    public void install(String data) {
        Log.d( TAG, "install: 安装游戏: " + data );
    }

    @JavascriptInterface
    public void startApp(String data) {
        Log.d( TAG, "startApp: 打开游戏: " + data );
    }

    // 是否下载完成
    @JavascriptInterface
    public void isDownloaded(String data) {
        Log.d( TAG, "isDownloaded: 是否下载完成 boolean: " + data);
    }

    // 是否安装完成
    @JavascriptInterface
    public void isInstall(String data) {
        Log.d( TAG, "isInstall: 是否安装完成 boolean: " + data );
    }

}
