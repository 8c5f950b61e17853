/*
 * Hosts the game page and carries native results back to it. onCreate inflates the binding, stores
 * the activity in the static mainAc, registers a JsApi bridge that the page reaches as the global
 * JsApi, then loads the game URL. WeChat login and reward results go back through callPage, which
 * runs a named page function by loading a javascript: URL in the same WebView.
 */
package com.dravivio.cscf.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dravivio.cscf.R;
import com.dravivio.cscf.databinding.AcMainBinding;
import com.dravivio.cscf.js.JsApi;
import com.dravivio.cscf.model.MainModel;

/**
 * The one screen: the game's page in the X5 WebView, with the JsApi bridge, over the ad container.
 */
public class MainAc extends Activity {

    /**
     * Set in onCreate, so it holds the most recently created instance and stays null until one
     * exists.
     */
    public static MainAc mainAc;

    public AcMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AcMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setModel(new MainModel());
        mainAc = this;
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.addJavascriptInterface(new JsApi(this), "JsApi");
        binding.webView.loadUrl(getString(R.string.game_url));
    }

    public void afterWeChatLoginSuccess(String json) {
        callPage("afterWeChatLoginSuccess", json);
    }

    public void onRewardVerifyJS(String json) {
        callPage("onRewardVerify", json);
    }

    // The JSON is handed to the page function as its argument.
    private void callPage(String function, String json) {
        // The JSON is spliced in verbatim as JavaScript source, so it must be a valid expression;
        // for example, onRewardVerify with {"rewardVerify":true} loads
        // javascript:onRewardVerify({"rewardVerify":true}).
        binding.webView.loadUrl("javascript:" + function + "(" + json + ")");
    }
}
