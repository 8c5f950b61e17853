/*
 * Test helper through which the tests act as the page. start creates MainAc through Robolectric's
 * full lifecycle. The other methods reach the WebView's shadow, the bridge object MainAc
 * registered, the last URL the WebView loaded, and the JSON argument of the last javascript: call.
 */
package com.dravivio.cscf;

import static org.robolectric.Shadows.shadowOf;

import com.dravivio.cscf.activity.MainAc;
import com.dravivio.cscf.js.JsApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The app as the page sees it: MainAc started as Android starts it, its WebView and bridge. */
final class Page {

    static MainAc start() {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // onCreate has run before this returns.
        return Robolectric.buildActivity(MainAc.class).setup().get();
    }

    static ShadowWebView web(MainAc ac) {
        // The cast requires the X5 view's getView() to be a platform WebView, because only that
        // type has a Robolectric shadow.
        return shadowOf((android.webkit.WebView) ac.binding.webView.getView());
    }

    static JsApi jsApi(MainAc ac) {
        // This is the same object MainAc passed to addJavascriptInterface under the name "JsApi".
        return (JsApi) web(ac).getJavascriptInterface("JsApi");
    }

    static String lastUrl(MainAc ac) {
        return web(ac).getLastLoadedUrl();
    }

    /** The JSON that the page's last load handed to that page function, or null for any other load. */
    static JsonObject lastCall(MainAc ac, String function) {
        String url = lastUrl(ac);
        // For example, the URL javascript:onRewardVerify({"rewardVerify":true}) with function
        // onRewardVerify strips the prefix and the final ")" and parses {"rewardVerify":true}; the
        // plain game URL gives null.
        String prefix = "javascript:" + function + "(";
        return url.startsWith(prefix)
                ? JsonParser.parseString(url.substring(prefix.length(), url.length() - 1)).getAsJsonObject() : null;
    }
}
