/*
 * Keeps the ad SDK's manager in a static so that the ad utilities can reach it without a context.
 * init fetches it, and get returns it, or null until init has run.
 */
package com.dravivio.cscf.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the ad SDK's manager, set up once by the application.
 */
public class TTAdManagerHolder {

    private static TTAdManager sTTAdManager;

    public static void init() {
        // Repeated init calls keep the first manager.
        if (sTTAdManager == null) {
            sTTAdManager = TTAdSdk.getAdManager();
        }
    }

    public static TTAdManager get() {
        return sTTAdManager;
    }
}
