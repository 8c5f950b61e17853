/*
 * Checks the start-up wiring. After MainAc starts, the application has its WeChat API object, the
 * static mainAc is the running activity, the game URL has been loaded and a JsApi is registered.
 * Each binding field must also be the very view that findViewById finds by the same id. The second
 * test binds a view that was inflated separately rather than one created by inflate.
 */
package com.dravivio.cscf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import com.dravivio.cscf.activity.MainAc;
import com.dravivio.cscf.base.BaseApplication;
import com.dravivio.cscf.databinding.AcMainBinding;
import com.dravivio.cscf.databinding.AcMainBindingImpl;
import com.dravivio.cscf.js.JsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainAcStartsWithTheBridgeAndTheGamePage() {
        MainAc ac = Page.start();
        ShadowWebView web = Page.web(ac);

        assertNotNull(BaseApplication.getApplication().mWxApi);
        // Confirms that onCreate stored this instance in the static.
        assertSame(ac, MainAc.mainAc);
        assertEquals(ac.getString(R.string.game_url), web.getLastLoadedUrl());
        assertEquals(JsApi.class, web.getJavascriptInterface("JsApi").getClass());
        // Each assertSame requires the binding to hold the exact view object that findViewById
        // returns, not just a view with the same id.
        assertSame(ac.findViewById(R.id.webView), ac.binding.webView);
        assertSame(ac.findViewById(R.id.mExpressContainer), ac.binding.mExpressContainer);
        assertSame(ac.findViewById(R.id.guideline), ac.binding.guideline);
        // Prints the loaded URL to the test output as a start-up trace.
        System.out.println("MainAc started, page loaded: " + web.getLastLoadedUrl());
    }

    @Test
    public void bindGivesABindingOverTheLayoutsViews() {
        MainAc ac = Page.start();
        // Inflated with a null parent, so the root is detached and not the activity's content
        // view.
        View root = LayoutInflater.from(ac).inflate(R.layout.ac_main, null);

        AcMainBinding binding = AcMainBinding.bind(root);

        // bind must return the generated implementation class, not just some AcMainBinding.
        assertEquals(AcMainBindingImpl.class, binding.getClass());
        // The root must be the exact view that was passed in.
        assertSame(root, binding.getRoot());
        assertSame(root.findViewById(R.id.webView), binding.webView);
        assertSame(root.findViewById(R.id.mExpressContainer), binding.mExpressContainer);
        assertSame(root.findViewById(R.id.guideline), binding.guideline);
    }
}
