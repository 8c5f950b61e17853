/*
 * Sets up process-wide state when the application starts. It keeps itself in a static for
 * getApplication, creates the WeChat API object for WX_APP_ID and initialises the ad manager
 * holder that every ad load depends on.
 */
package com.dravivio.cscf.base;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dravivio.cscf.util.TTAdManagerHolder;

public class BaseApplication extends Application {

    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    private static BaseApplication application;

    public IWXAPI mWxApi;

    /**
     * Gives null until onCreate has run.
     */
    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        TTAdManagerHolder.init();
    }
}
