// Stand-in for the ad SDK (an ad service, not rebuilt): an express ad renders as a plain
// placeholder view of the slot's size (dp), in one solid colour.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onRenderSuccess at once on the calling thread and never onRenderFail, unlike the SDK,
     * whose render reports success or failure later.
     */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setBackgroundColor(0xFFE0A030);
        view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(slot.expressViewWidth * density),
                Math.round(slot.expressViewHeight * density)));
        listener.onRenderSuccess(view, slot.expressViewWidth, slot.expressViewHeight);
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.show();
        listener.onAdShow(view, 0);
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
